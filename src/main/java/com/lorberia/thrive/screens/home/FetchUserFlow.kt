/*
 * Collects the current user's data as a flow, and each success result publishes the user to the
 * view model. Progress state, journey metadata and user journeys then load in launched coroutines
 * that are not awaited, so collection goes on while they run. It also stores preferences, cohort
 * status and start date. Only success results change any state.
 */
package com.lorberia.thrive.screens.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.store.SharedPrefManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun fetchUserFlow(
    homeViewModel: HomeViewModel,
    applicationContext: Context
) {

    // The flow can emit more than once, and the whole success block runs again on every emission.
    homeViewModel.getUserUseCase.invokeWithFlow(
        GetUserUseCase.Params(
            userId = homeViewModel.getCurrentUserId()
        )
    ).collect { result ->
        when (result) {
            is Result.Success -> {
                // An empty context keeps the collector's own dispatcher, so no thread switch
                // happens here.
                withContext(EmptyCoroutineContext) {

                    val user = result.data
                    TimeLogger.logMessage { "fetchUser" }

                    // The user is published before any load starts, so the loads launched below
                    // can read userFlow.
                    homeViewModel.userFlow.value = user

                    homeViewModel.goalsFlow.value = Utils.shiftByUtcOffset(user.utcOffset, user.startDate)
                    // The load starts when userLoadJob is null or no longer active: null gives
                    // isActive null, ?: gives false, and ! gives true. At most one progress load
                    // runs at a time.
                    if (!(homeViewModel.userLoadJob?.isActive ?: false)) {
                        TimeLogger.logMessage { "getListOfUserProgressState" }
                        PerformanceTracer.getInstance().getActiveTrace("app_home_loading")?.mark(
                            "getListOfUserProgressState"
                        )
                        // The job is stored so the check above can see a load that is still
                        // running on a later emission.
                        homeViewModel.userLoadJob = homeViewModel.viewModelScope.launch(Dispatchers.Default) {
                            getListOfUserProgressState(homeViewModel)
                        }
                    }

                    homeViewModel.updateActivityState(
                        getContinueLabel = Utils.shiftByUtcOffset(user.utcOffset, user.startDate)
                    )
                    homeViewModel.viewModelScope.launch {
                        getMedJourneyMetaData(homeViewModel)
                    }

                    homeViewModel.viewModelScope.launch {
                        getMeditationAndArticleUserJourneys(user, homeViewModel)
                    }

                    // Combines the stored preferences with the user's own through + and saves the
                    // result.
                    BaseViewModel.sharedPrefs.saveUserPreferences(BaseViewModel.sharedPrefs.userPreferences + user.userPreferences)

                    BaseViewModel.sharedPrefs.putStringValue(
                        "MEDITATION_COHORT_STATUS",
                        MoshiConverter.getInstance().moshi.adapter(MeditationCohortStatus::class.java).toJson(
                            user.meditationCohortStatus
                        )
                    )

                    // Replaces a null email with an empty string, so trackUser never receives
                    // null.
                    if(user.email == null) {
                        user.email = ""
                    }
                    AnalyticsManager.trackUser(user)
                    // SimpleDateFormat formats in the device's default time zone and locale.
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val startDate = dateFormatter.format(user.startDate)

                    SharedPrefManager.getInstance().saveString(
                        "START_DATE",
                        startDate
                    )

                    // applicationScope lets this work outlive the view model's scope.
                    ThriveApplication.applicationScope.launch {
                        initCannyUrl(user, homeViewModel)
                    }
                }
            }

            is Result.Failure -> withContext(EmptyCoroutineContext) {
                result.exception
            }

            is Result.Loading -> {
                withContext(EmptyCoroutineContext) {
                }
            }
        }
    }
}
