package com.lorberia.thrive.jobs

import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 4: a signed-in user opening the app on this device passes through the migration screen, which gives their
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
        JobRun.put("userReminders/r-kept", mapOf("id" to "r-kept", "uid" to uid, "notificationCode" to 1005L, "time" to "7:30"))
        JobRun.put("userReminders/r-old-1", mapOf("id" to "r-old-1", "uid" to uid, "time" to "12:0"))
        JobRun.put("userReminders/r-old-2", mapOf("id" to "r-old-2", "uid" to uid, "time" to "21:15"))
        JobRun.put("userReminders/r-other", mapOf("id" to "r-other", "uid" to "someone-else", "time" to "9:0"))

        JobRun.launch()

        assertTrue(JobRun.awaitTrue { JobRun.get("userReminders/r-old-2")?.get("notificationCode") != null })
        val codes = listOf("r-kept", "r-old-1", "r-old-2").map { JobRun.get("userReminders/$it")?.get("notificationCode") }
        assertEquals(1005L, codes[0])
        assertEquals(setOf(1006L, 1007L), codes.drop(1).toSet())
        assertEquals(null, JobRun.get("userReminders/r-other")?.get("notificationCode"))
        assertTrue(SharedPrefManager.getInstance().isMigratedToMultipleReminders)
    }
}
