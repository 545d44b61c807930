/*
 * Holds the state of one content task as LiveData and flows, and turns the injected use cases into
 * the loaders and actions the screens call. Loads either suspend in the caller or launch in
 * viewModelScope, so they stop when the view model is cleared; results are posted, which lets them
 * arrive from background threads. Connectivity failures go to
 * ThriveApplication.handleNoInternetException, while other content load failures go to
 * errorLiveData. Per-task fields such as quiz answers and earned coins live until resetSession
 * clears them, so each new task should begin with that call.
 */
package com.lorberia.thrive.screens.content

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.usecase.favorites.AddFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.favorites.GetFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.favorites.RemoveFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.domain.usecase.journey.ReFetchTaskContentUseCase
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.reminder.UpdateAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.rewards.GetRewardsByReferenceTypeIdsUseCase
import com.lorberia.thrive.domain.usecase.rewards.GetStreaksUseCase
import com.lorberia.thrive.domain.usecase.stateStore.UpdateStateStoreUseCase
import com.lorberia.thrive.domain.usecase.surveys.GetSurveyByIdUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardsAndStreaksUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.AddTaskByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.UpdateActivePreferencesInUserJourneyUseCase
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.domain.usecase.userprogress.UpdateUserDayProgressTaskUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.Streak
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * State and actions of one task shown in [ContentFlowActivity]: the task content, the user and
 * journey it belongs to, favourites, reminders, rewards and streaks. The fragments of the flow
 * share it through activityViewModels().
 */
