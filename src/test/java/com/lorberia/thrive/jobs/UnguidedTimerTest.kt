package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.screens.content.UnguidedMeditationViewModel.UiEvent
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 9, the unguided timer: a length chosen in the preferences sheet is kept for next time and restarts the
 * countdown; once the player service is bound and the intro has run, the session plays and runs down a second
 * at a time, and finishing early ends it on the completion screen.
 */
@RunWith(RobolectricTestRunner::class)
class UnguidedTimerTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aChosenLengthRunsDownAndFinishingEarlyEndsTheSession() {
        val app = RuntimeEnvironment.getApplication()
        val auth = FirebaseAuth.getInstance()
        auth.signOut(); JobRun.await(auth.signInAnonymously())
        // The activity binds PlayerService; Robolectric hands bindService the binder the service itself returns.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val serviceIntent = Intent(app, PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
            ComponentName(app, PlayerService::class.java), service.onBind(serviceIntent))

        val activity = JobRun.start(UnguidedMeditationActivity::class.java)
        val model = activity.viewModel
        var seconds = -1L
        val watch = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch {
            model.durationSecondsState.collect { seconds = it }
        }

        JobRun.tap(activity.window.decorView, "5 min")
        assertTrue(JobRun.awaitTrue { seconds == 300L })
        assertEquals(5, SharedPrefManager.getInstance().getUnguidedMeditationDuration())
        assertTrue(JobRun.shownTexts(activity.window.decorView).contains("5 min"))

        assertTrue("plays once the service is bound and the intro has run", JobRun.awaitTrue { model.playingState.value })
        assertTrue("runs down", JobRun.awaitTrue { seconds in 1L..299L })

        model.onUiEvent(UiEvent.FinishEarly)
        assertTrue("the completion screen", JobRun.awaitTrue { activity.binding.layoutMeditationComplete.root.visibility == View.VISIBLE })
        assertEquals(0L, seconds)
        assertFalse(model.playingState.value)
        watch.cancel()
    }
}
