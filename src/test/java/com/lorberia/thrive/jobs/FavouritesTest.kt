package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.store.SharedPrefManager
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 16, favourites: the star on an open task adds it to the user's favourites in "userFavorites"; tapping it
 * again takes it out.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theStarAddsTheTaskToFavouritesAndASecondTapRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        val uid = JobRun.guest()
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to emptyMap<String, Any>()))
        JobRun.put("userGameProgress/game-$uid", mapOf("id" to "game-$uid", "uid" to uid, "rewardQty" to mapOf("HC" to 40L, "XP" to 100L)))
        SharedPrefManager.getInstance().saveUserName(app, "Ada Lovelace")
        val page = JSONObject().put("type", "text").put("progress", 1).put("data", JSONObject()
            .put("contentTitle", "Breathe with me, \$name")
            .put("content", "day\$ of your calm path")
            .put("actions", org.json.JSONArray().put(JSONObject().put("label", "Done").put("isMarkCompletion", true))))
        val flow = JSONObject().put("flow", JSONObject().put("\$start", page))
        JobRun.await(FirebaseFirestore.getInstance().collection("tasks").document("article-breath")
            .set(mapOf("referenceId" to "article-breath", "content" to flow.toString())))

        val task = ArticleTaskModel(id = "article-breath", title = "Breathe", journeyId = "journey-calm",
            journeySectionId = "section-3", journeySectionRank = 3, taskType = "ARTICLE", state = State.CURRENT)
        // the text page connects a media browser to the player service, which Robolectric doesn't start by itself
        val service = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        val serviceIntent = Intent("android.media.browse.MediaBrowserService").setComponent(ComponentName(app, MediaPlaybackService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
            ComponentName(app, MediaPlaybackService::class.java), service.onBind(serviceIntent))

        val intent = Intent(app, ContentFlowActivity::class.java)
            .putExtra("KEY_JOURNEYTASKMODEL", task)
            .putExtra("KEY_MEDITATION", false)
            .putExtra("KEY_JOURNEYSECTIONRANK", 3L)
        val activity = Robolectric.buildActivity(ContentFlowActivity::class.java, intent).setup().get()
        var shown = emptyList<String>()
        JobRun.idleUntil { shown = JobRun.texts(activity.window.decorView); shown.any { it.contains("Ada") } }

        fun favourites() = JobRun.await(FirebaseFirestore.getInstance().collection("userFavorites").get())
            .documents.filter { it.data.toString().contains("article-breath") }
        val star = activity.findViewById<View>(com.lorberia.thrive.R.id.iv_favorite_status)
        JobRun.tap(star)
        JobRun.idleUntil { favourites().isNotEmpty() }
        assertTrue(favourites().isNotEmpty())
        assertTrue(star.isSelected)

        JobRun.tap(star)
        JobRun.idleUntil { favourites().isEmpty() }
        assertTrue(favourites().isEmpty())
    }
}
