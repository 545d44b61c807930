/*
 * Loads the user's next journey paths once when the ViewModel is created, exposes the journey
 * looked up from the user's active MEDITATION entry, and runs a switch of the active article and
 * meditation journeys. The screen is expected to call markSwitching before switchJourneyTo.
 * switchJourneyTo resets switching on every way it ends, and posts to switchResult only when the
 * switch succeeds. Each use-case call that fails with AtomException.NoInternetException is handed
 * to ThriveApplication.checkInternetWorkerException.
 */
package com.lorberia.thrive.screens.home.journeys.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.SetActiveInLocalUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

@HiltViewModel
class JourneyCompletionViewModel @Inject constructor(
    private val nextJourneyUseCase: GetNextJourneyUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val journeySwitchUseCase: JourneySwitchUseCase,
    private val setActiveInLocalUseCase: SetActiveInLocalUseCase,
    private val getJourneyByIdUseCase: GetJourneyByIdUseCase
) : BaseViewModel() {
    /**
     * Stays null until the fetch in init succeeds. A failure or a loading result never writes it,
     * so paths keeps null in those cases.
     */
    private val mutablePaths = MutableStateFlow<JourneyPaths?>(null)
    val paths = mutablePaths.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** The app-wide subscription tier; the screen re-renders the path card when it changes. */
    val subscriptionTier: StateFlow<SubscriptionTier> = ThriveApplication.instance.subscriptionTierFlow
    /**
     * Emits only the successful user values, for the uid read once when the ViewModel is built.
     * switchJourneyTo fetches the user separately rather than reading this flow.
     */
    private val userFlow = getUserUseCase.invokeWithFlow(GetUserUseCase.Params(FirebaseAuth.getInstance().uid ?: ""))
        .getSuccessDataFlow()


    /**
     * Each user emission is turned into the string form of its MEDITATION entry, and the
     * successful results of looking up that journey are emitted. Because transform with emitAll
     * collects each inner flow before taking the next user value, a later user reaches the lookup
     * only after the previous lookup flow ends. With SharingStarted.Lazily it holds null and
     * starts collecting only on the first subscriber.
     */
    val activeMeditationId = userFlow.map {
        "${it.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]}"
    }.transform { id ->
        emitAll(getJourneyByIdUseCase.invokeWithFlow(GetJourneyByIdUseCase.Params(id)).getSuccessDataFlow())
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

   init {
       viewModelScope.launch(Dispatchers.IO) {
           // Runs once per ViewModel on the IO dispatcher. Only Success writes paths; failures
           // other than no-internet and both loading states are dropped without trace.
           when (val result = nextJourneyUseCase(GetNextJourneyUseCase.Params(FirebaseAuth.getInstance().uid ?: ""))) {
               is Result.Success -> {
                   mutablePaths.value = result.data
               }
               is Result.Failure -> {
                   if (result.exception == AtomException.NoInternetException) {
                       ThriveApplication.checkInternetWorkerException(AtomException.NoInternetException)
                   }
               }
               is Result.Loading.FromNetwork -> {
                   Unit
               }
               is Result.Loading.FromCache -> Unit
           }
       }
   }

    /**
     * True from markSwitching until switchJourneyTo ends by any path; the screen reads it through
     * switching.
     */
    private val mutableSwitching = MutableStateFlow(false)
    val switching = mutableSwitching.asStateFlow()

    /**
     * Set with postValue, which may be called from a background thread. It receives the switch use
     * case's data only on success, so a failed switch leaves it unchanged.
     */
    private val mutableSwitchResult = MutableLiveData<Boolean>()
    val switchResult: MutableLiveData<Boolean> = mutableSwitchResult

    /** Marks a switch as running; the screen then ignores further taps until it ends. */
    fun markSwitching() {
        mutableSwitching.value = true
    }

    /**
     * Re-reads the purchases, so a subscription bought elsewhere unlocks the path; the tier flow
     * then emits the new tier.
     */
    fun syncSubscription(application: ThriveApplication) {
        application.syncSubscription(true)
    }

    /**
     * Example: if the user fetch fails, or the user has no ARTICLE entry in active, switching
     * returns to false and nothing is posted to switchResult.
     */
    fun switchJourneyTo(articleId: String, meditationId: String, articleRank: Int,
                        meditationRank: Int, articleTasksCompleted: ArrayList<String>,
                        meditationTasksCompleted: ArrayList<String>) {
            AnalyticsManager.logEvents("JOURNEY_SWITCH")
        // Launched in the application's scope rather than viewModelScope, so clearing this
        // ViewModel does not cancel a switch in progress.
        ThriveApplication.globalScope.launch {
            val uid = FirebaseAuth.getInstance().uid ?: ""
            val result = getUserUseCase(GetUserUseCase.Params(uid))
            if (result is Result.Failure) {
                if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.checkInternetWorkerException(AtomException.NoInternetException)
                }
            }

            // A failed user fetch ends the switch here, so the switch never runs without a loaded
            // user.
            val user = result.dataOrNull() ?: run {
                mutableSwitching.value = false
                return@launch
            }
            // The switch also ends before it starts if the user has no active article journey.
            val prevJourneyId = user.active[JourneyTypeModel.getType("ARTICLE")] ?: run {
                mutableSwitching.value = false
                return@launch
            }
            val previousActive = mapOf(
                    "prevJourneyID" to prevJourneyId,
                    "newJourneyID" to articleId,
                    "newJourneyRank" to meditationRank
            )
            // Sends both new journey ids, both ranks and both completed-task lists in a single
            // call.
            val switchResult = journeySwitchUseCase(JourneySwitchUseCase.Params(
                    articleId, meditationId,
                    articleRank, meditationRank,
                    articleTaskCompleted = articleTasksCompleted,
                    meditationTaskCompleted = meditationTasksCompleted))
            // The switch is over whatever its result, so the button takes taps again.
            mutableSwitching.value = false

            // Every switch failure is also passed to the crash logger, whatever its exception.
            if (switchResult is Result.Failure) {
                if (switchResult.exception == AtomException.NoInternetException) {
                    ThriveApplication.checkInternetWorkerException(AtomException.NoInternetException)
                }
                CrashLogger.logCrash(switchResult.exception)
            }

            if(switchResult is Result.Success) {
                val switched = switchResult.data

                // The local user's active map is replaced whole and keeps only the new article and
                // meditation ids; any other active entries are dropped.
                user.active = mutableMapOf<JourneyTypeModel, String?>(
                        JourneyTypeModel.ARTICLE() to articleId,
                        JourneyTypeModel.getType("MEDITATION") to meditationId)

                // A failed local save is reported only for no internet, and it does not stop the
                // result from being posted below.
                val updateActiveInDb = setActiveInLocalUseCase(SetActiveInLocalUseCase.Params(user))
                if (updateActiveInDb is Result.Failure) {
                    if (updateActiveInDb.exception == AtomException.NoInternetException) {
                        ThriveApplication.checkInternetWorkerException(AtomException.NoInternetException)
                    }
                }

                mutableSwitchResult.postValue(switched)
            }
        }
    }
}
