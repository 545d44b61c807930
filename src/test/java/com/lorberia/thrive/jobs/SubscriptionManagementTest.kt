package com.lorberia.thrive.jobs

import android.view.View
import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Managing a subscription: the account tab's "Subscription" row opens the subscription page, which asks the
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
        JobRun.tapAtTop(home.window.decorView, "Subscription")

        val shown = { JobRun.shownTexts(home.window.decorView) }
        assertTrue("shown: ${shown()}", JobRun.awaitTrue { "Plus, monthly" in shown() && "Cancel subscription" in shown() })
        assertTrue("shown: ${shown()}", shown().any { it.startsWith("Renews on ") })
    }
}
