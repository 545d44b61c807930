/*
 * Shows the trial payment reminder step of a feature intro flow from the FreeTrialNotificationData
 * kept in the fragment arguments. onCreateView logs the step, resolves the image and passes only
 * the image and button label to FreeTrialNotificationScreen, with no title. The subscribe and
 * cancel buttons send OnNext and OnCancelClicked to the view model shared by the host activity,
 * which receives the same two events from the comparison step.
 */
package com.lorberia.thrive.screens.subscription.intro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.LayoutRootComposeBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel.FeatureIntroUiEvent
import com.lorberia.thrive.screens.subscription.intro.screens.FreeTrialNotificationScreen

class FreeTrialNotificationFragment : ContentBaseFragment() {
    /**
     * Scoped to the activity, so these events reach the same instance that the other intro
     * fragments of that activity use.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()
    /**
     * Only valid after onCreateView has assigned it.
     */
    private lateinit var binding: LayoutRootComposeBinding

    /**
     * Set by the caller before the view is created; when null, an empty label and the default
     * reminder image are shown. It is kept in the arguments, so a fragment the system recreates
     * shows the same screen.
     */
    var notificationData: Flow.FreeTrialNotificationData?
        get() = arguments?.getParcelable("data")
        set(value) { arguments = (arguments ?: Bundle()).apply { putParcelable("data", value) } }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRootComposeBinding.inflate(inflater, container)

        // Logged on every view creation under the same event name as the comparison screen, with 3
        // as this screen's order.
        AnalyticsManager.logEvent(
            "pU_homeScreen_monetisationNudgeViaBenefitsPopUp",
            mapOf(
                "screenNumberOrder" to 3,
                "screenName" to "trialPaymentReminder",
            )
        )

        // Falls back to free_trial_reminder when there is no data or no imageId; a set imageId is
        // resolved against the current context.
        val imageRes = notificationData?.imageId?.let {
            Utils.getDrawableResId(requireContext(), it)
        } ?: R.drawable.free_trial_reminder

        binding.composeView.setComposeContent {
            FreeTrialNotificationScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                iconRes = imageRes,
                actionText = notificationData?.action?.label ?: "",
                onSubscribeClick = {
                    viewModel.onUiEvent(FeatureIntroUiEvent.OnNext)
                },
                onCancelClick = {
                    viewModel.onUiEvent(FeatureIntroUiEvent.OnCancelClicked)
                }
            )
        }

        return binding.root
    }

    /**
     * Returns true whatever data was passed in.
     */
    override fun hasNavigationGestures(): Boolean {
        return true
    }

    companion object {
        fun newInstance(data: Flow.FreeTrialNotificationData?): FreeTrialNotificationFragment =
            FreeTrialNotificationFragment().apply {
                // A fresh Bundle drops any earlier arguments before notificationData stores the
                // value, null included, under "data".
                arguments = Bundle()
                notificationData = data
            }

    }
}
