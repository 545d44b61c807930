package com.lorberia.thrive.jobs

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 19, the paywall: opened from a path card, it leads with that path's promise and lists the store's plans
 * with their prices; with no Play Store the purchase sheet answers cancelled, so the user stays unpaid and the
 * screen stays open.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private val app get() = RuntimeEnvironment.getApplication() as ThriveApplication

    @Before
    fun signIn() {
        JobRun.guest()
    }

    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()


    @Test
    fun paywallFromAPathCardShowsThePlansAndAnUnpaidPurchaseIsCancelled() {
        val intent = Intent(app, SubscriptionActivity::class.java)
            .putExtra(SubscriptionActivity.LAUNCH_POINT_KEY, SubscriptionLaunchPoint.PathsScreen.PathCard("Better Sleep "))
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        val model = activity.viewModel

        assertEquals("Fall asleep faster & improve sleep quality", model.availableSubscriptionsFlow.value.first().text)
        JobRun.idleUntil { model.purchaseStatus.value.isNotEmpty() }
        val plans = model.purchaseStatus.value.associateBy { it.subscriptionId }
        assertEquals(setOf("product_monthly_1_v2", "product_annual_1_v3"), plans.keys)
        assertEquals("$9.99", plans.getValue("product_monthly_1_v2").allPrices.first().price)

        model.launchBillingFlow(activity, plans.getValue("product_monthly_1_v2"))
        JobRun.idleUntil { false }
        assertFalse(activity.isFinishing)
        assertEquals(SubscriptionTier.Free, app.subscriptionTierFlow.value)
    }
}
