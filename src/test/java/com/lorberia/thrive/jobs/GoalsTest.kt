package com.lorberia.thrive.jobs

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 15, goals: the goals chosen on the goals screen (up to three collections) are stored as the user's
 * "selectedGoals" in "users".
 */
@RunWith(RobolectricTestRunner::class)
class GoalsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun chosenGoalsAreStoredForTheUser() {
        val uid = JobRun.guest()
        val doc = FirebaseFirestore.getInstance().collection("users").document(uid)
        JobRun.await(doc.set(mapOf("id" to uid, "uid" to uid, "name" to "Ada", "selectedGoals" to emptyList<String>(),
            "createdAtMs" to 1760000000000L, "utcOffset" to 0, "userZoneId" to "UTC")))

        val home = JobRun.start(HomeActivity::class.java)
        home.navigateToFragment(R.id.contentFragment, true, "GoalsEditFragment", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // GoalsEditFragment shares the activity's HomeViewModel; a tapped card hands it the chosen set
        val model = ViewModelProvider(home)[HomeViewModel::class.java]
        JobRun.idleUntil { model.userState.value != null }
        model.updateGoalsCollections(setOf("journey-sleep", "journey-focus"))
        JobRun.idleUntil { (JobRun.await(doc.get()).get("selectedGoals") as List<*>?)?.size == 2 }

        assertEquals(setOf("journey-sleep", "journey-focus"), (JobRun.await(doc.get()).get("selectedGoals") as List<*>).toSet())
    }
}
