/*
 * Passes the purchase manager's result channel on as a flow, and its items as a state flow sorted
 * cheapest first by micros. That state flow starts as an empty list and stays active only while
 * collected. The view model also holds the currently selected item.
 */
package com.lorberia.thrive.screens.contribution

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.service.PurchaseManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ContributionViewModel @Inject constructor(
    val purchaseManager: PurchaseManager,
) : BaseViewModel() {

    init {
        // Runs once per view model instance, before any screen collects from it.
        purchaseManager.consumeContributions()
    }

    // Consumer
    val purchaseResults = purchaseManager.purchaseResultChannel.receiveAsFlow()

    // Items
    val contributionItems = purchaseManager.contributionItems
        .map { list ->
            list.sortedBy { it.price.priceMicros }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Null means nothing is selected; the activity writes to it directly when an item is selected.
     */
    val selectedItem = MutableStateFlow<ContributionModel?>(null)
    val selectedItemFlow = selectedItem.asStateFlow()
}
