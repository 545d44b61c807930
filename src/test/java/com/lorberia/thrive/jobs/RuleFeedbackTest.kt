package com.lorberia.thrive.jobs

import androidx.activity.result.contract.ActivityResultContracts
import com.lorberia.thrive.R
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.engine.presenter.DialogMeditationComplete
import com.lorberia.thrive.engine.presenter.PresenterStatus
import com.lorberia.thrive.engine.presenter.feedback.FeedbackActivity
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 25, rule-triggered feedback: once home has loaded the rules ("rules"), templates ("templates") and the user's
 * event counts ("events", created for a new user who has none), an event that meets a rule opens FeedbackActivity for
 * the rule's template and records a user rule; a like on that screen stores the answer in "interactionResponse" and
 * completes the user rule.
 */
@RunWith(RobolectricTestRunner::class)
class RuleFeedbackTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun signUpAda(): String {
        val uid = JobRun.signUp()
        JobRun.put("users/$uid", mapOf("id" to uid, "uid" to uid, "name" to "Ada", "createdAtMs" to 1760000000000L,
            "utcOffset" to 0, "userZoneId" to "UTC"))
        return uid
    }

    /** Tracks [event] for [task] in home's event manager until it decides; its status. */
    private fun track(home: HomeActivity, event: String, task: BaseTaskModel): PresenterStatus? {
        val launcher = home.activityResultRegistry.register("feedback", ActivityResultContracts.StartActivityForResult()) {}
        var status: PresenterStatus? = null
        JobRun.awaitTrue {
            status = home.eventManager.trackEvent(event, home, launcher, task)
            status != null
        }
        return status
    }

    @Test
    fun anEventMeetingARuleAsksForFeedbackAndStoresTheAnswer() {
        val uid = signUpAda()
        JobRun.put("rules/after-two-articles", mapOf("id" to "after-two-articles", "targetID" to "article-feedback",
            "expression" to "{\"ARTICLE\": {\"\$gte\": 2}}", "expiryTime" to 3_600_000L, "type" to "FEEDBACK"))
        JobRun.put("templates/tpl-article", mapOf("id" to "tpl-article", "targetID" to "article-feedback",
            "title" to "How was today's read?", "subTitle" to "", "eventType" to "article", "type" to "FULL_PAGE",
            "questions" to emptyList<Any>()))

        val home = JobRun.start(HomeActivity::class.java)
        val task = ArticleTaskModel(id = "article-breath", title = "Breathe", journeyId = "journey-calm",
            journeySectionId = "section-3", journeySectionRank = 3, taskType = "ARTICLE", state = State.CURRENT)
        assertEquals(PresenterStatus.SHOWN, track(home, "ARTICLE", task))
        assertNotNull("the new user's event counts", JobRun.find("events", "uid", uid))
        // home may have opened other screens first; the feedback screen is among those started
        val intent = requireNotNull(generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == FeedbackActivity::class.java.name })
        assertNotNull(JobRun.find("userRules", "uid", uid))

        val feedback = JobRun.start(FeedbackActivity::class.java, intent)
        feedback.findViewById<android.view.View>(R.id.likeSelection).performClick()
        check(JobRun.awaitTrue { JobRun.find("interactionResponse", "uid", uid) != null })
        val response = requireNotNull(JobRun.find("interactionResponse", "uid", uid))
        assertEquals("article-feedback", response["targetID"])
        assertEquals("5 Star", ((response["answers"] as List<*>).single() as Map<*, *>)["answer"])
        check(JobRun.awaitTrue { JobRun.find("userRules", "uid", uid)?.get("status") == "COMPLETED" }) {
            "user rule: " + JobRun.find("userRules", "uid", uid)
        }
    }

    /** A rule whose template is a bottom sheet is shown in home as DialogMeditationComplete (MeditationCompletePresenter). */
    @Test
    fun aBottomSheetTemplateShowsTheMeditationCompleteDialog() {
        val uid = signUpAda()
        JobRun.put("rules/after-a-meditation", mapOf("id" to "after-a-meditation", "targetID" to "meditation-feedback",
            "expression" to "{\"MEDITATION\": {\"\$gte\": 1}}", "expiryTime" to 3_600_000L, "type" to "FEEDBACK"))
        JobRun.put("templates/tpl-meditation", mapOf("id" to "tpl-meditation", "targetID" to "meditation-feedback",
            "title" to "How was your meditation?", "subTitle" to "Tell us how it felt", "eventType" to "meditation",
            "type" to "BOTTOM_SHEET", "questions" to emptyList<Any>()))

        val home = JobRun.start(HomeActivity::class.java)
        val task = MeditationTaskModel(id = "meditation-calm", title = "Calm", journeyId = "journey-calm", state = State.CURRENT)
        assertEquals(PresenterStatus.SHOWN, track(home, "MEDITATION", task))
        var dialog: DialogMeditationComplete? = null
        assertTrue("the dialog is shown", JobRun.awaitTrue {
            dialog = home.supportFragmentManager.findFragmentByTag("meditation_complete") as DialogMeditationComplete?
            dialog?.dialog?.isShowing == true
        })
        assertEquals("Tell us how it felt", dialog!!.requireView().findViewById<android.widget.TextView>(R.id.messageText).text.toString())
        assertNotNull(JobRun.find("userRules", "uid", uid))
    }
}
