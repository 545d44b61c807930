/*
 * Shows a plan-choice screen in a fragment's Compose view and starts billing for the plan the user
 * picks. The plans come from an activity-scoped view model. `newInstance` keeps the optional title
 * and action data on a property. `onCreateView` logs a view event, then the composable collects
 * `purchaseState`, picks the monthly and annual entries, and emits nothing until both exist. A
 * subscribe click looks up the product by id, logs two events, drops one named offer and hands the
 * product to the view model's purchase manager, while cancel forwards an event to the view model.
 */
package com.lorberia.thrive.screens.subscription.intro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.LayoutRootComposeBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel
import com.lorberia.thrive.screens.subscription.intro.screens.FreeTrialSubscribeScreen

class FreeTrialSubscribeFragment : ContentBaseFragment() {

    companion object {
        fun newInstance(data: Flow.FreeTrialSubscribeData?): FreeTrialSubscribeFragment =
            FreeTrialSubscribeFragment().apply {
                // The Bundle stays empty, because the data is held in the `subscribeData` field
                // instead of in the arguments.
                arguments = Bundle()
                subscribeData = data
            }

    }
    private lateinit var binding: LayoutRootComposeBinding
    /**
     * `activityViewModels` gives the instance owned by the host activity, so this screen shares
     * purchase state and UI events with the activity's other fragments.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()
    var subscribeData: Flow.FreeTrialSubscribeData? = null

    override fun hasNavigationGestures(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutRootComposeBinding.inflate(inflater, container, false)

        AnalyticsManager.logEvent(
            "pU_homeScreen_monetisationNudgeViaBenefitsPopUp",
            mapOf(
                "screenNumberOrder" to 4,
                "screenName" to "chooseAPlan"
            )
        )
        binding.composeView.apply {
            setComposeContent {
                // `collectAsState` triggers recomposition on each emission, so the early returns
                // below are retried whenever the plan list changes.
                val purchaseState by viewModel.purchaseState.collectAsState()
                val state = purchaseState
                // Only the first entry matching each period is used, and any later duplicates are
                // ignored.
                val freePlan = state.firstOrNull { it.period == SubscriptionTier.SubscriptionPeriod.MONTHLY } ?: return@setComposeContent
                val premiumPlan = state.firstOrNull { it.period == SubscriptionTier.SubscriptionPeriod.ANNUAL } ?: return@setComposeContent
                // Title and action label become empty strings when `subscribeData` or its action
                // is null. The click lambda reads `purchaseState` at click time, and if no entry
                // matches the id or it lacks `productDetails`, nothing is logged or launched.
                FreeTrialSubscribeScreen(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
                    title = subscribeData?.title ?: "",
                    actionText = subscribeData?.action?.label ?: "",
                    annualSubscriptionModel = premiumPlan,
                    monthlySubscription = freePlan,
                    onSubscribeClick = { subscriptionId ->
                        val subscriptionInfo = purchaseState.firstOrNull { subscriptionInfo -> subscriptionInfo.subscriptionId == subscriptionId }
                        val productDetails = subscriptionInfo?.productDetails
                        productDetails?.let {
                            // Analytics
                            AnalyticsManager.logEvent(
                                "uC_homeScreen_monetisationNudge_primaryButton",
                                mapOf(
                                    "screenNumberOrder" to 4,
                                    "screenName" to "chooseAPlan"
                                )
                            )
                            AnalyticsManager.logEvent(
                                "launchBillingFlowStart", mapOf(
                                    "product" to it.productId,
                                    "launchScreen" to "FeatureIntro",
                                    "launchPoint" to FreeTrialSubscribeFragment::class.java.simpleName
                                )
                            )
                            val purchaseManager = viewModel.purchaseManager
                            val fragment = requireActivity()
                            val offerToBeRemoved = "one-month-referral-reward"
                            // `removeIf` changes the product's offer list in place, so the offer
                            // stays gone for anyone else holding that same object. A null list
                            // skips the removal.
                            productDetails.subscriptionOfferDetails?.removeIf {
                                it.offerId == offerToBeRemoved
                            }
                            // Despite its name, `fragment` is the host activity, which the billing
                            // flow is launched from.
                            purchaseManager.launchBillingFlow(fragment, productDetails)
                        }
                    },
                    onCancelClick = {
                        viewModel.onUiEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnCancelClicked)
                    }
                )
            }
        }

        // The binding was inflated with `attachToParent` false, so the fragment manager attaches
        // this root itself.
        return binding.root
    }
}
