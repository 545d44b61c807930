package com.lorberia.thrive.jobs

import androidx.compose.runtime.mutableStateMapOf
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.screens.debug.DebugActivity
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 32, the QA screen: saving the debug cases stores the tier override and the unlock options, and adds the
 * chosen HC to both the user's HC and XP in "userGameProgress".
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun savedDebugCasesSetTheOverridesAndAddTheHc() {
        val uid = JobRun.guest()
        val doc = FirebaseFirestore.getInstance().collection("userGameProgress").document("debug-progress-$uid")
        JobRun.await(doc.set(mapOf("id" to "debug-progress-$uid", "uid" to uid,
            "rewardQty" to mapOf("HC" to 3L, "XP" to 10L), "objects" to emptyList<Any>(), "level" to 1)))
        fun qty(name: String) = ((JobRun.await(doc.get()).get("rewardQty") as Map<*, *>)[name] as Number).toLong()

        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // what the screen's save button passes
        activity.viewModel.saveDebugCases(
            journeyIdList = emptyList(),
            unlockedJourneysDurationMap = emptyMap(),
            debugUnlockedHC = 5,
            debugSubscriptionLevel = SubscriptionTier.Plus,
            debugActiveJourneys = mutableStateMapOf(UnlockOption.PATHS to true),
            debugUnlockAllTrees = true,
        )
        JobRun.idleUntil { qty("HC") != 3L }

        val prefs = SharedPrefManager.getInstance().preferences
        assertEquals(2, prefs.getInt("DEBUG_SUBSCRIPTION_LEVEL", -1))
        assertTrue(prefs.getBoolean("DEBUG_UNLOCK_OPTIONS_PATHS", false))
        assertTrue(prefs.getBoolean("DEBUG_UNLOCK_ALL_TREES", false))
        assertEquals(8L, qty("HC"))
        assertEquals(15L, qty("XP"))
    }
}
