/*
 * Click handler that opens the shop dialog only when none is showing. It logs two analytics
 * events, then shows a non-cancelable shop dialog on the back stack and hands it the given exit
 * listener.
 */
package com.lorberia.thrive.screens.home

import android.view.View
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop

class GameHeaderShopOpener(
    private val activity: HomeActivity,
    private val exitListener: DialogViewBindingFragmentShop.OnExitListener,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The tag check stops repeated taps from stacking a second dialog, because the same tag is
        // used when showing it.
        if (activity.supportFragmentManager.findFragmentByTag("shopDialog") == null) {
            AnalyticsManager.logEvent("uC_gameScreen_nursery")
            try {
                AnalyticsManager.logEvent("SHOP_CTA")
            } catch (e: Exception) {
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.addToBackStack(null)
            DialogViewBindingFragmentShop().apply {
                isCancelable = false
                onExitListener = exitListener
            }.show(transaction, "shopDialog")
        }
    }
}
