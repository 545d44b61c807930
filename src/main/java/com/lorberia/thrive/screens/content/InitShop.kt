/*
 * Fetches the shop items once and sets shopItems only on success. Failure and loading results
 * leave shopItems as it was.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.forest.ShopItem

suspend fun UnguidedMeditationViewModel.initShop() {
        when (val result = shopService.getShopItems()) {
            is Result.Failure -> {}
            is Result.Loading.FromNetwork -> {
                Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            }
            is Result.Loading.FromCache -> {
                Result.loadingFromCache()
            }
            is Result.Success<List<ShopItem>> -> {
                shopItems.value = result.data
            }
        }
    }
