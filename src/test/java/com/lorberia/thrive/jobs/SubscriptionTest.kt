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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 19, the paywall: opened as the account's subscription page opens it, it lists the store's plans with their
 * prices; the Monthly plan chosen and subscribed to, the Play sheet (none here) answers cancelled, so the
 * user stays unpaid and the paywall stays open.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private val app get() = RuntimeEnvironment.getApplication() as ThriveApplication

    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    @Test
    fun theMonthlyPlanChosenAndAnUnpaidPurchaseIsCancelled() {
        JobRun.guest()
        val paywall = JobRun.start(SubscriptionActivity::class.java, Intent(app, SubscriptionActivity::class.java)
            .putExtra(SubscriptionActivity.LAUNCH_POINT_KEY, SubscriptionLaunchPoint.AccountsScreen.RenewSubscription))
        val root = paywall.window.decorView

        assertTrue(JobRun.shownTexts(root).toString(), JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("Annual $59.99", "$9.99 / month")) })
        JobRun.tapCompose(root, "Monthly")
        JobRun.tapCompose(root, "Subscribe")
        JobRun.awaitTrue(2_000) { false }
        assertFalse(paywall.isFinishing)
        assertEquals(SubscriptionTier.Free, app.subscriptionTierFlow.value)
    }
}
