package com.lorberia.thrive.jobs

import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.store.SharedPrefManager
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 8, reading an article: ContentFlowActivity opened for an article task loads the task's content flow from
 * "tasks" (by reference id) and shows its first page, with "$name" replaced by the user's first name and "day$"
 * by the task's day.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theArticlesFirstPageIsShownForTheUser() {
        val app = RuntimeEnvironment.getApplication()
        val uid = JobRun.guest()
        // the user's path and progress, as a user opening an article from home has them
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm", "type" to "PRIMARY_HABIT_MEDITATION",
            "active" to true, "duration" to 21L, "subscriptionType" to "FREE"))
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to emptyMap<String, Any>()))
        SharedPrefManager.getInstance().saveUserName(app, "Ada Lovelace")
        val page = JSONObject().put("type", "text").put("progress", 1).put("data", JSONObject()
            .put("contentTitle", "Breathe with me, \$name")
            .put("content", "day\$ of your calm path")
            .put("actions", org.json.JSONArray().put(JSONObject().put("label", "Done").put("markCompletion", true))))
        val flow = JSONObject().put("flow", JSONObject().put("\$start", page))
        val task = ArticleTaskModel(id = "article-breath", title = "Breathe", journeyId = "journey-calm",
            journeySectionId = "section-3", journeySectionRank = 3, taskType = "ARTICLE", state = State.CURRENT)
        val activity = JobRun.openArticle(task, flow, 3L)
        var shown = emptyList<String>()
        JobRun.idleUntil { shown = JobRun.texts(activity.window.decorView); shown.any { it.contains("Ada") } }

        assertTrue(shown.toString(), shown.any { it.contains("Breathe with me, Ada") })
        assertTrue(shown.toString(), shown.any { it.contains("Day 3 of your calm path") })
    }
}
