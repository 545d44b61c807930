package com.lorberia.thrive.jobs

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.media.AudioTrack
import android.media.session.PlaybackState
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.PlayerServiceConnection
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import kotlin.math.abs

/**
 * A guided meditation: a new guest taps today's meditation on home's plan; the player shows the bundled start
 * page, then the task's audio page, which fetches the audio file from Storage; Play has MediaPlaybackService's
 * ExoPlayer play it; while it plays, forward and rewind move the position the system's media controls show by 10 s
 * each way; it plays to its end, which completes the task: the day's progress holds it. Opened again, the player's
 * close button asks whether to give up the session; Quit ends it. The task's reward (from "rewards") shows and is added to
 * the user's totals, and the meditation streak (from "streaks") starts. One that ends while the user has left the app
 * posts a notification that the meditation is completed. Paused and played again, it plays in the foreground again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobRun.SessionController::class, GuidedMeditationTest.Speaker::class])
class GuidedMeditationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** Each case's app starts in a new process, without an earlier case's media connection (the app keeps it static). */
    @Before fun newProcess() {
        MusicServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The device's speaker: it plays the frames the app writes to an AudioTrack at the track's sample rate while the
     * track plays (Robolectric's AudioTrack counts each frame as played once written, so audio of any length ends at
     * once and a seek's effect can't be seen).
     */
    @Implements(AudioTrack::class)
    class Speaker : ShadowAudioTrack() {
        @RealObject private lateinit var track: AudioTrack
        private var played = 0.0
        private var at = 0L

        @Implementation
        override fun play() {
            super.play()
            at = SystemClock.uptimeMillis()
        }

        @Implementation
        override fun getPlaybackHeadPosition(): Int {
            val now = SystemClock.uptimeMillis()
            if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - at) * track.sampleRate / 1000.0
            at = now
            played = minOf(played, super.getPlaybackHeadPosition().toDouble())
            return played.toInt()
        }

        @Implementation
        override fun flush() {
            super.flush()
            played = 0.0
        }
    }

    /** "Breath counting" tapped on [home]'s plan and played from its audio page, once its audio is fetched: the player. */
    private fun playBreathCounting(home: Activity): ContentFlowActivity {
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        // the bundled start page moves on to the audio page by itself after 1.5 s (ContentTextFragment, not M1)
        assertTrue("the audio page", JobRun.awaitTrue {
            activity.supportFragmentManager.fragments.any { it is ContentAudioFragment } })
        assertTrue("the audio fetched from Storage", JobRun.awaitTrue { FirebaseFileManger.getLocalFile("meditations/breath.wav").exists() })
        JobRun.tap(activity.findViewById<View>(R.id.ivPlay))
        assertTrue("playing", JobRun.awaitTrue { JobRun.SessionController.state?.state == PlaybackState.STATE_PLAYING })
        return activity
    }

    /** The position the system's media controls show: the session's last published one, run on while it plays. */
    private fun shownPosition(): Long = requireNotNull(JobRun.SessionController.state).let {
        if (it.state != PlaybackState.STATE_PLAYING) it.position
        else it.position + ((SystemClock.elapsedRealtime() - it.lastPositionUpdateTime) * it.playbackSpeed).toLong()
    }

    /** Taps [control] while the audio plays; by how much the shown position moved, beside the time that went by. */
    private fun seekBy(activity: Activity, control: Int): Long {
        val before = shownPosition()
        val since = SystemClock.elapsedRealtime()
        val published = JobRun.SessionController.state
        JobRun.tap(activity.findViewById<View>(control))
        assertTrue("the seek published", JobRun.awaitTrue {
            JobRun.SessionController.state.let { it !== published && it?.state == PlaybackState.STATE_PLAYING } })
        return shownPosition() - before - (SystemClock.elapsedRealtime() - since)
    }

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
    fun aMeditationWhoseContentHasNoStartPageOpensWithTheBundledOne() {
        // the server's meditation holds only its audio page; the player puts its bundled start page before it
        val home = JobRun.newGuestAtHome { it.replace("""\"${'$'}start\":{\"type\":\"text\",\"progress\":1,\"data\":{\"actions\":[{\"label\":\"Go\"}]}},""", "") }
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the audio page", JobRun.awaitTrue {
            activity.supportFragmentManager.fragments.any { it is ContentAudioFragment } })
    }

    @Test
    fun aMeditationThatEndsInTheBackgroundIsNotified() {
        JobRun.relaySessionCalls()
        JobRun.storage()
        val home = JobRun.newGuestAtHome()
        val activity = playBreathCounting(home)
        // the user leaves the app while the 15 s audio plays; it plays on to its end
        JobRun.leave()
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        assertTrue("the completion notification", JobRun.awaitTrue(60_000) {
            posted.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Meditation Completed" } })
    }

    @Test
    fun aMeditationPausedAndPlayedAgainPlaysInTheForeground() {
        JobRun.relaySessionCalls()
        JobRun.storage()
        playBreathCounting(JobRun.newGuestAtHome())
        // the playback notification's Pause, then its Play, tapped
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        for ((action, state) in listOf("Pause" to PlaybackState.STATE_PAUSED, "Play" to PlaybackState.STATE_PLAYING)) {
            var tapped: Notification.Action? = null
            assertTrue("the notification's $action", JobRun.awaitTrue {
                tapped = posted.allNotifications.flatMap { it.actions.orEmpty().toList() }.firstOrNull { it.title?.toString() == action }; tapped != null })
            tapped!!.actionIntent.send()
            assertTrue("state $state", JobRun.awaitTrue { JobRun.SessionController.state?.state == state })
        }
        // the service that plays it: the one that bound PlayerService to share its playback notification
        val service = shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.filterIsInstance<PlayerServiceConnection>()
            .first().let { PlayerServiceConnection::class.java.getDeclaredField("service").apply { isAccessible = true }.get(it) as MediaPlaybackService }
        assertTrue("in the foreground again", JobRun.awaitTrue { !shadowOf(service).isForegroundStopped })
    }

    @Test
    fun theMeditationPlaysToItsEndAndCompletesTheTask() {
        JobRun.relaySessionCalls()
        JobRun.storage()
        // the server's reward for the task's completion and its meditation streak
        JobRun.put("rewards/reward-breath-done", mapOf("referenceID" to "t-breath", "referenceIDType" to "t-breath::TASK",
            "referenceType" to "TASK", "type" to "XP", "quantity" to 20L, "eventType" to "COMPLETION"))
        JobRun.put("streaks/streak-meditation", mapOf("streakType" to "MEDITATION", "isSyncToServer" to true))
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        val activity = playBreathCounting(home)
        // the 15 s audio: forward moves the position on by the player's step (10 s), rewind moves it back as far
        val forward = seekBy(activity, R.id.ivForward)
        assertTrue("forward moved $forward ms", abs(forward - 10_000) < 1_000)
        val rewind = seekBy(activity, R.id.ivRewind)
        assertTrue("rewind moved $rewind ms", abs(rewind + 10_000) < 1_000)

        assertTrue("the day's progress holds the task", JobRun.awaitTrue(90_000) { "t-breath" in dayTasks(uid) })
        // the reward screen shows the task's reward, the user's totals and a started meditation streak keep it
        val reward = JobRun.follow(activity, RewardActivity::class.java).window.decorView
        assertTrue("the reward, shown: ${JobRun.shownTexts(reward)}", JobRun.awaitTrue { JobRun.shownTexts(reward).containsAll(listOf("You Gained", "+20")) })
        fun game() = JobRun.find("userGameProgress", "uid", uid).orEmpty()
        assertTrue("stored: ${game()}", JobRun.awaitTrue { (game()["rewardQty"] as? Map<*, *>)?.get("XP") == 20L &&
            ((game()["userStreaks"] as? Map<*, *>)?.get("MEDITATION") as? Map<*, *>)?.get("counter").toString() == "1" })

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
