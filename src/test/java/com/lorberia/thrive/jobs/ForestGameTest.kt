package com.lorberia.thrive.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorberia.thrive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The forest tab: the trees the user planted show in the forest with a size, and its stats count the seed's
 * meditations (2 on a past day, one on each of the two days before today), minutes (42) and trees (3); a tap on the tree
 * still growing opens its details; share shows the forest's picture and hands it to the system's chooser.
 */
@RunWith(RobolectricTestRunner::class)
class ForestGameTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theForestShowsItsTreesAndIsShared() {
        val home = JobRun.returningUserAtHome()
        fun top() = ForestShopTest.top(home)
        ForestShopTest.openForest(home)
        fun trees() = home.findViewById<ViewGroup?>(R.id.garden)?.let { g -> JobRun.shown(g).filter { it !== g && it.width > 0 && it.height > 0 } }.orEmpty()
        // three trees, each with its shadow
        check(JobRun.awaitTrue { trees().size == 6 }) {
            "trees: ${home.findViewById<ViewGroup?>(R.id.garden)?.run { (0 until childCount).map { getChildAt(it).run { "${width}x$height" } } }}; shown: ${JobRun.shownTexts(top())}"
        }
        val stats = listOf(R.id.tvTotalMeditations, R.id.tvTotalTime, R.id.tvTotalTrees).map { home.findViewById<TextView>(it) }
        assertTrue(stats.map { it.text }.toString(), JobRun.awaitTrue(5_000) {
            stats.all { it.isShown } && stats.map { it.text.toString() } == listOf("4", "42m", "3")
        })
        JobRun.tap(trees().single { it.hasOnClickListeners() })
        assertTrue(JobRun.shownTexts(top()).toString(), JobRun.awaitTrue { "Cherry" in JobRun.shownTexts(top()) })

        JobRun.tap(top().findViewById(R.id.ibClose))
        JobRun.tap(home.findViewById(R.id.btnShare))
        var share: View? = null
        assertTrue(JobRun.awaitTrue { share = JobRun.shown(top()).firstOrNull { it.id == R.id.btn_share }; share != null })
        JobRun.tap(share!!)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertEquals(Intent.ACTION_SEND, chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
    }
}
