/*
 * Sealed hierarchy of UI events, grouped into nested sealed interfaces by screen area, so the
 * compiler can check a when over UiEvent or over one group for exhaustiveness. Events without data
 * are singleton objects, and events with data are data classes compared by value.
 */
package com.lorberia.thrive.events.ui

import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.screens.subscription.SubscriptionModel

sealed interface UiEvent {
  /**
   * Because message defaults to null, a toast can carry just a title.
   */
  data class ShowToast(val title: String, val message: String? = null) : UiEvent


  sealed interface SubscriptionUiEvent : UiEvent {
    object OnShowAllPlans : SubscriptionUiEvent
    object OnFreeTrialScreenCancelled : SubscriptionUiEvent
    object OnSubscriptionScreenCancelled : SubscriptionUiEvent
    object OnSubscriptionComplete : SubscriptionUiEvent
    data class OnLaunchSubscriptionFlow(val subscription: SubscriptionModel) : SubscriptionUiEvent
  }



  sealed interface SurveyUiEvent : UiEvent {
    data class SurveyClosed(val surveyId: String) : SurveyUiEvent

    /**
     * Carries the indices and the question text alongside the answer.
     */
    data class AnswerSubmitted(
      val surveyModel: SurveyModel,
      val questionIndex: Int,
      val choiceIndices: List<Int>,
      val question: String,
      val answer: SurveyAnswer,
    ) : SurveyUiEvent
  }

  sealed interface FeatureIntroEvent : UiEvent {
    object IntroComplete : FeatureIntroEvent
    object IntroCancelled : FeatureIntroEvent
  }

  sealed interface ReferralUiEvent :UiEvent {
    data class ClaimClicked(val referralStatus: ReferralStatus, val isReceiver: Boolean) : ReferralUiEvent
    object ClaimCancel : ReferralUiEvent
  }
}
