/*
 * Drives the seeded article "How habits form" (task a-habits) through ContentFlowActivity using
 * JobRun: open it from home, wait for its page, tap Done, and follow to RewardActivity. Other
 * tests change the seed before the guest is created, by putting a subtitles file in a temporary
 * storage directory, replacing a page type in the seed text, or building a whole flow with
 * org.json. They then check what the page shows and what the goal list keeps across scrolling and
 * repeated taps. Stored results are polled with awaitTrue rather than read once.
 */
package com.lorberia.thrive.jobs

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reading an article: a new guest taps today's article on home; ContentFlowActivity shows its page from
 * "tasks" ("\$name" and "day\$" filled in); its Done completes the task, which is recorded in the user's article path
 * (the userJourneys document of the journey the user's `active` names for ARTICLE) as the reward screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anArticleReadToItsEndIsRecordedInItsPath() {
        val home = JobRun.newGuestAtHome()
        // Read after newGuestAtHome, so this is the new guest's uid.
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        val root = article.window.decorView
        // The page loads after the activity starts, so its text is awaited rather than asserted at
        // once.
        assertTrue("the page, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Day 1 of your reading path" in JobRun.shownTexts(root) })
        JobRun.tap(root, "Done")
        JobRun.follow(article, RewardActivity::class.java)

        // The user's active map names one journey per content kind; a missing user or map makes
        // the cast throw and ends the test.
        val path = (JobRun.find("users", "uid", uid)?.get("active") as Map<*, *>)["ARTICLE"] as String
        assertTrue("the task in its path's tasksCompleted", JobRun.awaitTrue {
            // Each poll queries userJourneys by uid and journeyId again; a missing or non-list
            // tasksCompleted counts as not yet recorded.
            val journeys = JobRun.await(FirebaseFirestore.getInstance().collection("userJourneys").whereEqualTo("uid", uid).whereEqualTo("journeyId", path).get())
            (journeys.documents.firstOrNull()?.get("tasksCompleted") as? List<*>)?.contains("a-habits") == true })
    }

    @Test
    fun anArticleWhoseSubtitlesDoNotParseIsStillRead() {
        // Storage holds the page's subtitles, a header line that is no cue before their one cue
        val storage = kotlin.io.path.createTempDirectory("storage").toFile()
        storage.resolve("articles/a-habits").mkdirs()
        // The timestamps use the comma form while the first line is a WebVTT header, a mix that
        // fits neither format cleanly.
        storage.resolve("articles/a-habits/1.srt").writeText("WEBVTT\n\n1\n00:00:00,000 --> 00:00:02,000\nHow habits form\n")
        // The property names the temporary tree as the storage directory, under the same relative
        // path checked below.
        System.setProperty("thrive.storage.dir", storage.path)
        try {
            val home = JobRun.newGuestAtHome()
            JobRun.tapCompose(home.window.decorView, "How habits form")
            val article = JobRun.follow(home, ContentFlowActivity::class.java)
            val root = article.window.decorView
            // Waiting for the local copy first shows the fetch happened, so the page check covers
            // a subtitle parse failure and not a missing file.
            assertTrue("the subtitles fetched", JobRun.awaitTrue { FirebaseFileManger.getLocalFile("articles/a-habits/1.srt").exists() })
            assertTrue("the page, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Day 1 of your reading path" in JobRun.shownTexts(root) })
            JobRun.tap(root, "Done")
            JobRun.follow(article, RewardActivity::class.java)
        } finally {
            // Cleared in finally so later tests in the same JVM do not read from this temporary
            // directory.
            System.clearProperty("thrive.storage.dir")
        }
    }

    @Test
    fun anArticleWhosePageIsARitualSetupMatchStepShowsIt() {
        // The seed holds content as a JSON string inside JSON, hence the escaped quotes; the
        // replace changes only the type of the text page whose contentTitle starts with "How
        // habits form".
        val home = JobRun.newGuestAtHome { it.replace("""{\"type\": \"text\", \"progress\": 1, \"data\": {\"contentTitle\": \"How habits form""",
            """{\"type\": \"ritualSetupMatch\", \"progress\": 1, \"data\": {\"contentTitle\": \"How habits form""") }
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val root = JobRun.follow(home, ContentFlowActivity::class.java).window.decorView
        assertTrue("the page, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Day 1 of your reading path" in JobRun.shownTexts(root) })
    }

    /** The seed with today's article's content made of [steps] (the flow's steps by key). */
    private fun articleOf(steps: JSONObject): (String) -> String = { seed ->
        JSONObject(seed).apply { getJSONObject("tasks").getJSONObject("a-habits").put("content", JSONObject().put("flow", steps).toString()) }.toString()
    }

    /** A goal page's data: [names] to pick from, several at once, and the step after it. */
    private fun goalPage(vararg names: String, next: JSONObject) = JSONObject().put("question", "What brings you here?").put("reArrange", true)
        .put("goalDropDown", JSONArray(names.map { JSONObject().put("id", it.lowercase()).put("content", it).put("image", "ic_tab_articles").put("goal", it) }))
        .put("selectionFrom", JSONObject.NULL).put("analyticsEventName", "goalPageShown").put("action", next.put("label", "Next"))

    @Test
    fun aGoalPickedOnAnArticlesGoalPageShowsAgainWhenTheListIsScrolledBack() {
        // Thirty goals make the list taller than its view, so it can scroll.
        val names = (1..30).map { "Goal $it" }.toTypedArray()
        // One "$start" ritualGoal page whose Next marks the task complete with a PAGE_READ event.
        val home = JobRun.newGuestAtHome(articleOf(JSONObject().put("\$start", JSONObject().put("type", "ritualGoal").put("progress", 1)
            .put("data", goalPage(*names, next = JSONObject().put("markCompletion", true).put("taskEventType", "PAGE_READ"))))))
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        val root = article.window.decorView
        // Goal 1 is picked so that its row is scrolled away and rebound when the list comes back.
        JobRun.tap(root, "Goal 1")
        val list = article.findViewById<RecyclerView>(R.id.rvGoals)
        // Each negative drag of half the height moves content up; stopping once
        // canScrollVertically(1) is false, and the cap of 20, keep the loop bounded.
        repeat(20) { if (list.canScrollVertically(1)) JobRun.drag(list, -list.height / 2f) }
        // "Goal 2" being gone shows the top rows really left the screen.
        assertTrue("the list's end, shown: ${JobRun.shownTexts(root)}", "Goal 30" in JobRun.shownTexts(root) && "Goal 2" !in JobRun.shownTexts(root))
        // Positive drags move back toward the top until it cannot scroll further up.
        repeat(20) { if (list.canScrollVertically(-1)) JobRun.drag(list, list.height / 2f) }
        assertTrue("the list's top, shown: ${JobRun.shownTexts(root)}", "Goal 2" in JobRun.shownTexts(root) && !list.canScrollVertically(-1))
    }

    @Test
    fun aGoalTappedTwiceOnAnArticlesGoalPageIsReportedOnce() {
        // The goal page with Sleep and Focus leads through "next" to a report page that takes its
        // selection from "$start" and shows it under the template row "Your goals".
        val home = JobRun.newGuestAtHome(articleOf(JSONObject()
            .put("\$start", JSONObject().put("type", "ritualGoal").put("progress", 1)
                .put("data", goalPage("Sleep", "Focus", next = JSONObject().put("next", "report").put("taskEventType", "PAGE_READ"))))
            .put("report", JSONObject().put("type", "report").put("progress", 2).put("data", JSONObject()
                .put("title", "Your plan").put("subtitle", "").put("selectionFrom", "\$start").put("selectionAll", false)
                .put("template", JSONArray().put(JSONObject().put("id", "goals").put("content", "Your goals").put("image", "ic_tab_articles")))
                .put("action", JSONObject().put("label", "Start").put("markCompletion", true).put("taskEventType", "PAGE_READ"))))))
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        val root = article.window.decorView
        JobRun.tap(root, "Sleep")
        // A second tap on the same goal must not produce a second entry in the report.
        JobRun.tap(root, "Sleep")
        JobRun.tap(root, "Next")
        assertTrue("the report, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Your goals" in JobRun.shownTexts(root) })
        // The text right after the "Your goals" heading must be exactly "sleep", the id goalPage
        // makes by lowercasing, so a duplicate or an empty selection fails.
        assertEquals("the goals picked", "sleep", JobRun.shownTexts(root).let { it[it.indexOf("Your goals") + 1] })
    }
}
