package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/**
 * Job 10, meditation preferences: the music and sounds panel of the meditation player fetches a tapped music track
 * from Storage, keeps it as the user's music ("Music"), and on confirm keeps the background sound switched on for the
 * next session. In a guided meditation opened from home's plan (ContentFlowActivity's audio page) the choice is also
 * saved to the user's meditation journey ("activePreferences"), which the next guided session starts from.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTappedMusicIsFetchedAndKeptForNextTime() {
        val app = RuntimeEnvironment.getApplication()
        val auth = FirebaseAuth.getInstance()
        auth.signOut(); JobRun.await(auth.signInAnonymously())
        val storage = Files.createTempDirectory("storage").toFile()
        System.setProperty("thrive.storage.dir", storage.path)
        File(storage, "meditation/sounds/piano.ogg").apply { parentFile.mkdirs(); writeBytes(ByteArray(64)) }
        val prefs = SharedPrefManager.getInstance()
        prefs.setSurveySeen(true); prefs.setTreeInfoSeen(true)
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val serviceIntent = Intent(app, PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
            ComponentName(app, PlayerService::class.java), service.onBind(serviceIntent))

        val activity = JobRun.start(UnguidedMeditationActivity::class.java)
        JobRun.tap(activity.binding.icon)
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<PreferencesMusicSoundFragment>().single()
        val music: RecyclerView = panel.binding.preferenceRecyclerMusic
        assertTrue("the music tiles", JobRun.awaitTrue { music.adapter?.itemCount == 2 && music.childCount == 2 })

        JobRun.tap(music.getChildAt(0))
        assertTrue("kept as the user's music", JobRun.awaitTrue { prefs.getMusic() == "Piano" })
        assertTrue(FirebaseFileManger.getSoundFile(app, "Piano").exists())

        JobRun.tap(panel.binding.btnConfirm)
        assertTrue(SharedPrefManager.readBoolean(app, "Toggle state", false))
        assertEquals("Piano", prefs.getMusic())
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
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        JobRun.tap(activity.findViewById<android.view.View>(R.id.meditationPreferencesSound))

        assertTrue("saved in the user's journey", JobRun.awaitTrue {
            JobRun.await(FirebaseFirestore.getInstance().collection("userJourneys").whereEqualTo("uid", uid).get()).documents
                .any { (it.get("activePreferences") as String?)?.contains("\"Piano\"") == true } })
    }
}
