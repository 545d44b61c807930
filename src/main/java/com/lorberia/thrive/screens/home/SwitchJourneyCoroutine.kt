/*
 * Switches the signed-in user to another journey. It loads the user and tracks the old and new
 * journey ids and the rank to analytics, then asks the journey switch use case to make the change.
 * A SwitchJourneyOnSuccess built from the trace, view model and source is wrapped in a callback
 * for the use case and is also run here on a successful result. A failure is logged and recorded
 * on the trace. A lost connection is reported to the app after each of the two use case calls.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.PerformanceTrace

internal class SwitchJourneyCoroutine(
    private val viewModel: HomeViewModel,
    private val journeyId: String,
    private val rank: Int,
    private val journeyTypeName: String,
    private val journeyDays: Int,
    private val tasks: ArrayList<String>,
    private val items: ArrayList<String>,
    private val trace: PerformanceTrace,
    private val source: String
) {
    public suspend fun run() {
        val currentUser = FirebaseAuth.getInstance().a() ?: ""
        val userResult = viewModel.getUserUseCase(GetUserUseCase.Params(currentUser))
        // A missing connection is reported to the app, and the run then stops below because
        // the failed result carries no user.
        if (userResult is Result.Failure && userResult.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        val user = userResult.dataOrNull() ?: return
        val bundle = mutableMapOf<String, Any>()
        // The previous journey id is taken from the user's active map under the ARTICLE type; with
        // no entry the switch ends before anything is tracked.
        bundle["prevJourneyID"] = user.active[JourneyTypeModel.getType("ARTICLE")] ?: return
        bundle["newJourneyID"] = journeyId
        bundle["newJourneyRank"] = rank
        AnalyticsManager.track("JOURNEY_SWITCH", bundle)
        // The same handler runs directly below when the use case returns success, as well as
        // through the callback handed to the use case.
        val onSuccess = SwitchJourneyOnSuccess(trace, viewModel, source)
        // The use case gets this callback together with a refresh offset one past the view model's
        // goalsRefreshOffset, for example 4 becomes 5; the view model field itself is not changed
        // here.
        val callback = SwitchJourneyCallback(onSuccess)
        // The fifth parameter is left at its default value
        val switchResult = viewModel.journeySwitchUseCase(
            JourneySwitchUseCase.Params(
                journeyId,
                journeyTypeName,
                journeyDays,
                rank,
                tasks = tasks,
                items = items,
                refreshOffset = viewModel.goalsRefreshOffset + 1,
                onSuccess = callback
            )
        )
        if (switchResult is Result.Failure && switchResult.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        // Any failure, including the no-connection case already reported above, goes to the crash
        // logger and is marked on the trace; other result states do nothing.
        when (switchResult) {
            is Result.Success -> onSuccess.run(switchResult.data)
            is Result.Failure -> {
                CrashLogger.logException(switchResult.exception)
                trace.recordError(switchResult.exception)
            }
            else -> Unit
        }
    }
}
