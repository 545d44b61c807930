/*
 * Holds app-wide state for the signed-in user and runs the background work that fills it. Public
 * entry points such as initializeFlows, refreshGoalTasksIfNeeded, updateSectionRanks and
 * enableDarkMode launch coroutines on ThriveApplication.applicationScope and return at once.
 * Callers therefore get results through the StateFlows (user, activeJourneys, pendingReferral,
 * todayTasksState, connectionState), not through return values. Construction starts the data sync,
 * which waits for login and for the reminder migration before it observes syncing. Companion
 * helpers finish a section-rank update: they save the active day, publish the user and may check
 * for a finished journey, which can end in a journey switch through switchToPath.
 */
package com.lorberia.thrive

import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.SyncUseDataUserDataUseCase
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase
import com.lorberia.thrive.domain.usecase.referral.CreateReceiverReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.internet.ConnectionFlow
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each use case and the preference manager is a public constructor property, so the companion
 * helpers and the top-level functions called here can reach them through the model. connectionFlow
 * is read only while the connection properties initialize.
 */
class AppDataModel(
    val incrementSectionRankAndIdUseCase: IncrementSectionRankAndIdUseCase,
    val getArticleTasksWithState: GetArticleTasksWithState,
    val getMeditationTaskWithState: GetMeditationTaskWithState,
    val getUserUseCase: GetUserUseCase,
    val getNextJourneyUseCase: GetNextJourneyUseCase,
    val getAllActiveJourneysUseCase: GetAllActiveJourneysUseCase,
    val createReceiverReferralUseCase: CreateReceiverReferralUseCase,
    val setupReferralUseCase: SetupReferralUseCase,
    val journeySwitchUseCase: JourneySwitchUseCase,
    val observeReferralUseCase: ObserveReferralUseCase,
    val syncUseDataUserDataUseCase: SyncUseDataUserDataUseCase,
    val refreshGoalsUseCase: RefreshGoalsUseCase,
    val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    val sharedPrefManager: SharedPrefManager,
    connectionFlow: ConnectionFlow,
) {

    /**
     * A referral waiting to be handled, pairing the sender's uid with the referral id;
     * pendingReferral holds at most one.
     */
    data class Referral(val senderUid: String, val referralId: String)

    var trackedForAnalytics = false
    var performanceTrace: PerformanceTrace? = null

    /** The eager home loading trace, while a section rank update runs. */
    var loadingTrace: PerformanceTrace? = null

    /** The section rank increment as the update steps call it. */
    suspend fun incrementSectionRank(params: IncrementSectionRankAndIdUseCase.Params) =
        incrementSectionRankAndIdUseCase(params)

    /**
     * Reassigns journeys when either active journey has run past its length. It returns without
     * doing anything when the user, either active journey id, either journey definition or the
     * journey list cannot be loaded. A missing user journey counts as rank 0, so it is never
     * finished. Lost connectivity on the user or user-journey reads goes to
     * ThriveApplication.handleException before the null result ends the check.
     */
    private suspend fun checkForJourneyCompletion() {
        // The active-journey list is read through dataOrNull, so any failure becomes null and
        // skips the completion test below.
        val journeysAsync =
            coroutineScope {
                async {
                    getAllActiveJourneysUseCase(GetAllActiveJourneysUseCase.Params()).dataOrNull()
                }
            }
        val userResult = getUserUseCase(GetUserUseCase.Params(CurrentUserIdProvider.getCurrentUserId()))
        if (userResult is Result.Failure && userResult.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        val loggedInUser = userResult.dataOrNull() ?: return
        // Both the meditation and the article journey ids must be active; if either key is absent
        // there is nothing to compare.
        val meditationJourneyId =
            loggedInUser.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
                ?: return
        val articleJourneyId =
            loggedInUser.active[JourneyTypeModel.ARTICLE()]
                ?: return

        // Both user journeys are requested before either is awaited, so the two reads run
        // concurrently. The list keeps meditation at index 0 and article at index 1, and the two
        // lookups below rely on that order.
        val userJourneys =
            coroutineScope {
                val meditationUserJourneyDeferred =
                    async {
                        val result =
                            getUserJourneyByJourneyIdUseCase(
                                GetUserJourneyByJourneyIdUseCase.Params(
                                    meditationJourneyId,
                                    loggedInUser.uid,
                                ),
                            )
                        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                            ThriveApplication.handleException(AtomException.NoInternetException)
                        }
                        result.dataOrNull()
                    }
                val articleUserJourneyDeferred =
                    async {
                        val result =
                            getUserJourneyByJourneyIdUseCase(
                                GetUserJourneyByJourneyIdUseCase.Params(
                                    articleJourneyId,
                                    loggedInUser.uid,
                                ),
                            )
                        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                            ThriveApplication.handleException(AtomException.NoInternetException)
                        }
                        result.dataOrNull()
                    }
                listOf(
                    meditationUserJourneyDeferred.await(),
                    articleUserJourneyDeferred.await(),
                )
            }

        val userMeditationJourney = userJourneys[0]
        val userArticleJourney = userJourneys[1]
        val allJourneys = journeysAsync.await()

        allJourneys?.let { journeys ->
            val meditation =
                journeys.find { it.id == meditationJourneyId }
                    ?: return
            val article =
                journeys.find { it.id == articleJourneyId }
                    ?: return
            // A section rank beyond the journey's duration means that journey is finished.
            if ((userMeditationJourney?.activeJourneySectionRank ?: 0L) > meditation.duration ||
                (userArticleJourney?.activeJourneySectionRank ?: 0L) > article.duration
            ) {
                // With a duration of 30, rank 31 triggers this while rank 30 does not. The
                // meditation title is passed even when only the article journey finished.
                ThriveApplication.getInstance().assignNewJourney(meditation.title)
            }
        }
    }

    /**
     * The load runs on Dispatchers.Default in the application scope, so it outlives the caller and
     * nothing is returned to it.
     */
    private fun fetchTodayTasks(
        user: UserModel,
        endTime: Long,
        startTime: Long,
        runAlways: Boolean,
    ) {
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            loadTodayTasks(user, startTime, endTime, runAlways)
        }
    }

    private fun initializeDataSync() {
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            // The sync follows the signed-in user, whose data this device may not hold yet (a user
            // signed in with nothing stored here gets it from the sync).
            waitForLogin(150L)
            // Reminders stored before notification codes get theirs on the migration screen first;
            // read earlier, they would be written back with default codes.
            while (!SharedPrefManager.getInstance().isMigratedToMultipleReminders) delay(500)
            // Reached only after login and the migration flag are both set; the 500 ms poll has no
            // timeout, so without the migration this line is not reached.
            observeDataSync()
        }
    }

    /**
     * Returns immediately; the flow setup runs on Dispatchers.Default in the application scope.
     */
    fun initializeFlows() {
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { initializeFlowsTask() }
    }

    /**
     * Returns immediately; the goal refresh runs on Dispatchers.Default in the application scope.
     */
    fun refreshGoalTasksIfNeeded() {
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            refreshGoalTasksIfNeededTask()
        }
    }

    /**
     * Connects to the install referrer; once it answers, InitReferralListener hands the referrer
     * and the dynamic-link task to handleInstallReferrer.
     */
    fun initReferral(referralLinkTask: Task<PendingDynamicLinkData>) {
        val client = InstallReferrerClient.newBuilder(ThriveApplication.getAppContext()).build()
        // The listener gets the client too, along with this model and the link task, so the
        // referrer reply can be handled against both.
        client.startConnection(InitReferralListener(this, referralLinkTask, client))
    }

    fun setUpReferralInBackend() {
        ThriveApplication.applicationScope.launch(Dispatchers.Default) { setUpReferralInBackend(150L) }
    }

    val connectionStatus = connectionFlow.observeStatus()

    /**
     * Eager sharing keeps the flow collected for the life of the application scope. The initial
     * value comes from a one-time availability check at construction, so readers see a status
     * before the first emission. The map passes each status through unchanged.
     */
    val connectionState =
        connectionStatus
            .map { status -> status }
            .stateIn(
                ThriveApplication.applicationScope,
                SharingStarted.Eagerly,
                if (connectionFlow.isNetworkAvailable()) ConnectionFlow.ConnectionStatus.Available
                else ConnectionFlow.ConnectionStatus.Unavailable,
            )

    /** Data is synced while the network is available. */
    val isSyncEnabled: Flow<Boolean> = ConnectionStatusFlow(connectionState)

    /** True once a data sync has run: the user's journeys are in the local store, which the rank update reads. */
    val isDataSynced = MutableStateFlow(false)

    /** The last loading of today's tasks: its article tasks, and whether it found none. */
    data class TodayTasksState(val articleTasks: List<BaseTaskModel>? = null, val hasError: Boolean = false)

    /**
     * Starts with no article tasks and no error; prepareTodayTasksFetch restores this same empty
     * state.
     */
    val todayTasksState = MutableStateFlow(TodayTasksState())

    /** Clears the previous result before today's tasks are loaded again. */
    fun prepareTodayTasksFetch() {
        todayTasksState.value = TodayTasksState()
    }

    fun onArticleTasksLoaded(articleTasks: List<BaseTaskModel>?) {
        // update applies the copy atomically, so a concurrent hasError change is kept; a null list
        // is stored as is.
        todayTasksState.update { it.copy(articleTasks = articleTasks) }
    }

    /**
     * user is a read-only view of this same flow. Writes go through mutableUser, as
     * applySectionRanks does, and the first non-null value makes isAppReady true.
     */
    val mutableUser = MutableStateFlow<UserModel?>(null)
    val user: StateFlow<UserModel?> = mutableUser
    /**
     * Starts as a successful empty list, so collectors see no journeys rather than a failure
     * before the first load.
     */
    val activeJourneys = MutableStateFlow<Result<List<JourneysModel>>>(Result.success(emptyList()))
    val subscribedJourneysFlow: StateFlow<Result<List<JourneysModel>>> get() = activeJourneys
    /**
     * Null until a referral is pending; referralStatus returns this same mutable flow.
     */
    val pendingReferral = MutableStateFlow<Referral?>(null)
    val referralStatus get() = pendingReferral

    /** Set once a referral dynamic link has been handled. */
    var referralStatusLoaded = false

    /** True once the signed-in user has been loaded. */
    val isAppReady: Boolean get() = user.value != null

    /**
     * Runs after every property initializer above it, so the sync coroutine it launches finds the
     * flows already built.
     */
    init {
        initializeDataSync()
    }

    fun logRecruitAdClick() {
        AnalyticsManager.logEvent("RECRUIT_AD_CLICK")
    }

    /** Stores the time of the first app open; later calls keep the stored time. */
    fun initialiseFirstOpenPref() {
        val preferences = sharedPrefManager.preferences
        // The contains check makes this write-once; apply saves asynchronously.
        if (!preferences.contains("FIRST_OPEN_TIME")) {
            preferences.edit().putLong("FIRST_OPEN_TIME", System.currentTimeMillis()).apply()
        }
    }

    fun enableDarkMode() {
        // Both this and updateSectionRanks run on Dispatchers.IO in the application scope and
        // return immediately.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) { enableDarkMode(this@AppDataModel) }
    }

    fun updateSectionRanks() {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) { updateSectionRanksBody() }
    }

    /**
     * Looks up the next journey paths for the current user and switches to them. When no paths
     * come back, including on any failure, it only logs ASSIGN_NEW_JOURNEY_FAILED; a lost
     * connection is also reported to ThriveApplication.handleException.
     */
    suspend fun assignNewJourney() {
        val userId = CurrentUserIdProvider.getCurrentUserId()
        val result = getNextJourneyUseCase(GetNextJourneyUseCase.Params(userId))
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        // switchToPath returns Unit, so the run branch is taken only when dataOrNull gives null.
        result.dataOrNull()?.let { upcomingJourneys ->
            switchToPath(upcomingJourneys)
        } ?: run {
            AnalyticsManager.logEvent("ASSIGN_NEW_JOURNEY_FAILED")
        }
    }

    companion object {
        /** A rank update found no increment due (see UpdateSectionRanksNeededLabel). */
        fun prepareRankBypass(model: AppDataModel) {
            TimeLogger.logMessage(UpdateSectionRanksNeededLabel)
        }

        /** Ends the eager home loading trace that the rank update started. */
        fun finishSectionRankUpdate(model: AppDataModel) {
            // The trace is stopped by name and loadingTrace is cleared, so the model no longer
            // refers to the finished trace.
            PerformanceTracer.getInstance().stopTrace("app_home_loading_eager")
            model.loadingTrace = null
        }

        /**
         * Keeps the day the ranks now stand on ("active_day", 1-based) and, when the day has not
         * started yet, checks whether a journey was completed and a new one is due.
         */
        suspend fun applySectionRanks(
            model: AppDataModel,
            user: UserModel,
            offset: Long,
            newOffset: Long,
            allowJourneyIncrement: Boolean
        ) {
            TimeLogger.logMessage(UpdateSectionRanksLoadLabel)
            // newOffset is narrowed to Int for storage; a value of 3 stores active_day 3.
            SharedPrefManager.saveInt("active_day", newOffset.toInt(), model.sharedPrefManager.context)
            model.mutableUser.value = user
            // When allowJourneyIncrement is false, the day is stored and the user published with
            // no journey check.
            if (allowJourneyIncrement) model.checkForJourneyCompletion()
        }
    }

    suspend fun switchToPath(journeys: JourneyPaths) {
        AnalyticsManager.logEventWithParams(
            "ASSIGN_NEW_JOURNEY",
            mapOf("articleJourneyId" to journeys.articleJourneyModel.id,
                "meditationJourneyId" to journeys.meditationJourneysModel.id,
                "articleRank" to journeys.userArticleJourneyModel?.activeJourneySectionRank,
                "meditationRank" to journeys.userMeditationJourneyModel?.activeJourneySectionRank)
        )

        // Ids are passed as strings and ranks as Int. A path without a user journey starts at rank
        // 1; for example, no user article journey gives article rank 1.
        val params =
            JourneySwitchUseCase.Params(
                journeys.articleJourneyModel.id.toString(),
                journeys.meditationJourneysModel.id.toString(),
                journeys.userArticleJourneyModel?.activeJourneySectionRank?.toInt()
                    ?: 1,
                journeys.userMeditationJourneyModel?.activeJourneySectionRank?.toInt()
                    ?: 1,
            )
        val result = journeySwitchUseCase(params)
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        // Any failure, after the no-internet report, reaches requireData as the final step.
        result.requireData()
    }

}
