/*
 * Keeps the account home's discount card in step with the view model: while the fragment is at
 * least started, it merges the discount-card flag and the purchasing state and hands each latest
 * pair to accountDiscountUpdate.
 */
package com.lorberia.thrive.screens.home.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal fun FragmentAccountHome.collectWhenStarted() {
    lifecycleScope.launch {
        // Collection stops when the lifecycle drops below STARTED and restarts on the next start,
        // so a stopped view gets no updates.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            combine(
                viewModel.shouldShowDiscountCard,
                viewModel.isPurchasingState,
            ) { shouldShowDiscountCard, isPurchasingState ->
                accountDiscountUpdate(
                    shouldShowDiscountCard = shouldShowDiscountCard,
                    isPurchasingState = isPurchasingState,
                )
            }.collectLatest {
                // The UI is updated inside the combine transform.
            }
        }
    }
}
