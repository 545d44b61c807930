/*
 * Starts SplashScreenActivity under different sign-in and stored states and checks which screen it
 * starts next. A signed-out launch must reach SignInActivity; a user document with a non-empty
 * "active" map leads home; a missing document leads to the ritual setup; an empty "active" map, or
 * the KEY_RESET extra, leads to MigrationActivity with a single reason. Three tests set the
 * MIGRATED_TO_MULTIPLE_REMINDERS preference first. `reasons` reads MigrationActivity's parcelable
 * extra so the reason can be compared.
 */
package com.lorberia.thrive.jobs

import android.content.Intent
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The splash screen routes each kind of user to the first screen meant for them. */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aNewUserIsSentToSignIn() {
        JobRun.signOut()
        // The launched activity's class is compared, so the splash must have handed over to
        // sign-in.
        assertEquals(SignInActivity::class.java, JobRun.launch().javaClass)
    }

    @Test
    fun aSignedInUserWithAPathGoesHome() {
        val uid = JobRun.signUp()
        // "active" maps two path kinds to journey ids, which makes it non-empty.
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Ada", "active" to mapOf("PRIMARY_HABIT_MEDITATION" to "journey-calm", "ARTICLE" to "journey-read")))
        // a returning user on this device: the one-off local migrations are done
        val context = SharedPrefManager.getInstance().context
        SharedPrefManager.saveBoolean(context, "MIGRATED_TO_MULTIPLE_REMINDERS", true)
        // The linear-journey flag is set explicitly to false, unlike the reminders flag above.
        SharedPrefManager.getInstance().setMigratedToLinearJourney(false)

        // `nextStarted` gives the intent the splash starts, and only its target class is compared.
        val next = JobRun.nextStarted(JobRun.start(SplashScreenActivity::class.java))
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun aSignedInUserWithoutAUserDocumentIsOnboarded() {
        JobRun.seed() // the server's content: the default paths the new user's setup assigns
        // An account with no user document written for it.
        JobRun.signUp()
        val context = SharedPrefManager.getInstance().context
        SharedPrefManager.saveBoolean(context, "MIGRATED_TO_MULTIPLE_REMINDERS", true)

        val next = JobRun.nextStarted(JobRun.start(SplashScreenActivity::class.java))
        assertEquals(RitualFlowActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun aSignedInUserWithoutAnActivePathIsSentToTheCourseMigration() {
        val uid = JobRun.signUp()
        // The same user document as the home case, but with an empty "active" map.
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Ada", "active" to emptyMap<String, String>()))
        SharedPrefManager.saveBoolean(SharedPrefManager.getInstance().context, "MIGRATED_TO_MULTIPLE_REMINDERS", true)

        val next = JobRun.nextStarted(JobRun.start(SplashScreenActivity::class.java))
        assertEquals(MigrationActivity::class.java.name, next?.component?.className)
        // The list must hold exactly this one reason.
        assertEquals(listOf(MigrationActivity.MigrationReason.USER_COURSE_MIGRATION), reasons(next))
    }

    @Test
    fun theReloadShortcutSendsASignedInUserToTheCacheReset() {
        JobRun.signUp()
        // The reset arrives as a boolean extra on the splash's own intent, with no preference set
        // beforehand.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java).putExtra("com.lorberia.thrive.KEY_RESET", true)

        val next = JobRun.nextStarted(JobRun.start(SplashScreenActivity::class.java, intent))
        assertEquals(MigrationActivity::class.java.name, next?.component?.className)
        assertEquals(listOf(MigrationActivity.MigrationReason.RESET_CACHE), reasons(next))
    }

    /**
     * The extra's key is MigrationActivity's canonical name with "IntentKey" appended; a null
     * intent or a missing extra yields null, which fails the list comparison.
     */
    private fun reasons(intent: Intent?) = intent?.getParcelableExtra(MigrationActivity::class.java.canonicalName + "IntentKey",
        MigrationActivity.IntentData::class.java)?.migrationReasons
}
