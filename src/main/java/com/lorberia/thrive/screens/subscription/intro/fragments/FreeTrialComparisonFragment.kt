/*
 * Shows one step of a feature intro flow, a Compose screen comparing free trial benefits, built
 * from the FreeTrialComparisonData kept in the fragment arguments. newInstance stores the data.
 * onCreateView logs the step, picks the image and passes the title, image and button label to
 * FreeTrialComparisonScreen. Both buttons only send an event to the view model shared by the host
 * activity, so the fragment itself does not act on them.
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
import com.lorberia.thrive.screens.subscription.intro.screens.FreeTrialComparisonScreen

class FreeTrialComparisonFragment : ContentBaseFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity that asks for it gets the same
     * instance.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutRootComposeBinding

    /**
     * Set by the caller before the view is created; when null, an empty title and label and the
     * default image are shown. It is kept in the arguments, so a fragment the system recreates shows
     * the same screen.
     */
    var comparisonData: Flow.FreeTrialComparisonData?
        get() = arguments?.getParcelable("data")
        set(value) { arguments = (arguments ?: Bundle()).apply { putParcelable("data", value) } }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRootComposeBinding.inflate(inflater, container)

        // Runs each time the view is created, not once per fragment; 2 marks this as the second
        // screen under this event name, after which the reminder screen logs 3.
        AnalyticsManager.logEvent(
            "pU_homeScreen_monetisationNudgeViaBenefitsPopUp",
            mapOf(
                "screenNumberOrder" to 2,
                "screenName" to "benefitsOfPlus2",
            )
        )

        // The elvis covers the whole chain, so no data or no imageId falls back to img_free_trial.
        val imageRes = comparisonData?.imageId?.let {
            Utils.getDrawableResId(requireContext(), it)
        } ?: R.drawable.img_free_trial

        binding.composeView.setComposeContent {
            FreeTrialComparisonScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                title = comparisonData?.title ?: "",
                iconResId = imageRes,
                actionText = comparisonData?.action?.label ?: "",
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

    override fun hasNavigationGestures(): Boolean {
        return true
    }

    companion object {
        fun newInstance(data: Flow.FreeTrialComparisonData?): FreeTrialComparisonFragment =
            FreeTrialComparisonFragment().apply {
                // Replaces any existing arguments; the setter then writes the data, even null,
                // under the key "data".
                arguments = Bundle()
                comparisonData = data
            }

    }
}