@HiltViewModel
class ContentFlowViewModel @Inject constructor(
    val getUserUseCase: GetUserUseCase,
    val getTaskContentUseCase: GetTaskContentUseCase,
    val reFetchTaskContentUseCase: ReFetchTaskContentUseCase,
    val getJourneyByIdUseCase: GetJourneyByIdUseCase,
    val getUserJourneyUseCase: GetUserJourneyByJourneyIdUseCase,
    val updateActivePreferencesInUserJourneyUseCase: UpdateActivePreferencesInUserJourneyUseCase,
    val addTaskByJourneyIdUseCase: AddTaskByJourneyIdUseCase,
    val getUserProgressMetadataUseCase: GetUserProgressMetaDataUseCase,
    val updateUserDayProgressTaskUseCase: UpdateUserDayProgressTaskUseCase,
    val addTaskInDayCompletionMap: AddTaskInDayCompletionMap,
    val getMeditationTaskWithState: GetMeditationTaskWithState,
    val getArticleTasksWithState: GetArticleTasksWithState,
    val incrementSectionRankAndIdUseCase: IncrementSectionRankAndIdUseCase,
    val addFavoriteTasksUseCase: AddFavoriteTasksUseCase,
    val getFavoriteTasksUseCase: GetFavoriteTasksUseCase,
    val removeFavoriteTasksUseCase: RemoveFavoriteTasksUseCase,
    val getAllUserRemindersUseCase: GetAllUserRemindersUseCase,
    val updateAllUserRemindersUseCase: UpdateAllUserRemindersUseCase,
    val setUserPreferencesUseCase: SetUserPreferencesUseCase,
    val getSurveyByIdUseCase: GetSurveyByIdUseCase,
    val updateStateStoreUseCase: UpdateStateStoreUseCase,
    val purchaseTreeUseCase: PurchaseTreeUseCase,
    val getStreaksUseCase: GetStreaksUseCase,
    val getRewardsByReferenceTypeIdsUseCase: GetRewardsByReferenceTypeIdsUseCase,
    val updateUserRewardsAndStreaksUseCase: UpdateUserRewardsAndStreaksUseCase,
) : BaseViewModel() {

    // User and journeys
    val selectedJourney = MutableStateFlow<UserModel?>(null)
    // the user as last loaded (a LiveData from the flow would hold it only while observed, and nothing observes it)
    val userModel: LiveData<UserModel?> get() = MutableLiveData(selectedJourney.value)
    // A date for the rewards screen; nothing in this class writes it.
    val rewardsData = MutableLiveData<Date>()
    val rewardsDate: LiveData<Date> get() = rewardsData
    // Backs journeyMetaData; callers observe the read-only view and never this field.
    val userLiveData = MutableLiveData<JourneysModel>()
    val journeyMetaData: LiveData<JourneysModel> get() = userLiveData
    val taskContentLiveData = MutableLiveData<UserJourneyModel?>()
    // Reads the same LiveData as activeJourney, so both always show one value.
    val userJourney: LiveData<UserJourneyModel?> get() = taskContentLiveData
    val remindersLiveData = MutableLiveData<UserJourneyModel?>()
    val activeJourney: LiveData<UserJourneyModel?> get() = taskContentLiveData

    // Day progress
    var userProgressMetaData: UserProgressMetaData? = null
    // Read-only view of userProgressMetaData; it is null until a day completion load has filled
    // it.
    val progressMetaData: UserProgressMetaData? get() = userProgressMetaData
    // Posted only with a non-null value, so observers never receive null from it.
    private val userProgressLiveData = MutableLiveData<UserProgressMetaData>()
    val userProgress: LiveData<UserProgressMetaData> get() = userProgressLiveData
    val progressLiveData = MutableLiveData<List<MeditationTaskModel>?>()
    // Backed by progressLiveData, which holds the day's meditation tasks despite its name.
    val meditationTasks: LiveData<List<MeditationTaskModel>?> get() = progressLiveData
    val surveyLiveData = MutableLiveData<List<ArticleTaskModel>?>()
    val nextArticles: LiveData<List<ArticleTaskModel>?> get() = surveyLiveData

    // Content
    val streakData = MutableLiveData<Content?>()
    // Only non-null content reaches collectors; posting null keeps the last content in any
    // collector and flips isContentReady alone.
    val content: Flow<Content> = streakData.asFlow().filterNotNull()
    // false while streakData holds null, true once fetchContent has posted content.
    val isContentReady: LiveData<Boolean> = streakData.map { it != null }
    val isAudioArticle = MutableLiveData(false)
    val audioCompleted = MutableLiveData<Boolean>()
    // Part of the per-task session state that resetSession restores.
    var isCompleted = false
    // Keyed by question index, and cleared by resetSession.
    val quizAnswers = HashMap<Int, Any?>()
    val selectedOptionLabels = HashMap<Int, String?>()

    // Favourites and events shown as snackbars: first = error, second = text
    val isFavorite = MutableLiveData(false)
    val favoriteTaskResult: LiveData<Boolean> get() = isFavorite
    // Made with no replay and no buffer: emit returns at once and the event is lost when nothing
    // collects, and it suspends until every current collector has taken it.
    val eventFlow = MutableSharedFlow<Pair<Boolean, String>>()
    val eventsFlow: SharedFlow<Pair<Boolean, String>> = eventFlow.asSharedFlow()

    // Reminders
    val tasksState = MutableStateFlow<List<UserReminder>>(emptyList())
    val tasks: StateFlow<List<UserReminder>> = tasksState.asStateFlow()
    // The same StateFlow as tasks, under another name.
    val reminders: StateFlow<List<UserReminder>> get() = tasks
    private val userReminderLiveData = MutableLiveData<UserReminder?>()
    val userReminder: LiveData<UserReminder?> get() = userReminderLiveData
    // Becomes true after the first loadUserReminder finishes, even when no reminder exists.
    val remindersLoaded = MutableLiveData(false)

    // Rewards
    val hcEarned = MutableLiveData(0L)
    // Quiz coin totals keyed by string; resetSession empties it.
    val quizHcEarned = MutableLiveData<Map<String, Long>>(emptyMap())
    val userRewards = MutableLiveData<MutableMap<String, Long>?>(HashMap())
    // Read once from preferences when the view model is built; a purchase made later does not
    // change it here.
    val isPremium = MutableLiveData(SharedPrefManager.getInstance().isPremiumUser())
    // Set only through setRewardId.
    var rewardId: String? = null
        private set
    // Read from preferences on every access, so it is never cached in this view model.
    val gameSession: GameSession?
        get() = SharedPrefManager.getInstance().getGameSession()

    // Quit survey
    var survey: SurveyModel? = null
    val quitSurvey: SurveyModel? get() = survey
    // Starts false for each new view model.
    val isQuit = MutableLiveData(false)

    // A signed-out user gives the string "null" because uid is null, so use cases get that text
    // instead of a failure.
    private val userId: String
        get() = FirebaseAuth.getInstance().currentUser?.uid.toString()

    // The only writer of rewardId outside this class.
    fun setRewardId(id: String) {
        rewardId = id
    }

    /** Starts a new session: the content and quiz results of a former task are dropped. */
    fun resetSession() {
        // Uses value, not postValue, so resetSession must run on the main thread.
        isCompleted = false
        quizAnswers.clear()
        selectedOptionLabels.clear()
        // A new task starts with zero coins, and the quiz totals are emptied on the next line.
        hcEarned.value = 0L
        quizHcEarned.value = emptyMap()
    }

    /** Reloads the user after the paywall reported a purchase. */
    fun initializeApp() {
        // Runs in viewModelScope, so the reload is lost if the screen is closed before it ends.
        viewModelScope.launch {
            getUser()
            // Runs only after getUser returns, because both calls sit in one coroutine.
            ThriveApplication.refresh()
        }
    }

    // A null taskId becomes the string "null" and is passed to the use case as an id.
    suspend fun getTaskContent(taskId: String?): Result<Content?> =
        getTaskContentUseCase(GetTaskContentUseCase.Params(taskId.toString()))

    /** Loads the content of the task and publishes it on [content]. */
    suspend fun fetchContent(taskId: String) {
        // Loading is ignored, so only a final Success or Failure changes any state.
        when (val result = getTaskContent(taskId)) {
            is Result.Success -> streakData.postValue(result.data)
            is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                // A missing connection goes to the app-wide handler, not to errorLiveData, so the
                // screen's error observer never sees it.
                ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            } else {
                errorLiveData.postValue(result.exception)
            }
            is Result.Loading -> Unit
        }
    }

    /** The content of the current day's meditation, for a start from the widget. */
    suspend fun getNextDayContent(date: Date?): Result<Content?> {
        // the day's tasks as this load gets them (progressLiveData may still hold an earlier load's day)
        val task = getTodayMeditationTask(userId, null)?.firstOrNull()
            ?: return Result.failed(AtomException.InvalidReqException("No meditation for this day"))
        // Uses the first meditation task of the current load; an empty or null list has already
        // returned a failure above.
        return getTaskContent(task.id)
    }

    // A null list asks for streaks with an empty type list rather than skipping the call.
    suspend fun getStreaks(streakTypes: List<StreakType>?): Result<List<Streak>> =
        getStreaksUseCase(GetStreaksUseCase.Params(streakTypes.orEmpty()))

    // A null list becomes empty, as in getStreaks.
    suspend fun getRewards(referenceIds: List<String>?): Result<List<Reward>> =
        getRewardsByReferenceTypeIdsUseCase(GetRewardsByReferenceTypeIdsUseCase.Params(referenceIds.orEmpty()))

    suspend fun updateUserGameProgress(progress: UserGameProgress?, streaks: Map<String, UserStreak>) {
        // A null progress writes nothing and never calls the use case.
        progress ?: return
        // Missing reward quantities are sent as an empty map, not as null.
        updateUserRewardsAndStreaks(progress.rewardQty ?: emptyMap(), progress, streaks)
    }

    suspend fun updateUserRewardsAndStreaks(
        rewardQuantities: Map<String, Long>,
        progress: UserGameProgress,
        streaks: Map<String, UserStreak>,
    ) {
        // The result is checked only for a missing connection; success and every other failure are
        // dropped silently.
        val result = updateUserRewardsAndStreaksUseCase(
            UpdateUserRewardsAndStreaksUseCase.Params(rewardQuantities, progress, streaks)
        )
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
        }
    }

    // Launched in viewModelScope, so the caller gets no result here and must observe the state
    // this loader writes.
    fun getJourneyMetaData(journeyId: String) {
        viewModelScope.launch { JourneyMetaDataCoroutine(this@ContentFlowViewModel, journeyId).invokeSuspend() }
    }

    /** Loads the user's journey of the task; it is published on [userJourney]. */
    suspend fun loadTaskHistory(taskId: String) {
        // Returns without loading when no user is in selectedJourney or the user has no active
        // primary habit journey.
        val journeyId = selectedJourney.value?.activePrimaryHabitJourney ?: return
        JourneyUserJourneyCoroutine(this, journeyId).invokeSuspend()
    }

    /** Loads the meditation and next articles of the day at [dayOffset] from the start. */
    fun loadDay(dayOffset: Int) {
        // Fire and forget; the results arrive through the day's LiveData, not through a return
        // value.
        viewModelScope.launch {
            getTodayMeditationTask(userId, dayOffset)
        }
    }

    suspend fun loadMeditationTasks() {
        // A null offset is passed here, as in getNextDayContent, unlike loadDay's explicit offset.
        getTodayMeditationTask(userId, null)
    }

    suspend fun loadNextArticleTasks() {
        fetchArticles(userId, null)
    }

    // collect suspends until the flow completes, so the lines after it run only on a finite
    // reminders flow.
    suspend fun loadUserReminder() {
        getAllUserRemindersUseCase.invokeWithFlow(GetAllUserRemindersUseCase.Params())
            .collect(ReminderResultCollector(viewModelScope.coroutineContext, this))
        // Publishes the first reminder after collection, or null when tasksState is empty.
        userReminderLiveData.postValue(tasksState.value.firstOrNull())
        remindersLoaded.postValue(true)
    }

    /** Reads the day completion map; [onConnected] gets whether it could be read. */
    fun getDayCompletion(onConnected: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The block is handed to the loader and posts the metadata only when it is non-null.
            DayCompletionCoroutine(this@ContentFlowViewModel) {
                userProgressMetaData?.let { userProgressLiveData.postValue(it) }
                onConnected(true)
            }.invokeSuspend()
            // Runs after the loader returns; with no metadata the callback gets the device's
            // connectivity, so a load that failed offline reports false.
            if (userProgressMetaData == null) onConnected(ThriveApplication.isInternetAvailable())
        }
    }

    fun refreshProgress(context: Context) {
        viewModelScope.launch {
            // The same loader as getDayCompletion but with no connectivity callback.
            DayCompletionCoroutine(this@ContentFlowViewModel) {
                userProgressMetaData?.let { userProgressLiveData.postValue(it) }
            }.invokeSuspend()
            // Waits for the progress load to finish first, since both run in one coroutine.
            reActivateNotifications(context)
        }
    }

    fun addFavorite(task: BaseTaskModel) {
        // Set at once, before the request, so the icon switches without waiting for the network.
        isFavorite.value = true
        viewModelScope.launch {
            val favoriteTask = FavoriteTask(
                taskId = task.id.toString(),
                journeyId = task.journeyId,
                journeySectionId = task.journeySectionId,
                journeySectionRank = task.journeySectionRank.toInt(),
                journeyTitle = task.journeyTitle,
                title = task.title,
                type = task.taskType,
                favoriteVariantUri = task.favoriteUri,
            )
            requestAddFavorite(favoriteTask, mapOf("taskId" to task.id.toString()))
            // Shows the added message only if isFavorite is still true when the request returns,
            // so a removeFavorite in between hides it.
            if (isFavorite.value == true) emitAddedToFavorites()
        }
    }

    fun removeFavorite(task: BaseTaskModel) {
        // Set at once as in addFavorite, and undone only by a later addFavorite.
        isFavorite.value = false
        viewModelScope.launch {
            removeFavoriteTaskRequest(task)
            // Shows the message only if no addFavorite has set the flag back to true meanwhile.
            if (isFavorite.value == false) notifyFavoriteRemoved()
        }
    }

    /** Loads the full-size survey kept under the task's id, shown when the user quits the task. */
    fun getQuitSurvey(task: BaseTaskModel) {
        // A task with no id loads no survey, because the survey is looked up under that id.
        val surveyId = task.id ?: return
        viewModelScope.launch { QuitSurveyCoroutine(this@ContentFlowViewModel, surveyId).invokeSuspend() }
    }

    fun saveResponses(responseData: String, task: BaseTaskModel, userName: String, documentPrefix: String) {
        // The package-level function with the same name is called by its full name, because a
        // plain call would resolve to this member and recurse forever.
        com.lorberia.thrive.screens.content.saveResponses(responseData, task, userName, documentPrefix)
    }

    /** Records an article as done: on the day of the user's progress and in the day completion map. */
    fun registerCompletionTime(
        task: BaseTaskModel,
        journeyId: String,
        journeySectionId: String,
        day: Int,
        sectionRank: Long,
        isRead: Boolean,
        isFavoriteStart: Boolean,
    ) {
        val now = Date()
        viewModelScope.launch {
            // The progress write comes before the day completion entry; both run in one coroutine,
            // so the second waits for the first.
            addTaskInUserProgress(
                day, task, journeyId, journeySectionId, sectionRank, isRead || isFavoriteStart
            )
            addTaskToDayCompletion(day, task)
        }
    }

    fun addTaskToUserJourney(taskId: String, journeySelectionId: String, day: Int, sectionRank: Long, isTaskTime: Boolean) {
        viewModelScope.launch {
            // The use case's parameters in order: the task, its journey, the day, the section rank, whether ranks move
            addTaskToUserJourney(taskId, journeySelectionId, day, sectionRank, isTaskTime) {
                // After the task is added, the user journey is reloaded in a new coroutine so
                // userJourney shows it.
                viewModelScope.launch { loadTaskHistory(taskId) }
            }
        }
    }
}
