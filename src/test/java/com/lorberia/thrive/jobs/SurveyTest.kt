package com.lorberia.thrive.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.screens.survey.FullScreenSurveyActivity
import com.lorberia.thrive.screens.survey.SurveyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 24, surveys: the full-screen survey opened with a survey records each answer; the last question's answer
 * completes the response, which is stored in "userSurveysResponses" for the user and closes the screen with
 * RESULT_OK. Opened without a survey, the screen closes at once as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private val app get() = RuntimeEnvironment.getApplication()


    @Test
    fun answeringTheLastQuestionStoresTheCompletedResponse() {
        val uid = JobRun.guest()
        val survey = SurveyModel(
            title = "How is it going?",
            questionnaires = listOf(
                Questionnaire.QuestionQuizSingle("How often do you meditate?", listOf("Daily", "Weekly")),
                Questionnaire.QuestionQuizMultipleChoice("What helps you?", listOf("Music", "Voice", "Silence")),
            ),
            id = "survey-checkin",
        )
        val intent = Intent(app, FullScreenSurveyActivity::class.java)
            .putExtra("com.lorberia.thrive.screens.survey.FULL_SCREEN_SURVEY", survey)
        val activity = Robolectric.buildActivity(FullScreenSurveyActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity)[SurveyViewModel::class.java]

        // what the questionnaire's items send when a choice is made
        model.onUiEvent(UiEvent.SurveyUiEvent.AnswerSubmitted(survey, 0, listOf(0), "How often do you meditate?",
            SurveyAnswer.QuizSingleChoiceAnswer("How often do you meditate?", "Daily")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
        model.onUiEvent(UiEvent.SurveyUiEvent.AnswerSubmitted(survey, 1, listOf(0, 2), "What helps you?",
            SurveyAnswer.QuizMultipleChoiceAnswer("What helps you?", listOf("Music", "Silence"))))
        JobRun.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val stored = JobRun.await(FirebaseFirestore.getInstance().collection("userSurveysResponses")
            .whereEqualTo("uid", uid).get()).documents.single()
        assertEquals("survey-checkin", stored.get("surveyId"))
        assertEquals("COMPLETED", stored.get("surveyStatus").toString())
        assertEquals(2, (stored.get("surveyAnswers") as List<*>).size)
    }

    @Test
    fun withoutASurveyTheScreenClosesCancelled() {
        val activity = Robolectric.buildActivity(FullScreenSurveyActivity::class.java,
            Intent(app, FullScreenSurveyActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
