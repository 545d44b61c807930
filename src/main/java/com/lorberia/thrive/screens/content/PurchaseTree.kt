/*
 * Buys a shop tree through PurchaseTreeUseCase for two view models. The content flow version hands
 * the resulting game progress to a callback. The meditation version records the item as the queued
 * tree in shared preferences, whatever the result. Both report only no-internet failures to the
 * application handler.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun ContentFlowViewModel.purchaseTree(item: ShopItem, onPurchased: (UserGameProgress) -> Unit) {
    val params = PurchaseTreeUseCase.Params(item)

    purchaseTreeUseCase.invoke(params).let { result ->
        when (result) {
            is Result.Success -> {

            }
            is Result.Failure -> {
                if(result.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
            }
            is Result.Loading -> {

            }
        }

        // The callback runs only when dataOrNull() yields progress, so on a failure or loading
        // result the caller is not called back.
        result.dataOrNull()?.let { onPurchased.invoke(it) }
    }
}

suspend fun UnguidedMeditationViewModel.purchaseTree(item: ShopItem){
        when (val result = purchaseTreeUseCase(PurchaseTreeUseCase.Params(
            shopItem = item
        ))) {
            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                    else -> {
                        result.exception
                    }
                }
            }
            is Result.Loading -> {
                // no-op
            }
            is Result.Success -> {
                // no-op
            }
        }.dataOrNull()
        // This runs after the when has finished, for every result, so a failed purchase still
        // stores the item as the current queue tree.
        SharedPrefManager.getInstance().saveCurrentQueueTree(QueueObject(item))
    }
