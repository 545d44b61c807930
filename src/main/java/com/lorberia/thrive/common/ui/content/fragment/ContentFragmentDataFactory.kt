/*
 * Turns a flow page's JSON into its typed data model by picking a class from the page type and
 * letting the shared Moshi converter parse the JSON into it. Text quizzes need a second pass
 * because their questions come in several classes. Each question is parsed on its own according to
 * its questionType, and that list replaces the one from the first parse.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.content.QuestionType
import org.json.JSONException
import org.json.JSONObject

object ContentFragmentDataFactory {
    val converter = MoshiConverter.instance

    @Throws(JSONException::class)
    @JvmStatic
    fun parseFlowData(type: String, data: JSONObject): Flow.FlowData {
        val json = data.toString()

        if (type == "textQuiz") {
            // This first pass fills the quiz's other fields; its questions list is replaced below.
            val quizData = converter.convertFromJson(json, Flow.TextQuizFlowData::class)
            val questions = mutableListOf<Flow.Question>()
            val questionJsonArray = data.getJSONArray("questions")

            for (j in 0 until questionJsonArray.length()) {
                val questionData = questionJsonArray.getJSONObject(j)
                val questionTypeStr = questionData.getString("questionType")
                val questionType = QuestionType.valueOf(questionTypeStr)
                // For example, a question whose questionType is "MULTI" is parsed as
                // QuestionChoice, and any other enum value is rejected.
                val questionClass = when (questionType) {
                    QuestionType.FILL_BLANK -> Flow.QuestionFillBlank::class
                    QuestionType.MULTI -> Flow.QuestionChoice::class
                    QuestionType.INPUT -> Flow.QuestionInput::class
                    else -> throw UnsupportedOperationException()
                }
                val question = converter.convertFromJson(questionData.toString(), questionClass)
                questions.add(question)
            }
            quizData.questions = questions
            return quizData
        } else {
            // Several type strings share a class: the three image-and-text layouts all map to
            // ImageTextFlowData, and ritualSetupMatch reuses TextFlowData.
            val dataClass = when (type) {
                "text" -> Flow.TextFlowData::class
                "freeTrialReport" -> Flow.FreeTrialReportData::class
                "freeTrialSubscribe" -> Flow.FreeTrialSubscribeData::class
                "freeTrialComparison" -> Flow.FreeTrialComparisonData::class
                "freeTrialNotification" -> Flow.FreeTrialNotificationData::class
                "audio" -> Flow.AudioFlowData::class
                "video" -> Flow.VideoFlowData::class
                "quizResult" -> Flow.QuizResultFlowData::class
                "quizInput" -> Flow.QuizInputFlowData::class
                "quiz" -> Flow.QuizFlowData::class
                "ritualReminderSettings" -> Flow.RitualReminderSettingsFlowData::class
                "report" -> Flow.ReportFlowData::class
                "reminderTime" -> Flow.SetReminderFlowData::class
                "ritualGoal" -> Flow.RitualGoalFlowData::class
                "imageText", "textImage", "smallImageText" -> Flow.ImageTextFlowData::class
                "imageTextCentred" -> Flow.ImageTextCentredFlowData::class
                "textImageText" -> Flow.TextImageTextFlowData::class
                "meditationPreview" -> Flow.MeditationPreviewFlowData::class
                "ritualSetupMatch" -> Flow.TextFlowData::class
                "ritualSetupComplete" -> Flow.RitualSetupCompleteFlowData::class
                "shovelIntro" -> Flow.ShovelIntroData::class
                else -> throw UnsupportedOperationException()
            }

            // Every type other than textQuiz needs only this single parse of the whole page object
            // into the chosen class.
            return converter.convertFromJson(json, dataClass)
        }
    }
}
