package com.lorberia.thrive.jobs

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 7, a guided meditation: a new guest taps today's meditation on home's plan; the player shows the bundled start
 * page, then the task's audio page, which fetches the audio file from Storage; Play has MediaPlaybackService's
 * ExoPlayer play it to its end, which completes the task: the day's progress holds it. Opened again, the player's
 * close button asks whether to give up the session; Quit ends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobRun.SessionController::class])
class GuidedMeditationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /**
     * The tasks the user's day-progress documents hold: a new day's document is written with set() from the
     * "tasks.<id>" update map (UpdateUserDayProgressInlined), an existing one updated by that path.
     */
    private fun dayTasks(uid: String): Set<String> =
        JobRun.await(FirebaseFirestore.getInstance().collection("userProgress").whereEqualTo("uid", uid).get()).documents
            .flatMap { JobRun.await(it.reference.collection("userDayProgress").get()).documents }.flatMap { doc ->
                (doc.get("tasks") as? Map<*, *>)?.keys.orEmpty().map { it.toString() } +
                    doc.data.orEmpty().keys.filter { it.startsWith("tasks.") }.map { it.removePrefix("tasks.") }
            }.toSet()

    @Test
    fun theMeditationPlaysToItsEndAndCompletesTheTask() {
        JobRun.relaySessionCalls()
        JobRun.storage()
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        // the bundled start page moves on to the audio page by itself after 1.5 s (ContentTextFragment, not M1)
        assertTrue("the audio page", JobRun.awaitTrue {
            activity.supportFragmentManager.fragments.any { it is ContentAudioFragment } })
        assertTrue("the audio fetched from Storage", JobRun.awaitTrue { FirebaseFileManger.getLocalFile("meditations/breath.wav").exists() })
        // rewind and forward can be reached by a touch (under Robolectric the audio sink takes the whole file at once,
        // so a seek's effect on the position can't be told from the playing)
        JobRun.tap(activity.findViewById<View>(R.id.ivRewind))
        JobRun.tap(activity.findViewById<View>(R.id.ivForward))
        JobRun.tap(activity.findViewById<View>(R.id.ivPlay))

        assertTrue("the day's progress holds the task", JobRun.awaitTrue { "t-breath" in dayTasks(uid) })

        // played again from home's plan: the close button asks whether to give up the session, Quit ends the player
        JobRun.returnTo(home)
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val again = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the audio page again", JobRun.awaitTrue {
            again.supportFragmentManager.fragments.any { it is ContentAudioFragment && it.view?.findViewById<View>(R.id.ivClose)?.isShown == true } })
        JobRun.tap(again.findViewById<View>(R.id.ivClose))
        var dialog: DialogFragment? = null
        assertTrue("close asks first", JobRun.awaitTrue {
            dialog = again.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }; dialog != null })
        val asked = dialog!!.dialog!!.window!!.decorView
        assertTrue("its text: ${JobRun.shownTexts(asked)}", again.getString(R.string.dialog_lost_reward_meditation_message) in JobRun.shownTexts(asked))
        JobRun.tap(asked, "Quit")
        assertTrue("Quit ends the player", JobRun.awaitTrue { again.isFinishing })
    }
}
