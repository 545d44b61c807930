/*
 * Turns feedback answers into submissions for the in-app feedback screens.
 * submitInteractionResponse maps each question and its picked choice to an Answer, passes the
 * built InteractionResponse to the interaction service, then asks the event manager to mark the
 * rule completed and returns that Task. submitAdditionalFeedback sends free text as a one-answer
 * subjective survey on a background coroutine and returns nothing; submitRatingAndNotes goes
 * through it.
 */
package com.lorberia.thrive.engine.presenter.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.surveys.SubmitSurveyAnswerUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.Answer
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionResponse
import com.lorberia.thrive.engine.domain.model.Question
import com.lorberia.thrive.engine.domain.model.RuleStatus
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.getEntityMap
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    internal val interactionResponseService: com.lorberia.thrive.engine.domain.usecase.InteractionResponseService,
    internal val eventManager: com.lorberia.thrive.engine.IEventManager,
    getUserUseCase: GetUserUseCase,
    private val submitSurveyAnswerUseCase: SubmitSurveyAnswerUseCase,
) : BaseViewModel() {

    /**
     * Only this module can post values; observers get feedbackStatusData, which is the same object
     * typed as read-only LiveData.
     */
    internal val feedbackStatus: MutableLiveData<Any> = MutableLiveData<Any>()

    val feedbackStatusData: LiveData<Any> = feedbackStatus

    companion object {}

    /**
     * Each constant holds its number as a string, from "5" to "25" in steps of five.
     */
    enum class SoundLevel(val value: String) {
        FIVE("5"),
        TEN("10"),
        FIFTEEN("15"),
        TWENTY("20"),
        TWENTY_FIVE("25");

        companion object
    }

    fun submitInteractionResponse(
        data: LinkedHashMap<Question, Choice>,
        feedbackDetail: FeedbackDetail,
        uid: String,
    ): Task<Any> {
        // Answers follow the LinkedHashMap's insertion order, so they come out in the order the
        // entries were put in.
        val answersMapped = arrayListOf<Answer>()
        data.entries.forEach { entry ->
            val question = entry.key
            val choice = entry.value

            val choicesMapped = arrayListOf<String>()

            // Every offered label is recorded, not just the picked one; null choices give an empty
            // list and a null label an empty string, e.g. offered [Yes, null] gives ["Yes", ""].
            if (question.choices != null) {
                requireNotNull(question.choices).forEach { offered ->
                    choicesMapped.add(offered.label ?: "")
                }
            }

            // Missing texts fall back to "NO Question" and "NO Label" instead of failing.
            answersMapped.add(Answer(question.question ?: "NO Question", choice.label ?: "NO Label", choicesMapped))
        }

        val interactionResponse = InteractionResponse(
            feedbackDetail.targetId, answersMapped, uid, feedbackDetail.extras
        )

        // The response is handed over before the rule update; the returned Task covers only the
        // status change.
        interactionResponseService.createInteractionResponse(interactionResponse)

        return eventManager
            .updateRuleStatus(feedbackDetail.targetId, RuleStatus.COMPLETED, feedbackDetail.userRuleId)
    }

    fun submitAdditionalFeedback(subjectiveQuestion: String?, capturedAnswer: String?) {
        // Uses the application scope on the IO dispatcher, not viewModelScope, so clearing this
        // ViewModel does not cancel a send already started.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {

            // Null question or answer text is sent as an empty string.
            val answer = SurveyAnswer.SubjectiveAnswer(subjectiveQuestion.orEmpty(), capturedAnswer.orEmpty())
            // A fresh random survey id on each call makes every call a separate survey, marked
            // completed at once.
            val result = submitSurveyAnswerUseCase(
                SubmitSurveyAnswerUseCase.Params(
                    surveyId = UUID.randomUUID().toString(),
                    surveyAnswer = answer.getEntityMap(),
                    status = SurveyStatus.COMPLETED
                )
            )

            when (result) {
                is Result.Failure -> {
                    // Only the no-internet failure reaches the application's handler; other
                    // failures and a loading result go no further.
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    } else {
                        result.exception
                    }
                }

                is Result.Loading -> {}
                is Result.Success -> result.data
            }

            result.dataOrNull()
        }
    }

    /**
     * Sends the star rating (1 to 5) with the user's notes, as one subjective survey answer whose
     * question names the rating.
     */
    fun submitRatingAndNotes(rating: Int, notes: String) =
        submitAdditionalFeedback("Rating: $rating", notes)
}
