/*
 * Builds a Compose subscribe screen offering the monthly and annual plans from the shared view
 * model, with title and button text taken from subscribeData. The content collects
 * viewModel.subscriptions as state, so it recomposes whenever that list changes. The screen is
 * drawn only while both plans are present; until then the compose view stays empty. Tapping a plan
 * looks up its id and hands its productDetails to the view model's purchaseManager, and cancel
 * sends OnCancelClicked.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.LayoutRootComposeBinding
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel

class FreeTrialSubscribeFragment : ContentBaseFragment() {

    private val viewModel by activityViewModels<FeatureIntroViewModel>()
    private var binding: LayoutRootComposeBinding? = null
    /**
     * Read during composition but not observed. A null value gives an empty title and empty action
     * text.
     */
    var subscribeData: Flow.FreeTrialSubscribeData? = null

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
        binding.composeView.setComposeContent {
            // Collecting as state subscribes this composition to the list, so a new emission
            // re-runs the plan selection below.
            val subscriptions by viewModel.subscriptions.collectAsState()
            // firstOrNull keeps the first plan of each period. Any later duplicate of that period
            // is ignored, and a missing period yields null.
            val monthlySubscription = subscriptions.firstOrNull {
                it.period == SubscriptionTier.SubscriptionPeriod.MONTHLY
            }

            val yearlySubscription = subscriptions.firstOrNull {
                it.period == SubscriptionTier.SubscriptionPeriod.ANNUAL
            }

            // If either plan is missing, nothing is composed, so no screen and no placeholder are
            // shown.
            if (monthlySubscription != null && yearlySubscription != null) {
                FreeTrialSubscribeScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                    title = subscribeData?.title ?: "",
                    actionText = subscribeData?.action?.label ?: "",
                    annualSubscriptionModel = yearlySubscription,
                    monthlySubscription = monthlySubscription,
                    onSubscribeClick = { planId ->
                        val productDetails = subscriptions.firstOrNull { it.id == planId }?.productDetails
                        if (productDetails != null) {
                            // The id is searched in the list from the current composition. For
                            // example, with plans "m" and "a", tapping "a" starts the purchase
                            // with the annual plan's productDetails. An unknown id or a null
                            // productDetails does nothing. requireActivity throws if the fragment
                            // is detached.
                            viewModel.purchaseManager.startPurchase(
                                requireActivity(),
                                productDetails
                            )
                        }
                    },
                    onCancelClick = {
                        viewModel.onEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnCancelClicked)
                    }
                )
            }
        }
        return binding.root
    }

    companion object
}
