package com.lorberia.thrive.jobs

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.habitcoach.FragmentHabitCoachIntro
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 23, the habit coach: the coach tab's intro loads the coach's page from the task remote config names
 * ("default_habit_coach_task") and lists its services and benefits.
 */
@RunWith(RobolectricTestRunner::class)
class HabitCoachTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @After
    fun restoreRemoteConfigDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.lorberia.thrive.R.xml.remote_config)
    }


    @Test
    fun theCoachIntroShowsTheServicesOfTheConfiguredPage() {
        JobRun.guest()
        // the application loads the XML defaults off the main thread; let that land before the test's own value
        (RuntimeEnvironment.getApplication() as com.lorberia.thrive.ThriveApplication).firebaseRemoteConfig
        Thread.sleep(500)
        JobRun.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("default_habit_coach_task" to "coach-page")))
        val page = """{"habitCoachBenefits":["A coach who knows your goals"],
            "habitCoachServices":[{"image":"ic_unlimited_habits","title":"Weekly check-ins","description":"Every Monday"},
                                  {"image":"ic_unlimited_habits","title":"Habit plans","description":"Made for you"}]}"""
        JobRun.await(FirebaseFirestore.getInstance().collection("tasks").document("coach-page")
            .set(mapOf("referenceId" to "coach-page", "content" to page)))

        val home = JobRun.start(HomeActivity::class.java)
        home.navigateToFragment(R.id.contentFragment, false, "FragmentHabitCoachIntro", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val model = (home.supportFragmentManager.findFragmentByTag("FragmentHabitCoachIntro") as FragmentHabitCoachIntro).viewModel
        JobRun.idleUntil { model.habitCoach.value != null }

        assertEquals(listOf("Weekly check-ins", "Habit plans"), model.habitCoach.value?.habitCoachServices?.map { it.title })
        assertEquals(listOf("A coach who knows your goals"), model.habitCoach.value?.habitCoachBenefits)
    }
}
