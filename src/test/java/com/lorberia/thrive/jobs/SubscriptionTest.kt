package com.lorberia.thrive.jobs

import com.android.billingclient.api.BillingClient
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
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
 * The paywall: a new guest taps "See full access" under home's offer to keep the path; the paywall lists the
 * store's plans with their prices; the Monthly plan chosen and "Try Free & Subscribe" tapped, the Play sheet (none
 * here) answers cancelled, so the user stays unpaid and the paywall stays open.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private val app get() = RuntimeEnvironment.getApplication() as ThriveApplication

    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    @Test
    fun theMonthlyPlanChosenAndAnUnpaidPurchaseIsCancelled() {
        val home = JobRun.newGuestAtHome()
        JobRun.awaitTrue(2_000) { "See full access" in JobRun.shownTexts(home.window.decorView) }
        JobRun.tap(home.window.decorView, "See full access")
        val paywall = JobRun.follow(home, SubscriptionActivity::class.java)
        val root = paywall.window.decorView

        assertTrue(JobRun.shownTexts(root).toString(), JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("Annual $59.99", "$9.99 / month")) })
        JobRun.tapCompose(root, "Monthly")
        assertTrue(JobRun.shownTexts(root).toString(), JobRun.awaitTrue { "Free trial, then $9.99 every month" in JobRun.shownTexts(root) })
        JobRun.tapCompose(root, "Try Free & Subscribe")
        JobRun.awaitTrue(2_000) { false }
        assertFalse(paywall.isFinishing)
        assertEquals(SubscriptionTier.Free, app.subscriptionTierFlow.value)
    }
}
