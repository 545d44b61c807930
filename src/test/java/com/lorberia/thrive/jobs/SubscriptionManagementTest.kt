package com.lorberia.thrive.jobs

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 20, managing a subscription: the account tab's "Subscription" row opens the subscription page, which asks the
 * store each time it opens; the auto-renewing monthly plan the account bought shows, renewing and not cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagementTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    @Test
    fun anOwnedAutoRenewingPlanShowsAsNotCancelled() {
        val home = JobRun.guestWithNavAtHome()
        // the account buys the monthly plan in the store
        BillingClient.addTestPurchase("product_monthly_1_v2", BillingClient.ProductType.SUBS, acknowledged = true)
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
        tapRow(home, "Subscription")

        val shown = { JobRun.shownTexts(home.window.decorView) }
        assertTrue("shown: ${shown()}", JobRun.awaitTrue { "Plus, monthly" in shown() && "Cancel subscription" in shown() })
        assertTrue("shown: ${shown()}", shown().any { it.startsWith("Renews on ") })
    }

    /** Swipes the account list until the row showing [text] is at its top, clear of the bars below, and taps it. */
    private fun tapRow(activity: Activity, text: String) {
        var row: View? = null
        check(JobRun.awaitTrue { row = JobRun.shown(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }; row != null }) {
            "no \"$text\"; shown: ${JobRun.shownTexts(activity.window.decorView)}"
        }
        row!!.requestRectangleOnScreen(Rect(0, 0, row!!.width, activity.window.decorView.height), true)
        JobRun.tap(row!!)
    }
}
