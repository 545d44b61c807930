package com.lorberia.thrive.jobs

import android.os.Looper
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 12, the forest shop: opened from the game header on home, buying a tree takes its unlock cost from the
 * user's HC and adds the tree to their objects in "userGameProgress"; a tree costing more than the balance, or
 * one already owned, is refused and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ForestShopTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun buyingATreeSpendsItsCostAndKeepsTheTree() {
        val uid = JobRun.guest()
        val path = "userGameProgress/progress-$uid"
        // the user owns a starter tree already: home grants starter trees (and rewrites "objects") only to a user with none
        JobRun.put(path, mapOf("id" to "progress-$uid", "uid" to uid, "rewardQty" to mapOf("HC" to 100L),
            "objects" to listOf(mapOf("id" to "pine", "name" to "Pine", "unlockCost" to 0L)), "level" to 1))
        fun hc() = ((JobRun.get(path)!!["rewardQty"] as Map<*, *>)["HC"] as Number).toLong()
        fun trees() = (JobRun.get(path)!!["objects"] as List<*>).map { (it as Map<*, *>)["name"] }

        val home = JobRun.start(HomeActivity::class.java)
        home.showShop(false, object : DialogViewBindingFragmentShop.OnExitListener { override fun onExit() {} })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shop = home.supportFragmentManager.findFragmentByTag("shopDialog") as DialogViewBindingFragmentShop

        shop.onTreeSelected(ShopItem(id = "oak", name = "Oak", unlockCost = 30L))
        JobRun.idleUntil { hc() != 100L }
        assertEquals(70L, hc())
        assertEquals(listOf("Pine", "Oak"), trees())

        // too dear for the balance, or already owned: refused, nothing changes
        shop.onTreeSelected(ShopItem(id = "sequoia", name = "Sequoia", unlockCost = 500L))
        shop.onTreeSelected(ShopItem(id = "oak", name = "Oak", unlockCost = 30L))
        JobRun.idleUntil { false }
        assertEquals(70L, hc())
        assertEquals(listOf("Pine", "Oak"), trees())
    }
}
