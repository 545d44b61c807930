/*
 * Orders shop items so that unavailable ones come before available ones, each group sorted by
 * ascending unlock cost.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.ShopItem

private fun sortShopItems(objects: List<ShopItem>): List<ShopItem> {
    val unlocked = objects.filter { Utils.isShopItemAvailable(it) }
        .sortedBy { it.unlockCost }
    val locked = objects.filter { !Utils.isShopItemAvailable(it) }
        .sortedBy { it.unlockCost }
    // sortedBy is stable, so items with equal costs keep their input order within their group.
    return locked + unlocked
}
