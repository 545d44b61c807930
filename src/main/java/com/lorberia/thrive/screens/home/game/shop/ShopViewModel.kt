/*
 * View model for the shop screen that keeps the shop's trees, the user's planting queue and the
 * current picks in plain lists, and mirrors the user's game progress into a read-only StateFlow.
 * Progress starts from the value cached in SharedPrefManager and is replaced by each value the
 * progress use case delivers, collected on the IO dispatcher for as long as the view model lives.
 * Queue saves go straight to ShopService, and purchases run through PurchaseTreeUseCase before the
 * caller's callback fires.
 */
package com.lorberia.thrive.screens.home.game.shop

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.ShopService
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ShopViewModel @Inject constructor(
    val shopService: ShopService,
    private val purchaseTreeUseCase: PurchaseTreeUseCase,
    private val getUserGameProgressUseCase: GetUserGameProgressUseCase
) : BaseViewModel() {
    // The shop's trees, shown in the grid.
    val queueItems = ArrayList<ShopItem>()
    /**
     * Returns the same list instance as queueItems, so a change made through either name shows up
     * in both.
     */
    val shopItems: ArrayList<ShopItem> get() = queueItems
    // The user's planting queue.
    val treeItems = ArrayList<QueueObject>()
    // The trees picked in the shop; the player clears them before it queues its own tree.
    val selectedItems = ArrayList<ShopItem>()

    /**
     * Seeding from preferences gives collectors a value at once, before the use case flow has
     * emitted anything.
     */
    private val gameProgressState =
        MutableStateFlow(SharedPrefManager.getInstance().getUserGameProgress())
    val gameProgress = gameProgressState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {

            // Runs in viewModelScope, so this collection stops when the view model is cleared.
            getUserGameProgressUseCase.invokeWithFlow(GetUserGameProgressUseCase.Params()).getSuccessDataFlow().collectLatest { progress ->
                gameProgressState.value = progress
            }
        }
    }



    /** The shop's trees for the guided player's pager; null when they can't be had. */
    suspend fun loadShopItems(): List<ShopItem>? = shopService.getShopItems().dataOrNull()

    /**
     * Not a suspend function: the service call runs directly on whichever thread calls this.
     */
    fun saveUserQueue(userId: String, userQueueItems: List<QueueObject>) {
        shopService.saveUserQueueObjects(userId, userQueueItems)
    }

    fun purchaseTree(shopItem: ShopItem, onComplete: () -> Unit) {
        viewModelScope.launch {
            val result = purchaseTreeUseCase.invoke(PurchaseTreeUseCase.Params(shopItem))
            when (result) {
                is Result.Failure -> when (result.exception) {
                    // Only a missing connection is handed to ThriveApplication.handleException.
                    AtomException.NoInternetException -> ThriveApplication.handleException(
                        AtomException.NoInternetException
                    )
                    else -> result.exception
                }
                is Result.Loading -> Unit
                is Result.Success -> result.data
            }
            result.dataOrNull()

            // Runs once the use case returns, whatever the result, so the caller can't tell
            // success from failure through this callback.
            onComplete()
        }
    }
}
