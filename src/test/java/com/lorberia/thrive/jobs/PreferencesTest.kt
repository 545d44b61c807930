package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * next session.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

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
        activity.binding.icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<PreferencesMusicSoundFragment>().single()
        val music: RecyclerView = panel.binding.preferenceRecyclerMusic
        assertTrue("the music tiles", JobRun.awaitTrue { music.adapter?.itemCount == 2 && music.childCount == 2 })

        music.getChildAt(0).performClick()
        assertTrue("kept as the user's music", JobRun.awaitTrue { prefs.getMusic() == "Piano" })
        assertTrue(FirebaseFileManger.getSoundFile(app, "Piano").exists())

        panel.binding.btnConfirm.performClick()
        assertTrue(SharedPrefManager.readBoolean(app, "Toggle state", false))
        assertEquals("Piano", prefs.getMusic())
    }
}
