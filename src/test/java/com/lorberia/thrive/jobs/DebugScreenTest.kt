package com.lorberia.thrive.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.lorberia.thrive.screens.debug.DebugActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The QA screen, opened from home's "Debug Menu" button (the debug build's): a guest types coins to add and
 * saves; the screen says the debug cases are saved and stores "no tier override" (the tier accordion left closed).
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun savedDebugCasesAreStoredAndConfirmed() {
        val home = JobRun.newGuestAtHome()
        JobRun.swipeComposeTo(home.window.decorView, "Debug Menu")
        JobRun.tapCompose(home.window.decorView, "Debug Menu")
        val root = JobRun.follow(home, DebugActivity::class.java).window.decorView
        var coins: SemanticsNode? = null
        assertTrue("the coins field", JobRun.awaitTrue { coins = JobRun.composeNodes(root).firstOrNull { SemanticsActions.SetText in it.config &&
            it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Coins (HC) to add" } }; coins != null })
        coins!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("5"))
        JobRun.tapCompose(root, "Save")

        assertTrue(JobRun.awaitTrue { ShadowToast.getTextOfLatestToast() == "Debug cases saved" })
        val prefs = SharedPrefManager.getInstance().preferences
        assertEquals(-1, prefs.getInt("DEBUG_SUBSCRIPTION_LEVEL", 0))
        assertTrue(prefs.contains("DEBUG_UNLOCK_ALL_TREES"))
    }
}
