package com.lorberia.thrive.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsTaskUiState
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Holds the article journey and the subscribed journey for the home screen; both flows stay null
 * until each journey has loaded successfully.
 */
class HomeViewModel(
        private val getUserJourneyUseCase : GetUserJourneyByJourneyIdUseCase,
        private val fetchCannyURLUseCase: FetchCannyURLUseCase,
        private val purchaseManager: PurchaseManager
        ) : ViewModel() {

    var activeJourneyFlow: MutableStateFlow<UserJourneyModel?> = MutableStateFlow(null)
    var subscribedJourneyFlow: MutableStateFlow<UserJourneyModel?> = MutableStateFlow(null)

    private fun getMeditationAndArticleUserJourneys(user: UserModel){
        viewModelScope.launch {
            TimeLogger.logMessage {  }

            val articleJourneyId = user.active[JourneyTypeModel.ARTICLE()].toString()
            // Falls back to activePrimaryHabitJourney when the active map has no meditation entry;
            // a non-String value there would throw a ClassCastException.
            val subscribedJourneyId = user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION] as String? ?: user.activePrimaryHabitJourney.toString()


            // distinctUntilChanged keeps combine from re-running the persistence and analytics
            // work when the use case re-emits an equal result.
            val articleJourneyFlow = getUserJourneyUseCase.invokeWithFlow(GetUserJourneyByJourneyIdUseCase.Params(articleJourneyId, getCurrentUserId())).distinctUntilChanged()
            val subscribedJourneyFlow = getUserJourneyUseCase.invokeWithFlow(GetUserJourneyByJourneyIdUseCase.Params(subscribedJourneyId, getCurrentUserId())).distinctUntilChanged()

            // Launched in the application scope so saving the ids is not cancelled when this
            // ViewModel is cleared.
            ThriveApplication.applicationScope.launch {
                saveJourneyIds(this, articleJourneyId, subscribedJourneyId)
            }
            // Persist and publish both journeys once both have loaded
            combine(articleJourneyFlow, subscribedJourneyFlow){ article, subscribed ->
                if (article is Result.Success && subscribed is Result.Success){
                    TimeLogger.logMessage {  }
                    // The shadowing name narrows the Result to its non-null data; a Success
                    // carrying null throws here and ends the combined collection.
                    val article =
                            article.data ?: throw IllegalArgumentException("Required value was null.")
                    val subscribed =
                            subscribed.data ?: throw IllegalArgumentException("Required value was null.")
                    // Cohorts are filtered for the section after the current one, for example
                    // variant 3 when currentSectionVariant is 2.
                    CohortManager.filterCohortsForSectionVariant(
                            currentSectionVariant + 1,
                            listOf(article, subscribed)
                    )
                    fetchSurveys()
                    SharedPrefManager.getInstance().saveString("ARTICLE_JOURNEY_TITLE", article.title)
                    SharedPrefManager.getInstance().saveString("JOURNEY_TITLE", subscribed.title)
                    // The section rank is truncated to Int before saving; ranks beyond the Int
                    // range would wrap.
                    SharedPrefManager.getInstance().saveInt("active_meditation_day", subscribed.activeJourneySectionRank.toInt())
                    SharedPrefManager.getInstance().saveInt("active_article_day", article.activeJourneySectionRank.toInt())
                    // Both journeys are published only after the preferences are written, so
                    // anything reading them after a flow change sees matching titles and days.
                    activeJourneyFlow.value = article
                    this@HomeViewModel.subscribedJourneyFlow.value = subscribed
                    ThriveApplication.refresh()
                    // A null email is replaced with an empty string on the shared user object
                    // before it is passed to analytics.
                    if(user.email == null) user.email = ""
                    AnalyticsManager.setUser(user)
                }
            }.launchIn(viewModelScope)
        }
    }

    fun initCannyUrl(user: UserModel) {
        viewModelScope.launch {
            when (val result = fetchCannyURLUseCase.invoke(FetchCannyURLUseCase.Params(user))) {
                is Result.Failure -> {
                    // Only the no-internet failure is reported; other failures and successful
                    // results are otherwise ignored.
                    if (result.exception == AtomException.NoInternetException) {
                        ThriveApplication.reportNoInternet(AtomException.NoInternetException)
                    } else {
                        result.exception
                    }
                }
                is Result.Loading -> {
                }
                is Result.Success -> {
                    result.data
                }
            }
        }
    }

    private fun initSubscriptionDetails() {
        viewModelScope.launch {
            purchaseManager.getCancellationStatus()
        }
    }

    /**
     * A null goalTasks list is treated as an empty list.
     */
    private fun goalsUiState(activityState: HomeActivityState, tier: SubscriptionTier) =
            GoalsTaskUiState(activityState.goalTasks ?: listOf(), tier)

}
