/*
 * Shows a full-screen free-trial comparison step in the feature intro flow, built from optional
 * Flow.FreeTrialComparisonData. It resolves an icon resource id, inflates a layout holding one
 * ComposeView, and passes the title, icon and button label to FreeTrialComparisonScreen. Both
 * buttons only forward events to the activity-scoped FeatureIntroViewModel, which decides what
 * comes next. comparisonData must be assigned before the view is created.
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
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.FeatureIntroUiEvent

class FreeTrialComparisonFragment : ContentBaseFragment() {

    companion object

    private var binding: LayoutRootComposeBinding? = null
    /**
     * Scoped to the host activity, so all intro fragments share one instance and send their events
     * to it.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()

    /**
     * Read only while the view is built. It is a plain field, not Compose state, so assigning it
     * later does not redraw the screen. If it is null, the title and label become empty strings.
     */
    var comparisonData: Flow.FreeTrialComparisonData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the bundled drawable when no image id is given
        val imageRes = comparisonData?.imageId?.let { imageId ->
            Utils.getDrawableResId(requireContext(), imageId)
        } ?: 2131231189

        binding = LayoutRootComposeBinding.inflate(inflater, container).also {
            it.composeView.setComposeContent {
                // Subscribe sends OnNext and cancel sends OnCancelClicked. The fragment does not
                // navigate by itself.
                FreeTrialComparisonScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    title = comparisonData?.title.orEmpty(),
                    iconResId = imageRes,
                    actionText = comparisonData?.action?.label.orEmpty(),
                    onSubscribeClick = {
                        viewModel.onEvent(FeatureIntroUiEvent.OnNext)
                    },
                    onCancelClick = {
                        viewModel.onEvent(FeatureIntroUiEvent.OnCancelClicked)
                    }
                )
            }
        }
        // Non-null here because it was assigned just above.
        return binding!!.root
    }

    override fun isFullScreen() = true
}
