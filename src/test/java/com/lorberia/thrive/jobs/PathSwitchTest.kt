package com.lorberia.thrive.jobs

import android.os.Bundle
import android.os.Looper
import com.lorberia.thrive.R
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.journeys.FragmentJourneySwitch
import com.lorberia.thrive.screens.home.journeys.dialogs.DialogJourneySwitch
import com.lorberia.thrive.databinding.DialogConfirmPathSwitchBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 13, switching paths: on the paths tab, confirming "Start new path" for a path the user has never started
 * makes its article and meditation journeys the user's active ones ("users".active) and starts the user's journey
 * on its first day ("userJourneys").
 */
@RunWith(RobolectricTestRunner::class)
class PathSwitchTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun startingANewPathMakesItTheActiveOne() {
        val uid = JobRun.signUp()
        JobRun.put("users/$uid", mapOf("id" to uid, "uid" to uid, "name" to "Ada", "createdAtMs" to 1760000000000L,
            "utcOffset" to 0, "userZoneId" to "UTC",
            "active" to mapOf("ARTICLE" to "journey-calm-read", "PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        for ((id, type) in listOf("journey-sleep-read" to "ARTICLE", "journey-sleep" to "PRIMARY_HABIT_MEDITATION")) {
            JobRun.put("journeys/$id", mapOf("id" to id, "title" to "Sleep Well", "type" to type, "active" to true,
                "duration" to 21, "priority" to 2L))
            JobRun.put("journeys/$id/journeySections/$id-1", mapOf("id" to "$id-1", "rank" to 1, "journeyId" to id))
        }

        val home = JobRun.start(HomeActivity::class.java)
        // the paths tab of the bottom navigation
        home.navigateToFragment(R.id.contentFragment, false, "FragmentJourneySwitch", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val paths = home.supportFragmentManager.findFragmentByTag("FragmentJourneySwitch") as FragmentJourneySwitch

        // The tile of a path the user has never started opens the confirmation dialog for it
        val user = UserModel(id = uid, uid = uid, name = "Ada", active = mutableMapOf(
            JourneyTypeModel.ARTICLE() to "journey-calm-read", JourneyTypeModel.PrimaryHabitJourney.MEDITATION to "journey-calm"))
        val sleep = JourneyPaths(
            JourneysModel(title = "Sleep Well", type = "ARTICLE", priority = 2L).apply { id = "journey-sleep-read" },
            JourneysModel(title = "Sleep Well", type = "PRIMARY_HABIT_MEDITATION", priority = 2L).apply { id = "journey-sleep" },
            null, null)
        val dialog = DialogJourneySwitch().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_DIALOG_PARAMS", DialogJourneySwitch.Parameters(user, sleep, emptyMap(), emptyMap()))
            }
        }
        dialog.show(paths.childFragmentManager, "JourneySwitchDialog")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = DialogConfirmPathSwitchBinding.bind(requireNotNull(dialog.view))
        assertEquals("Start new path Sleep Well?", binding.tvHeader.text.toString())
        binding.btnFirst.performClick()

        assertTrue(JobRun.awaitTrue { (JobRun.get("users/$uid")?.get("active") as Map<*, *>?)?.get("ARTICLE") == "journey-sleep-read" })
        assertEquals("journey-sleep", (JobRun.get("users/$uid")!!["active"] as Map<*, *>)["PRIMARY_HABIT_MEDITATION"])
        assertTrue(JobRun.awaitTrue { JobRun.find("userJourneys", "journeyId", "journey-sleep")?.get("uid") == uid })
    }
}
