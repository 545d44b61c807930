/*
 * Shows a report step of the ritual-setup flow. It reads a Flow.ReportFlowData argument, can
 * restore the user's goal picks from stateStore, builds a list of template items from them and
 * renders that list with Compose. The start button either emits the action's next event at once or
 * first opens SubscriptionActivity for a free trial or a referral claim. The launcher registered
 * in onAttach handles that activity's result. ritualViewModel is scoped to the activity and shared
 * with its other screens, while referralViewModel belongs to this fragment alone.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentReportBinding
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.usecase.referral.AwardOneMonthExtensionUseCase
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.referral.ReferralViewModel
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.screens.ritualsetup.compose.ReportChoices
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint

class ReportFragment : ContentBaseFragment() {

    private lateinit var binding: FragmentReportBinding
    private var reportData: Flow.ReportFlowData? = null

    private var goalItems: List<Flow.GoalDropDownItems>? = null

    private val ritualViewModel by activityViewModels<RitualFlowViewModel>()
    private val referralViewModel by viewModels<ReferralViewModel>()

    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered in onAttach because result launchers must be registered before the fragment
        // is started, well before navigateForward can launch it.
        subscriptionResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (isReferralClaim()) {
                    // the referral is still unredeemed, so claim it now
                    referralViewModel.syncReferralData(
                        AwardOneMonthExtensionUseCase.ReferralRequest(
                            receiverUid = CurrentUserIdProvider.getCurrentUserId(),
                            referralId = requireNotNull(ritualViewModel.appDataFlow.value).referralId,
                            senderUid = requireNotNull(ritualViewModel.appDataFlow.value).senderUid,
                            isReceiver = true,
                            shouldDefer = false,
                        ),
                        "Onboarding",
                    )
                }
            }
            // Runs on both RESULT_OK and cancel, so the flow moves on even when the user leaves
            // the subscription screen without buying.
            emitActionEvent()
        }
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)

        reportData = requireArguments().getParcelable("data")

        if (reportData?.selectionFrom != null) {
            // The elvis keeps the key non-null for the lookup, because reportData is a mutable
            // property and cannot be smart-cast. stateStore holds the goal picks as a JSON string
            // under the key named by selectionFrom.
            val parseData = stateStore?.get(
                reportData?.selectionFrom
                    ?: throw IllegalArgumentException("Required value was null."),
            )
            if (parseData != null) {
                // Builds the runtime type List<GoalDropDownItems> so the converter can rebuild
                // typed items from the stored JSON.
                val token = TypeToken.getParameterized(
                    List::class.java,
                    Flow.GoalDropDownItems::class.java,
                ).type
                goalItems =
                    MoshiConverter.instance.convertFromJson(parseData, token)
            }
        }

        // With restored goals, the list starts empty and only matching templates are added.
        // Without them, it starts as a shallow copy of template, so the item objects are shared
        // with reportData.
        val items = if (goalItems != null) {
            ArrayList()
        } else {
            reportData?.template?.let { ArrayList(it) } ?: ArrayList()
        }

        // Items follow the order of goalItems, not of template. Example: template ids [a, b, c]
        // and goals [c, a] give [c, a]. The sizes differ, 2 against 3, so the well-being item is
        // added. When goalItems is null, the copy matches template in size and nothing is added.
        // When template is null, the size check compares null and fails, so well-being is still
        // added.
        if (reportData?.selectionAll == true) {
            if (goalItems != null) {
                for (item in goalItems!!) {
                    if (reportData?.template != null) {
                        for (temp in reportData?.template!!) {
                            if (item.id == temp.id) {
                                items.add(temp)
                            }
                        }
                    }
                }
            }

            // not every template item was picked, so add the general well-being item
            if (!(reportData?.template?.size == items.size)) {
                items.add(Flow.ReportTemplateItems(
                    "well_being", "Enhance Your Well-being", "ic_well_being_rect",
                    "You’ll grow to be more mindful and present"
                ))
            }
        } else {
            // Here every template item is shown, and the last one's description is replaced with
            // the goals joined in lower case. Example: "Sleep Better" and "Focus" give "sleep
            // better, focus". The replacement happens even when goalItems is null. Because the
            // list copy is shallow, this also changes the item held inside reportData.
            if (reportData?.template != null) {
                items.clear()
                items.addAll(reportData?.template!!)
            }
            val builder = StringBuilder()
            goalItems?.forEach {
                val lowercase = it.content.lowercase()
                builder.append(lowercase).append(", ")
            }
            val contentData = builder.toString().removeSuffix(", ")
            items.lastOrNull()?.description = contentData
        }

        binding.reportChoicesView.setComposeContent {
            ReportChoices(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                goalItems = items,
            )
        }

        binding.labelHead.text = reportData?.title
        // A null or blank subtitle hides labelContent instead of showing empty text.
        reportData?.subtitle?.takeUnless(String::isBlank)?.let {
            binding.labelContent.isVisible = true
            binding.labelContent.text = it
        } ?: run {
            binding.labelContent.isVisible = false
        }

        binding.btnStart.setButtonLabel(reportData?.action?.label)

        binding.btnStart.setOnClickListener {
            navigateForward()
        }
    }

    private fun isReferralClaim(): Boolean {
        // A missing receivedReferralStatus value counts as not redeemed. A claim therefore needs
        // only app data with a referralId and senderUid.
        return ritualViewModel.receivedReferralStatus.value?.receiverStatus != ReferralStatus.Status.REDEEMED &&
            ritualViewModel.appDataFlow.value != null
    }

    private fun emitActionEvent() {
        // Throws if the flow data has no action. isTapToNavigate defaults to true when absent.
        actionEventListener?.onActionEvent(
            ActionEvent(
                requireNotNull(reportData?.action).next,
                this@ReportFragment.reportData?.action?.isTapToNavigate ?: true,
                reportData?.action?.taskEventType,
            ),
        )
    }

    override fun getGestureViews(): List<View> {
        val views = ArrayList<View>()
        views.add(binding.nestedScrollView)
        return views
    }

    override fun onResume() {
        super.onResume()
        // Assumes the view exists and contains R.id.background. Otherwise the non-null cast
        // throws.
        val background = view?.findViewById<View>(R.id.background) as View
        if (activity is ContentFlowActivity) {
            background.isVisible = false
        } else {
            background.fadeAnimation()
        }
    }

    override fun navigateForward() {
        // A trial counts only when the action asks for one, the user is on the Free tier and the
        // highest-level product offers a trial.
        val freeTrialAvailable = reportData?.action?.launchFreeTrial == true &&
            ThriveApplication.instance.subscriptionTier.value is SubscriptionTier.Free &&
            ritualViewModel.purchaseState
                .value.maxByOrNull { product -> product.tier.level }?.isFreeTrialAvailable == true

        // Because && binds tighter than ||, this reads !launchFreeTrial || (!freeTrialAvailable &&
        // !isReferralClaim()). Example: with launchFreeTrial true, no trial available and a
        // pending referral, the subscription screen still opens.
        if (reportData?.action?.launchFreeTrial != true || !freeTrialAvailable &&
            !isReferralClaim()
        ) {
            emitActionEvent()
        } else {
            // A pending referral wins over plain onboarding. It is logged first so the claim
            // attempt is recorded before the subscription screen opens.
            val launchPoint = when {
                isReferralClaim() -> {
                    AnalyticsManager.logEvent(
                        "uC_claimReferral",
                        mapOf(
                            "launchPoint" to "Onboarding",
                            "referralId" to requireNotNull(ritualViewModel.appDataFlow.value).referralId,
                            "senderUid" to requireNotNull(ritualViewModel.appDataFlow.value).senderUid,
                            "shouldDefer" to false,
                        ),
                    )
                    SubscriptionLaunchPoint.ReferralClaim
                }

                else -> SubscriptionLaunchPoint.Onboarding
            }
            val intent = Intent(requireContext(), SubscriptionActivity::class.java)
            intent.putExtra("com.lorberia.thrive.screens.subscription.launch.point", launchPoint)
            subscriptionResult.launch(intent)
            // Replaces the default activity transition with 500 ms fades for the screen just
            // launched.
            requireActivity().overridePendingTransition(
                R.anim.anim_fade_in_500,
                R.anim.anim_fade_out_500,
            )
        }
    }

    override fun navigateBack() {
        requireActivity().onBackPressed()
    }

    /**
     * Navigation gestures are off unless the flow data enables them.
     */
    override fun hasNavigationGestures(): Boolean = reportData?.isTapToNavigate ?: false

    companion object {
        /**
         * The data travels as a parcelable under "data" and is read back when the content view is
         * created. Passing null leaves reportData null, so tapping the button makes
         * emitActionEvent throw.
         */
        fun newInstance(data: Flow.ReportFlowData?): ReportFragment =
            ReportFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

    }
}
