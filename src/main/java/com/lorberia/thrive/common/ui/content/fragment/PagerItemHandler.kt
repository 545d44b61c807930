/*
 * Returns a callback that selects a shop item through the flow view model, using
 * pagerProgressHandler.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.models.forest.ShopItem

internal fun ContentAudioFragment.pagerItemHandler(): (ShopItem) -> Unit = { item ->
    getFlowViewModel().selectShopItem(item, pagerProgressHandler())
}
