/*
 * Collects a user's survey answers into a response held in uiState and sends it through
 * CreateSurveyResponseUseCase, telling the screen the outcome through one-shot SurveyEvents on a
 * channel. onUiEvent is the entry point: each answer is appended to the response, and the last
 * question's answer marks it COMPLETED, submits it on viewModelScope and then emits SurveyComplete
 * with a success or failure message. Closing the survey submits a copy marked CLOSED and then
 * emits SurveyClosed, whatever the request's result.
 */
package com.lorberia.thrive.screens.survey

import com.lorberia.thrive.events.ui.UiEvent
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.surveys.CreateSurveyResponseUseCase
import com.lorberia.thrive.events.ui.SubscribeUiEvent
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.UserSurveyResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.tasks.await

@HiltViewModel
class SurveyViewModel @Inject constructor(
    private val createSurveyResponseUseCase: CreateSurveyResponseUseCase,
) : BaseViewModel(), SubscribeUiEvent {

    /**
     * A rendezvous channel, so send suspends until the screen collects, and receiveAsFlow gives
     * each event to just one collector.
     */
    private val eventChannel = Channel<SurveyEvent>()
    val events = eventChannel.receiveAsFlow()

    val uiState = MutableStateFlow(
        UserSurveyResponseModel(
            surveyAnswers = emptyList()
        )
    )

    private suspend fun closeSurveyRequest() {
        // The CLOSED status is set only on the copy sent, so uiState itself keeps its current
        // status.
        val params = CreateSurveyResponseUseCase.Params(
            uiState.value.copy(
                surveyStatus = SurveyStatus.CLOSED
            )
        )
        when (val result = createSurveyResponseUseCase(params)) {
            is Result.Failure -> {
                // Only a no-internet failure is passed to the application's handler.
                when (result.exception) {
                    AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
                    else -> {

                    }
                }
            }

            is Result.Loading -> {

            }

            is Result.Success -> {

            }
        }
    }


    private suspend fun sendSurveyClosed() {
        eventChannel.send(SurveyEvent.SurveyClosed)
    }

    /** Whether the server stored the response. */
    private suspend fun submitSurveyResponse(): Boolean {
        // Sends uiState as it stands, which onUiEvent has already marked COMPLETED before
        // launching this call.
        val params = CreateSurveyResponseUseCase.Params(uiState.value)
        when (val result = createSurveyResponseUseCase(params)) {
            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
                    else -> {

                    }
                }
            }

            is Result.Loading -> {

            }

            is Result.Success -> {
                // The transaction's task fails when the server refuses the response.
                return runCatching { result.data.await() }.isSuccess
            }
        }
        // Reached after Failure or Loading, so both count as not stored.
        return false
    }

    /**
     * An answer is added to the response; the last question's answer completes it, which submits
     * the response and tells the screen. Closing the survey submits it as closed.
     */
    override fun onUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.SurveyUiEvent.AnswerSubmitted -> {
                // With three questions lastIndex is 2, so only the answer carrying questionIndex 2
                // completes the survey.
                val isLastQuestion = event.questionIndex == event.surveyModel.questionnaires.lastIndex
                // Answers are appended rather than keyed by question index, so answering the same
                // question twice stores both.
                uiState.value = uiState.value.copy(
                    surveyAnswers = uiState.value.surveyAnswers + event.answer,
                    surveyStatus = if (isLastQuestion) SurveyStatus.COMPLETED else SurveyStatus.IN_PROGRESS,
                )
                if (isLastQuestion) {
                    // The state update above is synchronous; only the network call and the event
                    // are launched, so this handler returns at once.
                    viewModelScope.launch {
                        if (submitSurveyResponse()) sendSurveyComplete()
                        else eventChannel.send(SurveyEvent.SurveyComplete("Response could not be submitted."))
                    }
                }
            }
            is UiEvent.SurveyUiEvent.SurveyClosed -> viewModelScope.launch {
                // Runs to completion before SurveyClosed is sent, so the screen learns of the
                // close only after the request returns.
                closeSurveyRequest()
                sendSurveyClosed()
            }
            else -> Unit
        }
    }

    private suspend fun sendSurveyComplete() {
        eventChannel.send(SurveyEvent.SurveyComplete())
    }

    sealed interface SurveyEvent {
        /**
         * The default text is the success message; the failure path passes its own text.
         */
        data class SurveyComplete(
            val toastMessage: String = "Response submitted, thanks!"
        ) : SurveyEvent

        object SurveyClosed : SurveyEvent
    }
}
