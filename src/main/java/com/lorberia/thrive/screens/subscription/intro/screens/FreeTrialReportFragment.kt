/*
 * Builds a Compose report screen inside a fragment from optional report data, which is assigned to
 * the fragment before its view is created. onCreateView inflates the compose root layout, turns
 * the image name into a resource id, and passes the label, template and two callbacks to
 * FreeTrialReportScreen. Both callbacks send events to the view model shared with the host
 * activity, so moving on or cancelling is decided there rather than here.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.LayoutRootComposeBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel

class FreeTrialReportFragment : ContentBaseFragment() {
    /**
     * Scoped to the activity, so this fragment sends its events to the same instance as the other
     * screens of the intro flow.
     */
    private val viewModel by activityViewModels<FeatureIntroViewModel>()
    private var binding: LayoutRootComposeBinding? = null

    /**
     * Read only while the view is built and composed; it is a plain property, so assigning it
     * later does not recompose the screen. When it is null the screen gets an empty label and an
     * empty template.
     */
    var reportData: Flow.FreeTrialReportData? = null

    override fun shouldHideTopBar(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LayoutRootComposeBinding.inflate(inflater, container)
        this.binding = binding

        // A null reportData or imageId gives DEFAULT_VALUE. Otherwise the name is resolved through
        // Utils.getResourceId, and requireContext throws if the fragment is not attached.
        val imageResourceId = reportData?.imageId?.let {
            Utils.getResourceId(requireContext(), it)
        } ?: DEFAULT_VALUE
        // The resource id is worked out before composition, so the lookup runs once per view
        // creation and not on every recomposition.
        binding.composeView.setComposeContent {
            FreeTrialReportScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 32.dp, top = 64.dp, end = 32.dp, bottom = 16.dp),
                imageResourceId = imageResourceId,
                action = reportData?.action?.label ?: "",
                template = reportData?.template ?: emptyList(),
                onContinue = {
                    viewModel.onEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnNext)
                },
                onCancel = {
                    viewModel.onEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnCancelClicked)
                }
            )
        }
        return binding.root
    }

    companion object {
        // Drawable resource used when the report data carries no image id
        private const val DEFAULT_VALUE = 2131231277
    }
}
