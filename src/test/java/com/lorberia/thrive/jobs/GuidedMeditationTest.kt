package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.IBinder
import android.os.Process
import android.view.View
import androidx.media.MediaBrowserServiceCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.file.Files

/**
 * Job 7, a guided meditation: ContentFlowActivity opened for a meditation task shows the bundled start page, then
 * the task's audio page, which fetches the audio file from Storage; Play has MediaPlaybackService's ExoPlayer play it
 * to its end, which completes the task: the day's progress holds it and the flow closes ("\$finish"; the reward
 * screen opens only when the flow has rewards, and ContentFlowActivity's `rewards` list stays empty).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GuidedMeditationTest.SessionController::class])
class GuidedMeditationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** A controller reads the metadata its session published last, as Android's session service answers it. */
    @Implements(MediaController::class)
    class SessionController : ShadowMediaController() {
        @Implementation
        public override fun getMetadata(): MediaMetadata? = published

        companion object {
            var published: MediaMetadata? = null
        }
    }

    /**
     * Android's media session service hands a controller's calls (play, stop, seek, commands) to the session's
     * callback; Robolectric's is an empty proxy, so the test plays its part.
     */
    private fun relaySessionCalls() {
        fun default(m: Method): Any? = when (m.returnType) {
            java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; java.lang.Float.TYPE -> 0f
            IBinder::class.java -> Binder()
            else -> null
        }
        fun proxy(type: Class<*>, call: (Method, Array<Any?>) -> Any?): Any {
            val binder = Binder()
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
                when {
                    m.name == "asBinder" -> binder
                    m.declaringClass == Any::class.java -> m.invoke(binder, *(a ?: emptyArray()))
                    else -> call(m, a ?: emptyArray())
                }
            }
        }
        val service = proxy(Class.forName("android.media.session.ISessionManager")) { m, a ->
            if (m.name != "createSession") return@proxy default(m)
            val callback = a[1]!!
            // the controller's play(pkg, ...) reaches the session as onPlay(pkg, pid, uid, ...), sendCommand as onCommand
            val controller = proxy(Class.forName("android.media.session.ISessionController")) { cm, ca ->
                val name = if (cm.name == "sendCommand") "onCommand" else "on" + cm.name.replaceFirstChar { it.uppercase() }
                callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == ca.size + 2 }
                    ?.invoke(callback, ca[0], Process.myPid(), Process.myUid(), *ca.copyOfRange(1, ca.size))
                default(cm)
            }
            proxy(Class.forName("android.media.session.ISession")) { sm, sa ->
                if (sm.name == "setMetadata") SessionController.published = sa[0] as MediaMetadata?
                if (sm.name == "getController") controller else default(sm)
            }
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager::class.java)
        MediaSessionManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager, service)
    }

    /** The system binds the app's own services: the media browser's by its browse action, the audio page's PlayerService. */
    private fun bindServices() {
        val app = RuntimeEnvironment.getApplication()
        relaySessionCalls()
        val browse = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, MediaPlaybackService::class.java))
        val media = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, browse.component, media.onBind(browse))
        val sounds = Intent(app, PlayerService::class.java)
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sounds, sounds.component, player.onBind(sounds))
    }

    /**
     * The tasks the user's day-progress documents hold: a new day's document is written with set() from the
     * "tasks.<id>" update map (UpdateUserDayProgressInlined), an existing one updated by that path.
     */
    private fun dayTasks(uid: String): Set<String> =
        JobRun.await(FirebaseFirestore.getInstance().collection("userProgress").document("progress-$uid")
            .collection("userDayProgress").get()).documents.flatMap { doc ->
                (doc.get("tasks") as? Map<*, *>)?.keys.orEmpty().map { it.toString() } +
                    doc.data.orEmpty().keys.filter { it.startsWith("tasks.") }.map { it.removePrefix("tasks.") }
            }.toSet()

    /** A second of silence as 8 kHz mono 16-bit PCM WAV. */
    private fun silentWav(file: File) {
        val samples = 8000
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            out.writeBytes("RIFF"); le32(36 + samples * 2); out.writeBytes("WAVE")
            out.writeBytes("fmt "); le32(16); le16(1); le16(1); le32(8000); le32(16000); le16(2); le16(16)
            out.writeBytes("data"); le32(samples * 2); out.write(ByteArray(samples * 2))
        }
        file.parentFile.mkdirs()
        file.writeBytes(bytes.toByteArray())
    }


    @Test
    fun theMeditationPlaysToItsEndAndCompletesTheTask() {
        // a process holds one app: the media connection an earlier test's app made (to its own service) is not this one's
        MusicServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        bindServices()
        val uid = JobRun.signUp()
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Ada", "active" to mapOf("PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm", "type" to "PRIMARY_HABIT_MEDITATION",
            "active" to true, "duration" to 21L, "subscriptionType" to "FREE"))
        JobRun.put("journeys/journey-calm/journeySections/section-1", mapOf("id" to "section-1", "rank" to 1L,
            "tasks" to mapOf("med-calm" to mapOf("id" to "med-calm", "title" to "Calm breath", "rank" to 1L, "durationMin" to 1L))))
        JobRun.put("userJourneys/uj-$uid", mapOf("id" to "uj-$uid", "uid" to uid, "journeyId" to "journey-calm",
            "type" to "PRIMARY_HABIT_MEDITATION", "activeJourneySectionRank" to 1L, "activeJourneySectionId" to "section-1"))
        val storage = Files.createTempDirectory("storage").toFile()
        System.setProperty("thrive.storage.dir", storage.path)
        val audioUri = "meditations/calm.wav" // a path in the audio bucket, as the content names it (FirebaseFileManger)
        silentWav(File(storage, "meditations/calm.wav"))
        // a meditation's own start page is replaced by the bundled one, which leads to "audio_2" (ContentFlowActivity)
        val start = JSONObject().put("type", "text").put("progress", 1).put("data", JSONObject().put("actions", JSONArray().put(JSONObject().put("label", "Go"))))
        val audio = JSONObject().put("type", "audio").put("progress", 2).put("data", JSONObject()
            .put("title", "Calm breath").put("audioUri", audioUri).put("play", true)
            .put("backgroundImageUri", "meditation_card_background_incomplete").put("imageUri", "ic_tree_full")
            .put("onComplete", JSONObject().put("next", "\$finish").put("isMarkCompletion", true).put("taskEventType", "MEDITATION_COMPLETION")))
        val flow = JSONObject().put("flow", JSONObject().put("\$start", start).put("audio_2", audio))
        JobRun.put("tasks/med-calm", mapOf("referenceId" to "med-calm", "content" to flow.toString()))

        val task = MeditationTaskModel(id = "med-calm", title = "Calm breath", journeyId = "journey-calm",
            journeySectionId = "section-1", journeySectionRank = 1, durationMin = 1, state = State.CURRENT)
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentFlowActivity::class.java)
            .putExtra("KEY_JOURNEYTASKMODEL", task)
            .putExtra("KEY_MEDITATION", true)
            .putExtra("KEY_JOURNEYSECTIONRANK", 1L)
        // home starts a game session on each visit (HomeViewModel.startGameSession) before it opens a task
        SharedPrefManager.getInstance().saveGameSession(GameSession())
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to emptyMap<String, Any>()))
        val activity = JobRun.start(ContentFlowActivity::class.java, intent)
        // the bundled start page moves on to the audio page by itself after 1.5 s (ContentTextFragment, not M1)

        var player: ContentAudioFragment? = null
        assertTrue("the audio page", JobRun.awaitTrue {
            player = activity.supportFragmentManager.fragments.filterIsInstance<ContentAudioFragment>().firstOrNull(); player != null })
        assertTrue("the audio fetched from Storage", JobRun.awaitTrue { FirebaseFileManger.getLocalFile(audioUri).exists() || player!!.allPersonalizedUris.any { FirebaseFileManger.getLocalFile(it).exists() } })
        JobRun.tap(activity.findViewById<View>(R.id.ivPlay))

        assertTrue("the flow closes at the audio's end", JobRun.awaitTrue(30_000) { activity.isFinishing })
        assertTrue("the day's progress holds the task", JobRun.awaitTrue { "med-calm" in dayTasks(uid) })
    }
}
