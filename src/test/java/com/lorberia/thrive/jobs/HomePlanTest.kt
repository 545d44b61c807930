package com.lorberia.thrive.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Timestamp
import com.lorberia.thrive.R
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * Job 6: the home tab shows today's plan, the meditations of the section the user's path has reached, and a tap on
 * one opens it. The user has what the backend's new-user setup gives every account: an article and a meditation
 * path with their user journeys and the progress document; nothing is done today yet, so today has no day progress.
 */
@RunWith(RobolectricTestRunner::class)
class HomePlanTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun homeTabShowsTodaysMeditationsAndATapOpensOne() {
        val uid = JobRun.signUp()
        val calm = "calm-$uid"
        val read = "read-$uid"
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Ada", "createdAtMs" to System.currentTimeMillis(), "startDate" to Timestamp(Date()),
            "active" to mapOf("ARTICLE" to read, "PRIMARY_HABIT_MEDITATION" to calm)))
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to mapOf<String, Any>()))
        for ((journey, type, title) in listOf(Triple(calm, "PRIMARY_HABIT_MEDITATION", "Calm"), Triple(read, "ARTICLE", "Read"))) {
            JobRun.put("journeys/$journey", mapOf("id" to journey, "title" to title, "type" to type, "active" to true,
                "duration" to 21L, "subscriptionType" to "FREE", "priority" to 1L))
            JobRun.put("userJourneys/uj-$journey", mapOf("id" to "uj-$journey", "uid" to uid, "journeyId" to journey,
                "type" to type, "activeJourneySectionRank" to 2L, "activeJourneySectionId" to "$journey-2"))
        }
        fun task(id: String, title: String, rank: Long) = id to mapOf("id" to id, "title" to title, "rank" to rank, "durationMin" to 5L)
        JobRun.put("journeys/$calm/journeySections/$calm-1", mapOf("id" to "$calm-1", "rank" to 1L,
            "tasks" to mapOf(task("t-old", "Settling in", 1))))
        JobRun.put("journeys/$calm/journeySections/$calm-2", mapOf("id" to "$calm-2", "rank" to 2L,
            "tasks" to mapOf(task("t-breath", "Breath counting", 1), task("t-body", "Body scan", 2))))
        JobRun.put("journeys/$read/journeySections/$read-2", mapOf("id" to "$read-2", "rank" to 2L,
            "tasks" to mapOf(task("a-habits", "How habits form", 1))))
        // The device holds the user's journeys as the app's sign-in synced them (restartObservers).
        runBlocking { for ((j, t) in listOf(calm to "PRIMARY_HABIT_MEDITATION", read to "ARTICLE"))
            UserJourneysLocalDataSource().createUserJourney(UserJourneyEntity(
                id = "uj-$j", uid = uid, journeyId = j, type = t, activeJourneySectionRank = 2L, activeJourneySectionId = "$j-2")) }
        SharedPrefManager.saveBoolean(SharedPrefManager.getInstance().context, "MIGRATED_TO_MULTIPLE_REMINDERS", true)

        // Robolectric's vsync moves the clock on each frame, so home's loading spinner (an endless Compose
        // animation) would keep idle() from ever returning; paused, frames follow the test's idleFor.
        ShadowChoreographer.setPaused(true)
        val home = JobRun.start(HomeActivity::class.java)
        // The user's tap on the home tab (a selection made in code is swallowed by the bottom bar).
        home.findViewById<BottomNavigationView>(R.id.navigation).findViewById<View>(R.id.menu_item_ki_home).performClick()

        val titles = { home.viewModel.homeActivityState.value?.meditationTasks.orEmpty().map { it.title } }
        assertTrue("today's meditations load, got ${titles()}", JobRun.awaitTrue { titles().isNotEmpty() })
        assertEquals(setOf("Breath counting", "Body scan"), titles().toSet())

        // The tile on screen, tapped as a user (or accessibility) does: the card's click action.
        val tile = { composeNodes(home.window.decorView).firstOrNull { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Breath counting" }
        } }
        assertTrue("the meditation tile is shown", JobRun.awaitTrue { tile() != null })
        while (shadowOf(home).nextStartedActivity != null) Unit // what home started before the tap
        tile()!!.config[SemanticsActions.OnClick].action!!.invoke()

        val started = JobRun.nextStarted(home)
        assertNotNull("a tap on the tile opens the meditation", started)
        assertEquals(ContentFlowActivity::class.java.name, started!!.component?.className)
        assertEquals(calm, started.getStringExtra("KEY_JOURNEY"))
    }

    /** The merged semantics nodes of every Compose root under [view]. */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
