/*
 * Asks the application's purchaseManager for its SubscriptionTier after giving BillingClient's
 * test account purchases with addTestPurchase. A purchase must be added before the query that
 * should see it, and the second test checks the lifetime tier while the annual subscription is
 * still owned.
 */
package com.lorberia.thrive.service

import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tier the store's purchases give: unpaid is Free, a subscription Plus, a lifetime purchase wins. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTierResolutionTest {

    private val purchaseManager get() = (RuntimeEnvironment.getApplication() as ThriveApplication).purchaseManager

    /**
     * The test account lives in BillingClient's companion object and outlasts a test, so clearing
     * it here keeps a purchase from reaching the next test.
     */
    @After
    fun clear() = BillingClient.clearTestPurchases()

    @Test
    fun anAccountWithoutPurchasesIsFree() = runBlocking {
        assertEquals(SubscriptionTier.Free, purchaseManager.getSubscriptionTier())
    }

    @Test
    fun anActiveSubscriptionIsPlusAndALifetimePurchaseOutranksIt() = runBlocking {
        BillingClient.addTestPurchase("product_annual_1_v3", BillingClient.ProductType.SUBS)
        assertEquals(SubscriptionTier.Plus, purchaseManager.getSubscriptionTier())

        BillingClient.addTestPurchase("product_plus_lifetime_membership", BillingClient.ProductType.INAPP)
        assertEquals(SubscriptionTier.PlusLifetime, purchaseManager.getSubscriptionTier())
    }

    @Test
    fun aPendingPurchaseGivesNoTier() = runBlocking {
        // BillingClient still lists a pending purchase as owned, so Free here rests on the tier
        // lookup passing over its PENDING state.
        BillingClient.addTestPurchase("product_monthly_1_v2", BillingClient.ProductType.SUBS, pending = true)
        assertEquals(SubscriptionTier.Free, purchaseManager.getSubscriptionTier())
    }
}
