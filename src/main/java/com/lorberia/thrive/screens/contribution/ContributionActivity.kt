/*
 * Hosts the contribution screen. It starts loading the purchasable items and renders them with
 * Compose from the view model's state flows. UI events become selection changes, billing flows or
 * finishing the activity. Billing outcomes come back through the view model's purchase result
 * flow, which the activity collects while started, showing a toast and passing the tokens of
 * successful purchases on for consumption.
 */
package com.lorberia.thrive.screens.contribution

import com.lorberia.thrive.common.ui.AtomToast
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.ActivityContributionBinding
import com.lorberia.thrive.screens.contribution.compose.ContributionScreen
import com.lorberia.thrive.screens.contribution.event.ContributionUiEvent
import kotlinx.coroutines.launch

class ContributionActivity :
    VMBaseActivity<ContributionViewModel, ActivityContributionBinding>() {

    override fun getBindingViewModelClass(): Class<ContributionViewModel> = ContributionViewModel::class.java

    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ActivityContributionBinding =
        ActivityContributionBinding::inflate

    override fun setupView(model: ContributionViewModel, binding: ActivityContributionBinding) {
        // This runs on the view model's scope, so the fetch is tied to the view model's lifetime
        // rather than the activity's; its items arrive through contributionItems, not through this
        // call.
        model.viewModelScope.launch { model.purchaseManager.fetchAllContributionItems() }
        binding.composeRootView.setComposeContent {
            // Both flows are collected with lifecycle awareness, so the screen recomposes whenever
            // the sorted list or the selection changes.
            val itemsState by model.contributionItems.collectAsStateWithLifecycle()
            val selectedItemState by model.selectedItemFlow.collectAsStateWithLifecycle()

            ContributionScreen(
                { uiEvent ->
                    when (uiEvent) {
                        is ContributionUiEvent.OnBackClick -> {
                            this@ContributionActivity.finish()
                        }

                        is ContributionUiEvent.OnItemSelect -> {
                            // Writing the mutable flow is what changes the selection;
                            // selectedItemFlow exposes the same value read-only to the screen.
                            model.selectedItem.value = uiEvent.contributionModel
                        }

                        is ContributionUiEvent.OnPurchaseClick -> {
                            // Items without product details cannot start a billing flow, so
                            // clicking purchase on them does nothing.
                            uiEvent.contributionModel.productDetails?.let {
                                model.purchaseManager.launchBillingFlow(
                                    activity = this@ContributionActivity,
                                    details = it
                                )
                            }
                        }
                    }
                },
                itemsState,
                Modifier.fillMaxSize(),
                selectedItemState
            )
        }
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so no toast is shown while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.purchaseResults.collect { data ->
                    val responseCode = data.billingResult.responseCode
                    val purchases = data.purchases

                    // Any response code other than OK and ERROR falls through this when with no
                    // feedback.
                    when (responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            AtomToast.makeToast(this@ContributionActivity, getString(R.string.purchase_successful), null).show()
                            // The success toast appears even when the purchase list is null; only
                            // a non-null list is mapped to tokens for consumption.
                            purchases?.let { purchaseList ->
                                model.purchaseManager.consumeContributionList(ArrayList(purchaseList.map { it.purchaseToken }))
                            }
                        }

                        BillingClient.BillingResponseCode.ERROR -> {
                            AtomToast.makeToast(this@ContributionActivity, getString(R.string.error_code_already_owned), null).show()
                        }
                    }
                }
            }
        }

    }

}
