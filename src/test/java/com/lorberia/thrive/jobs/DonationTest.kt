package com.lorberia.thrive.jobs

import com.lorberia.thrive.screens.contribution.ContributionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Job 21, donating: the contribution screen lists the store's one-time contribution products from the cheapest
 * up; with no Play Store the purchase sheet answers cancelled, which shows nothing and keeps the screen open.
 */
@RunWith(RobolectricTestRunner::class)
class DonationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun contributionsAreListedCheapestFirstAndAnUnpaidPurchaseShowsNothing() {
        JobRun.guest()
        val activity = Robolectric.buildActivity(ContributionActivity::class.java).setup().get()
        val model = activity.viewModel

        JobRun.idleUntil { model.contributionItems.value.isNotEmpty() }
        val items = model.contributionItems.value
        assertEquals(listOf("$0.99", "$2.99", "$4.99", "$9.99", "$19.99", "$49.99"), items.map { it.price.price })

        // what the screen's purchase button does for the chosen item
        model.purchaseManager.launchBillingFlow(activity = activity, details = requireNotNull(items.first().productDetails))
        JobRun.idleUntil { false }
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }
}
