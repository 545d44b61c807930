/*
 * Adapts the view model's purchaseTree to a plain (ShopItem) -> Unit callback, forwarding each
 * item.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.forest.ShopItem

class UnlockPurchaseFunction(
    private val viewModel: UnguidedMeditationViewModel,
) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) {
        viewModel.purchaseTree(item)
    }
}
