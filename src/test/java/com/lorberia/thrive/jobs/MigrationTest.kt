package com.lorberia.thrive.jobs

import android.Manifest
import android.view.View
import com.google.firebase.Timestamp
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user opening the app on this device passes through the migration screen, which gives their
 * reminders from before notification codes (after the highest code they hold), then restarts the app.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun remindersWithoutACodeGetTheNextCodesOnTheFirstStart() {
        JobRun.bindServices()
        JobRun.seed() // the server's content: the start sets up a user with no document on its default paths
        val uid = JobRun.signUp()
        // the reminder with a code is already set for this device's zone (the start leaves it as it is)
        val offset = Math.floorMod(-java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000L, 1440L)
        JobRun.put("userReminders/r-kept", mapOf("id" to "r-kept", "uid" to uid, "notificationCode" to 1005L, "time" to "7:30",
            "userZoneId" to java.util.TimeZone.getDefault().id, "minuteOffsetUTC" to offset))
        JobRun.put("userReminders/r-old-1", mapOf("id" to "r-old-1", "uid" to uid, "time" to "12:0"))
        JobRun.put("userReminders/r-old-2", mapOf("id" to "r-old-2", "uid" to uid, "time" to "21:15"))
        JobRun.put("userReminders/r-other", mapOf("id" to "r-other", "uid" to "someone-else", "time" to "9:0"))

        JobRun.launch()

        assertTrue(JobRun.awaitTrue { JobRun.get("userReminders/r-old-2")?.get("notificationCode") != null })
        // the start-up sync writes the reminders back whole (with their subscriber); codes are read after that
        assertTrue(JobRun.awaitTrue { JobRun.get("userReminders/r-old-2")?.get("subscriber") != null })
        val codes = listOf("r-kept", "r-old-1", "r-old-2").map { JobRun.get("userReminders/$it")?.get("notificationCode") }
        assertEquals(1005L, codes[0])
        assertEquals(setOf(1006L, 1007L), codes.drop(1).toSet())
        assertEquals(null, JobRun.get("userReminders/r-other")?.get("notificationCode"))
        assertTrue(SharedPrefManager.getInstance().isMigratedToMultipleReminders)
    }
}

/**
 * A signed-in user of the old app's courses (a course started two days ago, its first day done) with no active path,
 * on a device whose backend can't be reached for the course migration: the uid.
 */
private fun courseUserSignedIn(): String {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    JobRun.bindServices()
    JobRun.seed()
    val uid = JobRun.signUp()
    val twoDaysAgo = Timestamp(Date(System.currentTimeMillis() - 2 * 86_400_000L))
    JobRun.put("users/$uid", mapOf("id" to uid, "uid" to uid, "name" to "Ada", "active" to emptyMap<String, String>(),
        "createdAtMs" to 1760000000000L, "utcOffset" to 0L, "userZoneId" to "UTC"))
    JobRun.put("userCourses/course-$uid", mapOf("id" to "course-$uid", "uid" to uid, "courseId" to "course-calm",
        "startDate" to twoDaysAgo, "dayCompletionList" to listOf(1L)))
    System.setProperty("thrive.functions.unavailable", "userCourseMigration")
    return uid
}

/**
 * The course migration: a user of the old app's courses, with no active path, gets their paths on the migration
 * screen from the backend's course migration; when it can't be reached, the retry dialog shows (once) and Retry builds
 * the screen again, which migrates and goes on. A class of its own, so a process of its own: the screen built again is
 * the first activity the test's app destroys, and the app's singletons (the in-app update helper's receiver) must be
 * this app's, not an earlier test's.
 */
@RunWith(RobolectricTestRunner::class)
class CourseMigrationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aCourseMigrationThatFailsOnceIsRetriedAndGoesHome() {
        // the backend can't be reached for the first course migration
        val uid = courseUserSignedIn()

        val migration = JobRun.launch()

        assertTrue("stopped at $migration", migration is MigrationActivity)
        assertTrue(JobRun.awaitTrue { ShadowDialog.getShownDialogs().any { it.isShowing } })
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        JobRun.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Retry")
        assertTrue(JobRun.follow(migration, HomeActivity::class.java) is HomeActivity)
        val active = JobRun.get("users/$uid")?.get("active") as Map<*, *>
        assertTrue("no active path: $active", active.isNotEmpty())
        val paths = JobRun.await(com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("userJourneys").whereEqualTo("uid", uid).get()).documents.map { it["journeyId"] }
        assertEquals("each path's user journey is made once: $paths", paths.distinct(), paths)
        // the migration's version is kept under its own key, not over the user's UTC offset
        assertTrue(SharedPrefManager.getInstance().preferences.contains("PREF_MIGRATION_VERSION"))
    }
}

/**
 * The course migration's retry dialog as the screen turns while the backend can't be reached: the system builds the
 * screen and its dialog again, and Close on that dialog closes the screen shown; the user opens the app again, whose
 * migration still fails, and Close on its retry dialog closes that screen (not the one closed before). A class of its
 * own, for the reasons CourseMigrationTest gives.
 */
@RunWith(RobolectricTestRunner::class)
class CourseMigrationTurnTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theRetryDialogAnswersTheScreenShownAfterItTurns() {
        courseUserSignedIn()
        val unavailable = "thrive.functions.unavailable"

        val migration = JobRun.launch()

        assertTrue("stopped at $migration", migration is MigrationActivity)
        assertTrue(JobRun.awaitTrue { ShadowDialog.getShownDialogs().any { it.isShowing } })
        // the screen turns; its migration runs again and the backend still can't be reached
        System.setProperty(unavailable, "userCourseMigration")
        val turned = JobRun.turned(migration)
        assertTrue(JobRun.awaitTrue { System.getProperty(unavailable) == null })
        JobRun.idleUntil { false }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        val turnedDialog = ShadowDialog.getLatestDialog()
        JobRun.tap(turnedDialog.window!!.decorView.findViewById<View>(R.id.closeButton))
        assertTrue("the turned screen stays", turned.isFinishing)

        // the user opens the app again, and its migration fails again
        System.setProperty(unavailable, "userCourseMigration")
        val again = JobRun.launch()
        assertTrue("stopped at $again", again is MigrationActivity && again !== turned)
        assertTrue(JobRun.awaitTrue { ShadowDialog.getLatestDialog().let { it !== turnedDialog && it.isShowing } })
        JobRun.tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.closeButton))
        assertTrue("the screen shown stays", again.isFinishing)
    }
}
