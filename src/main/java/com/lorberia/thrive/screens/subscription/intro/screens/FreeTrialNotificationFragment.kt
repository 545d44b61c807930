/*
 * Shows a full-screen free-trial notification step in the feature intro flow, built from optional
 * Flow.FreeTrialNotificationData. It resolves an icon resource id, inflates a layout holding one
 * ComposeView, and renders FreeTrialNotificationScreen with that icon and the action label. Unlike
 * the comparison step, it passes no title. Button taps only go to the activity-scoped
 * FeatureIntroViewModel, and notificationData must be set before the view is created.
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

class FreeTrialNotificationFragment : ContentBaseFragment() {

    companion object

    private var binding: LayoutRootComposeBinding? = null
    /**
     * Shared with the other intro fragments through the host activity, so OnNext and
     * OnCancelClicked reach the same flow state.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()

    /**
     * Read once, when the view is created. It is not observable, so later changes are not shown. A
     * null value gives an empty action label.
     */
    var notificationData: Flow.FreeTrialNotificationData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the bundled drawable when no image id is given
        val imageRes = notificationData?.imageId?.let { imageId ->
            Utils.getDrawableResId(requireContext(), imageId)
        } ?: 2131231170

        binding = LayoutRootComposeBinding.inflate(inflater, container).also {
            it.composeView.setComposeContent {
                // Subscribe maps to OnNext and cancel to OnCancelClicked. Navigation is left to
                // the view model.
                FreeTrialNotificationScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    iconRes = imageRes,
                    actionText = notificationData?.action?.label.orEmpty(),
                    onSubscribeClick = {
                        viewModel.onEvent(FeatureIntroUiEvent.OnNext)
                    },
                    onCancelClick = {
                        viewModel.onEvent(FeatureIntroUiEvent.OnCancelClicked)
                    }
                )
            }
        }
        // Safe to unwrap because the binding was assigned just above.
        return binding!!.root
    }

    override fun isFullScreen() = true
}
