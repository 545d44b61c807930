package com.lorberia.thrive.jobs

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.SurveyDialog
import com.lorberia.thrive.screens.content.TreeInfoDialog
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Meditation preferences: the music and sounds panel of the meditation player fetches a tapped music track
 * from Storage, keeps it as the user's music ("Music"), and on confirm keeps the background sound switched on for the
 * next session. A new guest opens the timer from home; its sound icon shows the timer's and the tree's notes the first
 * two times, then the panel, which leaves the timer in reach once confirmed. In a guided meditation opened from home's plan (ContentFlowActivity's audio page) the choice is also
 * saved to the user's meditation journey ("activePreferences"), which the next guided session starts from.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTappedMusicIsFetchedAndKeptForNextTime() {
        val app = RuntimeEnvironment.getApplication()
        JobRun.storage()
        val home = JobRun.newGuestAtHome()
        JobRun.tapCompose(home.window.decorView, "Meditate with a timer")
        val activity = JobRun.follow(home, UnguidedMeditationActivity::class.java) as UnguidedMeditationActivity
        val fragments = activity.supportFragmentManager
        // the first time, the sound icon shows the timer's note, the second time the tree's, then the panel
        for ((dialog, button) in listOf(SurveyDialog::class.java to "Start", TreeInfoDialog::class.java to "Got it")) {
            JobRun.tap(activity.binding.icon)
            var shown: DialogFragment? = null
            assertTrue(button, JobRun.awaitTrue { shown = fragments.fragments.filterIsInstance(dialog).firstOrNull(); shown?.dialog?.isShowing == true })
            JobRun.tap(shown!!.requireDialog().window!!.decorView, button)
            assertTrue(JobRun.awaitTrue { shown!!.dialog == null })
        }
        JobRun.tap(activity.binding.icon)
        var panel: PreferencesMusicSoundFragment? = null
        assertTrue("the sounds panel", JobRun.awaitTrue { panel = fragments.fragments.filterIsInstance<PreferencesMusicSoundFragment>().firstOrNull(); panel?.view?.isShown == true })
        val music: RecyclerView = panel!!.binding.preferenceRecyclerMusic
        assertTrue("the music tiles", JobRun.awaitTrue { music.adapter?.itemCount == 2 && music.childCount == 2 })

        JobRun.tap(music.getChildAt(0))
        val prefs = SharedPrefManager.getInstance()
        assertTrue("kept as the user's music", JobRun.awaitTrue { prefs.getMusic() == "Piano" })
        assertTrue(FirebaseFileManger.getSoundFile(app, "Piano").exists())

        JobRun.tap(panel!!.binding.btnConfirm)
        assertTrue("the panel closes", JobRun.awaitTrue { panel!!.view == null })
        assertTrue(SharedPrefManager.readBoolean(app, "Toggle state", false))
        assertEquals("Piano", prefs.getMusic())
        JobRun.tap(activity.binding.icon) // the timer is in reach again: its sound icon opens the panel anew
        assertTrue("the panel again", JobRun.awaitTrue { fragments.fragments.any { it is PreferencesMusicSoundFragment && it !== panel && it.view?.isShown == true } })
    }

    @Test
    fun theGuidedPlayerSavesTheChoiceInTheUsersMeditationJourney() {
        JobRun.storage()
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val activity = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the audio page", JobRun.awaitTrue {
            activity.supportFragmentManager.fragments.any { it is ContentAudioFragment } })

        JobRun.tap(activity.findViewById<android.view.View>(R.id.meditationPreferencesSound))
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<PreferencesMusicSoundFragment>().single()
        val music: RecyclerView = panel.binding.preferenceRecyclerMusic
        assertTrue("the music tile", JobRun.awaitTrue { music.childCount == 1 })
        JobRun.tap(music.getChildAt(0))
        assertTrue("kept as the user's music", JobRun.awaitTrue { SharedPrefManager.getInstance().getMusic() == "Piano" })
        // the guided player's panel has no confirm button: it confirms what is chosen a second after it shows
        // (PreferencesMusicSoundFragment.onResume); the user leaves it with back and opens it again
        JobRun.back(activity)
        JobRun.tap(activity.findViewById<android.view.View>(R.id.meditationPreferencesSound))

        assertTrue("saved in the user's journey", JobRun.awaitTrue {
            JobRun.await(FirebaseFirestore.getInstance().collection("userJourneys").whereEqualTo("uid", uid).get()).documents
                .any { (it.get("activePreferences") as String?)?.contains("\"Piano\"") == true } })
    }
}
