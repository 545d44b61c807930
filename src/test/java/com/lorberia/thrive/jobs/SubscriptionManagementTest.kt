package com.lorberia.thrive.jobs

import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.service.PurchaseManager.SubscriptionCancellationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 20, managing a subscription: the account tab's subscription page asks the store again each time it opens;
 * an auto-renewing monthly plan the account owns shows as not cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagementTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    @Test
    fun anOwnedAutoRenewingPlanShowsAsNotCancelled() {
        JobRun.guest()
        BillingClient.addTestPurchase("product_monthly_1_v2", BillingClient.ProductType.SUBS, acknowledged = true)
        val manager = (RuntimeEnvironment.getApplication() as ThriveApplication).purchaseManager
        manager.cancellationStatus.value = SubscriptionCancellationStatus.EXPIRED
        val home = JobRun.start(HomeActivity::class.java)
        home.navigateToFragment(R.id.contentFragment, false, "SubscriptionFragmentTag", false)
        JobRun.awaitTrue { manager.cancellationStatus.value != SubscriptionCancellationStatus.EXPIRED }
        assertEquals(SubscriptionCancellationStatus.NOT_CANCELLED, manager.cancellationStatus.value)
    }
}
