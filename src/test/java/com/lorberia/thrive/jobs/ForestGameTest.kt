package com.lorberia.thrive.jobs

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame
import com.lorberia.thrive.screens.home.game.gamearea.SaplingDetailsDialogViewBindingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 12, the forest game tab: with tree growth on (Remote Config `tree_growth_enabled`), the trees planted in the
 * user's "userObjects" show in the forest; tapping a tree still growing opens its details, a grown tree takes no tap.
 */
@RunWith(RobolectricTestRunner::class)
class ForestGameTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    // the Remote Config stand-in is process-wide, and the XML defaults don't name this key: set it back to unset ("")
    @After
    fun restoreTreeGrowth() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("tree_growth_enabled" to ""))
    }

    @Test
    fun aGrowingTreeOfTheForestOpensItsDetails() {
        val uid = JobRun.guest()
        // the application loads the XML defaults off the main thread; let that land before the test's own value
        (RuntimeEnvironment.getApplication() as ThriveApplication).firebaseRemoteConfig
        Thread.sleep(500)
        JobRun.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("tree_growth_enabled" to true)))
        val id = "progress-$uid"
        JobRun.put("userGameProgress/$id", mapOf("id" to id, "uid" to uid, "rewardQty" to mapOf("HC" to 10L),
            "objects" to listOf(mapOf("id" to "pine", "name" to "Pine", "unlockCost" to 0L)), "level" to 1))
        // a pine planted long ago (grown) and a cherry planted 13 of its 24 hours ago (a plant, still growing)
        JobRun.put("userObjects/$id", mapOf("id" to id, "objects" to listOf(
            mapOf("id" to "t1", "name" to "Pine", "type" to "TREE", "posX" to 0L, "posY" to 0L, "treeURI" to "ic_tree_full"),
            mapOf("id" to "t2", "name" to "Cherry", "desc" to "Blossoms in spring", "type" to "TREE", "posX" to 1L, "posY" to 2L,
                "plantedAt" to System.currentTimeMillis() - 13 * 3600_000L, "treeURI" to "ic_tree_full",
                "mediumSaplingURI" to "ic_tree_bud", "largeSaplingURI" to "ic_tree_bud"))))

        val home = JobRun.start(HomeActivity::class.java)
        home.findViewById<BottomNavigationView>(R.id.navigation).findViewById<View>(R.id.menu_games).performClick()
        var game: FragmentGame? = null
        fun tappable() = (0 until game!!.binding.garden.childCount).map { game!!.binding.garden.getChildAt(it) }.filter { it.hasOnClickListeners() }
        assertTrue(JobRun.awaitTrue {
            game = home.supportFragmentManager.findFragmentByTag("FragmentGame") as? FragmentGame
            game?.view != null && game!!.currentForestInfo?.treeList?.map { it.name }?.toSet() == setOf("Pine", "Cherry")
        })
        assertEquals(1, tappable().size)

        tappable().single().performClick()
        JobRun.idleUntil { game!!.childFragmentManager.findFragmentByTag("SaplingDetails")?.view != null }
        val details = game!!.childFragmentManager.findFragmentByTag("SaplingDetails") as SaplingDetailsDialogViewBindingFragment
        assertEquals("Cherry", details.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Blossoms in spring", details.requireView().findViewById<TextView>(R.id.tvDescription).text.toString())
    }
}
