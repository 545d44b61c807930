package com.lorberia.thrive.jobs

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The forest shop: a returning user with 100 coins opens the shop from the forest tab; a tap on a locked
 * tree's price opens its unlock dialog, whose "Unlock with 30" buys it (the coins go down by its cost and the tree is
 * the user's in "userGameProgress"); a tree dearer than the balance is refused and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ForestShopTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTreeIsBoughtWithCoinsAndATooDearOneRefused() {
        val home = JobRun.returningUserAtHome()
        val path = "userGameProgress/progress-${FirebaseAuth.getInstance().currentUser!!.uid}"
        fun hc() = ((JobRun.get(path)!!["rewardQty"] as Map<*, *>)["HC"] as Number).toLong()
        fun trees() = (JobRun.get(path)!!["objects"] as List<*>).map { (it as Map<*, *>)["name"] }
        fun top() = top(home)

        openShop(home)
        JobRun.tap(top(), "30")
        assertTrue(JobRun.shownTexts(top()).toString(), JobRun.awaitTrue { "Unlock with 30 HC" in JobRun.shownTexts(top()) })
        JobRun.tap(top(), "Unlock with 30 HC")
        assertTrue(JobRun.awaitTrue { hc() != 100L })
        assertEquals(70L, hc())
        assertEquals(listOf("Pine", "Oak"), trees())
        assertTrue(JobRun.shownTexts(top()).toString(), "Oak" in JobRun.shownTexts(top()))
        JobRun.tap(top(), "Woohoo!")

        // the unlock dialog may still count as shown for a moment after the tap; the shop under it is the one with "500"
        JobRun.awaitTrue { "500" in JobRun.shownTexts(top()) }
        JobRun.tap(top(), "500")
        assertTrue(JobRun.shownTexts(top()).toString(),
            JobRun.awaitTrue { "Insufficient Coins. Unlock with 500 coins" in JobRun.shownTexts(top()) })
        // the refusal's title and the shop's back button read as words, not as their names
        assertTrue(JobRun.shownTexts(top()).toString(), JobRun.shownTexts(top()).containsAll(listOf("Locked", "Back")))
        assertEquals(70L, hc())
        assertEquals(listOf("Pine", "Oak"), trees())
    }

    /** A tree is picked to plant next; the seed's trees, as a tree may, have no theme colour. */
    @Test
    fun aTreeWithoutAThemeColourIsPickedToPlantNext() {
        val home = JobRun.returningUserAtHome()
        fun top() = top(home)

        openShop(home)
        JobRun.tap(top(), " Plant Next")
        assertTrue(JobRun.shownTexts(top()).toString(), JobRun.awaitTrue { "Planting Next" in JobRun.shownTexts(top()) })
    }

    companion object {
        /** The last dialog still shown over home (the shop under a closed unlock dialog, say), else home. */
        fun top(home: HomeActivity): View =
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: home.window.decorView

        /**
         * The forest tab from home once today's plan shows, by a tap on its tab, and the onboarding of its first visit
         * tapped through; what is under the tab's centre is told when the tap opens nothing.
         */
        fun openForest(home: HomeActivity) {
            check(JobRun.awaitTrue { "Meditate with a timer" in JobRun.shownTexts(home.window.decorView) }) { "no plan" }
            val nav = home.findViewById<View>(R.id.navigation)
            JobRun.tap(nav.findViewById(R.id.menu_games))
            check(JobRun.awaitTrue(10_000) { home.findViewById<View?>(R.id.garden) != null }) {
                val item = nav.findViewById<View>(R.id.menu_games)
                val at = IntArray(2).also { item.getLocationInWindow(it) }
                val x = at[0] + item.width / 2; val y = at[1] + item.height / 2
                "no forest; item ${item.width}x${item.height} at ${at.toList()} sel=${(nav as com.google.android.material.bottomnavigation.BottomNavigationView).selectedItemId == R.id.menu_games}; views there: " +
                    JobRun.shown(home.window.decorView).filter { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { x in it[0] until it[0] + v.width && y in it[1] until it[1] + v.height } }
                        .map { "${it.javaClass.simpleName}#${runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull()} c=${it.isClickable}" }
            }
            skipOnboarding()
        }

        /** The shop, by its button on the forest tab. */
        fun openShop(home: HomeActivity) {
            openForest(home)
            check(JobRun.awaitTrue { home.findViewById<View?>(R.id.btnShop)?.isShown == true }) { "no shop; shown: ${JobRun.shownTexts(top(home))}" }
            JobRun.tap(home.findViewById(R.id.btnShop))
        }

        /** The forest's first visit shows its onboarding over the tab: a tap on it a step until it goes. */
        fun skipOnboarding() {
            fun step() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View?>(R.id.contentLayout)?.takeIf { it.isShown }
            JobRun.awaitTrue(5_000) { step() != null }
            repeat(5) { step()?.let(JobRun::tap) }
        }
    }
}
