package com.lorberia.thrive.jobs

import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.survey.FullScreenSurveyActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Surveys: a meditation whose task has a full-screen survey ("surveys", by the task's id) asks it when the
 * user quits: a new guest opens today's meditation from home, leaves it with back and the exit dialog's Quit; the
 * survey's single-choice question is answered by a tap, its multiple-choice question by two choices and Submit; the
 * completed response is stored in "userSurveysResponses" for the user. A survey that a cohort of the user's triggers
 * inline on home, below the meditations, is answered there by a tap and stored completed.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aSurveyAskedOnQuittingAMeditationIsAnsweredAndStored() {
        JobRun.storage()
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.put("surveys/t-breath", mapOf("id" to "t-breath", "active" to true, "title" to "How is it going?",
            "surveyPosition" to mapOf("size" to "FULL-SCREEN"), "questionnaires" to listOf(
                mapOf("questionType" to "quizSingleChoice", "question" to "How often do you meditate?", "choices" to listOf("Daily", "Weekly")),
                mapOf("questionType" to "quizMultipleChoice", "question" to "What helps you?", "choices" to listOf("Music", "Voice", "Silence")))))
        JobRun.tapCompose(home.window.decorView, "Breath counting")
        val player = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertTrue("the audio page", JobRun.awaitTrue { player.supportFragmentManager.fragments.any { it is ContentAudioFragment } })
        JobRun.back(player)
        var exit: DialogFragment? = null
        assertTrue("the exit dialog", JobRun.awaitTrue { exit = player.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?; exit?.dialog?.isShowing == true })
        JobRun.tap(exit!!.dialog!!.window!!.decorView, "Quit")

        val survey = JobRun.follow(player, FullScreenSurveyActivity::class.java)
        val root = survey.window.decorView
        JobRun.tapCompose(root, "Daily")
        assertTrue("the second question, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "What helps you?" in JobRun.shownTexts(root) })
        JobRun.tapCompose(root, "Music")
        JobRun.tapCompose(root, "Voice")
        JobRun.tapCompose(root, "Submit")
        assertTrue("the completed response stored", JobRun.awaitTrue {
            val stored = JobRun.find("userSurveysResponses", "uid", uid)
            stored?.get("surveyId") == "t-breath" && stored["surveyStatus"].toString() == "COMPLETED" && (stored["surveyAnswers"] as List<*>).size == 2
        })
    }

    @Test
    fun anInlineSurveyOnHomeIsAnsweredAndStored() {
        JobRun.put("cohorts/c-home", mapOf("id" to "c-home", "active" to true, "conditions" to emptyList<Any>(), "cohortApplication" to
            mapOf("cohortType" to "surveyTrigger", "trigger" to "HOME-LOAD", "surveyIds" to listOf("s-home"))))
        JobRun.put("surveys/s-home", mapOf("id" to "s-home", "active" to true, "title" to "Quick question",
            "surveyPosition" to mapOf("size" to "INLINE", "screen" to "HOME", "position" to "BELOW-MED"), "questionnaires" to
                listOf(mapOf("questionType" to "quizSingleChoice", "question" to "How do you feel today?", "choices" to listOf("Calm", "Restless")))))
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        val root = home.window.decorView
        assertTrue("the survey on home, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "How do you feel today?" in JobRun.shownTexts(root) })
        JobRun.tapCompose(root, "Calm")
        assertTrue("the completed response stored", JobRun.awaitTrue {
            val stored = JobRun.find("userSurveysResponses", "uid", uid)
            stored?.get("surveyId") == "s-home" && stored["surveyStatus"].toString() == "COMPLETED"
        })
    }
}
