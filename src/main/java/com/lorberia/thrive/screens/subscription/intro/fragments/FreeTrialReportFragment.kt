/*
 * Shows a free-trial report screen in a fragment by inflating a root layout and drawing the
 * content into its compose view. newInstance puts the report data into the arguments. onCreateView
 * then logs an analytics event, picks the image and passes the image, the action label and the
 * template to FreeTrialReportScreen. Subscribe and cancel taps are not handled here but are sent
 * as UI events to a view model shared with the host activity.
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
import com.lorberia.thrive.screens.subscription.intro.screens.FreeTrialReportScreen

class FreeTrialReportFragment : ContentBaseFragment() {

    private lateinit var binding: LayoutRootComposeBinding
    /**
     * Scoped to the activity, so every fragment of the intro flow in that activity gets the same
     * instance that receives the subscribe and cancel events.
     */
    private val featureIntroViewModel: FeatureIntroViewModel by activityViewModels()

    /**
     * Must be set before the view is created. It is read only in onCreateView and the composition,
     * and a null value still renders, with an empty label and an empty template. It is kept in the
     * arguments, so a fragment the system recreates shows the same report.
     */
    var freeTrialReportData: Flow.FreeTrialReportData?
        get() = arguments?.getParcelable("data")
        set(value) { arguments = (arguments ?: Bundle()).apply { putParcelable("data", value) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRootComposeBinding.inflate(
            inflater,
            container
        )

        // This runs on each onCreateView, so the event is logged again whenever the view is
        // recreated, such as on return from the back stack.
        AnalyticsManager.trackEvent(
            "pU_homeScreen_monetisationNudgeViaBenefitsPopUp",
            mapOf(
                "screenNumberOrder" to 1,
                "screenName" to "benefitsOfPlus1"
            )
        )
        // Falls back to the bundled default drawable when no image id is provided
        val imageId = freeTrialReportData?.imageId?.let { Utils.getDrawableResId(requireContext(), it) } ?: R.drawable.img_free_trial_report_default

        // The label and template are read from the arguments inside the composition.
        binding.composeView.setComposeContent {
            val label = freeTrialReportData?.action?.label ?: ""
            val template = freeTrialReportData?.template ?: emptyList()
            FreeTrialReportScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 32.dp, end = 32.dp, top = 64.dp, bottom = 16.dp),
                imageRes = imageId,
                actionText = label,
                template = template,
                onSubscribeClick = {
                    featureIntroViewModel.onUiEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnNext)
                },
                onCancelClick = {
                    featureIntroViewModel.onUiEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnCancelClicked)
                }
            )
        }
        return binding.root
    }

    companion object {
        /**
         * Build the fragment through this method so the data is in the arguments before the
         * fragment is added. A null value shows the default image.
         */
        fun newInstance(data: Flow.FreeTrialReportData?): FreeTrialReportFragment =
            FreeTrialReportFragment().apply {
                arguments = Bundle()
                freeTrialReportData = data
            }

    }
    /**
     * Answers true for this screen; the effect of the answer is decided by ContentBaseFragment.
     */
    override fun hasNavigationGestures(): Boolean {
        return true
    }

}
