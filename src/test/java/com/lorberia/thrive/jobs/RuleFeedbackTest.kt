package com.lorberia.thrive.jobs

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.engine.presenter.feedback.FeedbackActivity
import com.lorberia.thrive.screens.content.ContentFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rule-triggered feedback: home loads the rules ("rules"), templates ("templates") and the new user's event
 * counts ("events"); a new guest reads today's article to its Done, which counts an ARTICLE event that meets a rule,
 * so FeedbackActivity opens for the rule's template and a user rule is recorded; a like on that screen stores the
 * answer in "interactionResponse" and completes the user rule.
 */
@RunWith(RobolectricTestRunner::class)
class RuleFeedbackTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anArticlesDoneMeetingARuleAsksForFeedbackAndStoresTheAnswer() {
        JobRun.put("rules/after-an-article", mapOf("id" to "after-an-article", "targetID" to "article-feedback",
            "expression" to "{\"ARTICLE\": {\"\$gte\": 1}}", "expiryTime" to 3_600_000L, "type" to "FEEDBACK"))
        JobRun.put("templates/tpl-article", mapOf("id" to "tpl-article", "targetID" to "article-feedback",
            "title" to "How was today's read?", "subTitle" to "", "eventType" to "article", "type" to "FULL_PAGE",
            "questions" to emptyList<Any>()))
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        JobRun.tap(article.window.decorView, "Done")

        val feedback = JobRun.follow(article, FeedbackActivity::class.java)
        assertTrue("the user rule", JobRun.awaitTrue { JobRun.find("userRules", "uid", uid) != null })
        val like = feedback.findViewById<View>(R.id.likeSelection)
        assertTrue("the like shown", JobRun.awaitTrue { like.isShown })
        JobRun.tap(like)
        assertTrue("the answer stored", JobRun.awaitTrue { JobRun.find("interactionResponse", "uid", uid) != null })
        val response = requireNotNull(JobRun.find("interactionResponse", "uid", uid))
        assertEquals("article-feedback", response["targetID"])
        assertEquals("5 Star", ((response["answers"] as List<*>).single() as Map<*, *>)["answer"])
        assertTrue("user rule completed", JobRun.awaitTrue { JobRun.find("userRules", "uid", uid)?.get("status") == "COMPLETED" })
    }
}
