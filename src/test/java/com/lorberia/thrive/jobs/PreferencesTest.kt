package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
 * next session. In a guided meditation's player (ContentFlowActivity's audio page) the choice is also saved to the
 * user's meditation journey ("activePreferences"), which the next guided session starts from.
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
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val serviceIntent = Intent(app, PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
            ComponentName(app, PlayerService::class.java), service.onBind(serviceIntent))
        val media = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlaybackService::class.java),
            media.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val uid = JobRun.signUp()
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Ada",
            "active" to mapOf("PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm", "type" to "PRIMARY_HABIT_MEDITATION",
            "active" to true, "duration" to 21L, "subscriptionType" to "FREE"))
        JobRun.put("journeys/journey-calm/journeySections/section-1", mapOf("id" to "section-1", "rank" to 1L,
            "tasks" to mapOf("med-calm" to mapOf("id" to "med-calm", "title" to "Calm breath", "rank" to 1L, "durationMin" to 1L))))
        JobRun.put("userJourneys/uj-$uid", mapOf("id" to "uj-$uid", "uid" to uid, "journeyId" to "journey-calm",
            "type" to "PRIMARY_HABIT_MEDITATION"))
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to emptyMap<String, Any>()))
        // the device holds the user's journeys as synced at sign-in
        runBlocking { UserJourneysLocalDataSource().createUserJourney(UserJourneyEntity(id = "uj-$uid", uid = uid,
            journeyId = "journey-calm", type = "PRIMARY_HABIT_MEDITATION")) }
        val storage = Files.createTempDirectory("storage").toFile()
        System.setProperty("thrive.storage.dir", storage.path)
        File(storage, "meditation/sounds/piano.ogg").apply { parentFile.mkdirs(); writeBytes(ByteArray(64)) }
        File(storage, "meditations/calm.wav").apply { parentFile.mkdirs(); writeBytes(ByteArray(64)) }
        // the task's start page is replaced by the bundled one, which leads to its "audio_2" page (ContentFlowActivity)
        val start = JSONObject().put("type", "text").put("data", JSONObject())
        val audio = JSONObject().put("type", "audio").put("progress", 2).put("data", JSONObject()
            .put("title", "Calm breath").put("audioUri", "meditations/calm.wav").put("play", true)
            .put("backgroundImageUri", "meditation_card_background_incomplete").put("imageUri", "ic_tree_full"))
        JobRun.put("tasks/med-calm", mapOf("referenceId" to "med-calm",
            "content" to JSONObject().put("flow", JSONObject().put("\$start", start).put("audio_2", audio)).toString()))
        val sounds = """{"sounds":{"storageFolderRef":"meditation/sounds","list":[{"name":"Piano","type":"MUSIC","fileName":"piano.ogg","subscription":"FREE"}]}}"""
        val task = MeditationTaskModel(id = "med-calm", title = "Calm breath", journeyId = "journey-calm",
            journeySectionId = "section-1", journeySectionRank = 1, durationMin = 1, state = State.CURRENT,
            journeyPreferences = sounds)
        SharedPrefManager.getInstance().saveGameSession(GameSession())
        val activity = JobRun.start(ContentFlowActivity::class.java, Intent(app, ContentFlowActivity::class.java)
            .putExtra("KEY_JOURNEYTASKMODEL", task).putExtra("KEY_MEDITATION", true))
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
            (JobRun.get("userJourneys/uj-$uid")?.get("activePreferences") as String?)?.contains("\"Piano\"") == true })
    }
}
