package com.lorberia.thrive.screens.home

import android.content.Context
import com.bumptech.glide.Glide
import android.content.Intent
import com.lorberia.thrive.R
import com.lorberia.thrive.models.game.GameSession
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.moshi.JsonClass
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.launchAwaitingAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.mapDurations
import com.lorberia.thrive.domain.model.home.toArticleTaskModel
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.survey.getEntityMap
import com.lorberia.thrive.domain.model.level.LevelModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.usecase.ClearRealmDataUseCase
import com.lorberia.thrive.domain.usecase.ShopService
import com.lorberia.thrive.domain.usecase.channel.CreateChannelDataUseCase
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelDataUseCase
import com.lorberia.thrive.domain.usecase.favorites.AddFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.favorites.GetFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.favorites.RemoveFavoriteTasksUseCase
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetGoalsTasksUseCase
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase
import com.lorberia.thrive.domain.usecase.home.UpdateGoalsCollectionUseCase
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneyPathsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase
import com.lorberia.thrive.domain.usecase.journey.PrefetchFavoritesContentUseCase
import com.lorberia.thrive.domain.usecase.journey.PrefetchTaskContentUseCase
import com.lorberia.thrive.domain.usecase.journey.PrefetchTasksUseCase
import com.lorberia.thrive.domain.usecase.level.GetLevelInformationByRewardQuantityUseCase
import com.lorberia.thrive.domain.usecase.mascot.GetMascotDataUseCase
import com.lorberia.thrive.domain.usecase.mascot.GetMascotProgressUseCase
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingDataByIDUseCase
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingTreeUseCase
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingUserProgressUseCase
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingTreeUseCase
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingUserProgressUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.reminder.UpdateAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase
import com.lorberia.thrive.domain.usecase.stateStore.GetStateStoreUseCase
import com.lorberia.thrive.domain.usecase.surveys.CreateSurveyResponseUseCase
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase
import com.lorberia.thrive.domain.usecase.surveys.GetSurveyByIdUseCase
import com.lorberia.thrive.domain.usecase.surveys.SubmitSurveyAnswerUseCase
import com.lorberia.thrive.domain.usecase.surveys.UpdateSurveyStatusUseCase
import com.lorberia.thrive.domain.usecase.user.CreateOrUpdateUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.user.DeleteUserInfoUseCase
import com.lorberia.thrive.domain.usecase.user.GameProgressListenerUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.user.RestartObserversUseCase
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateDarkModeStatusUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase
import com.lorberia.thrive.domain.usecase.usergame.GetUserGameItemByIDUseCase
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.UpdateSaplingInfoUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.UpdateUserGameProgressLevelUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetMaximumMeditationDayUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetLastVisitedUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetNumberOfMeditationsDoneUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.domain.usecase.userprogress.SetMultiplierUseCase
import com.lorberia.thrive.events.ui.SubscribeUiEvent
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.coach.HabitCoachData
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.UserSurveyResponseModel
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsTaskUiState
import com.lorberia.thrive.screens.home.game.GameUtils
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionHelper
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.service.isAnnualProductId
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.CoroutineScope
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.models.survey.SurveyPosition

/**
 * Hilt builds this model with every dependency injected through the constructor. Most dependencies
 * are kept as public properties, so code that holds the model can reach the use cases directly. As
 * a SubscribeUiEvent, it receives the survey events that onUiEvent handles.
 */
@HiltViewModel
@Suppress("LongParameterList")
class HomeViewModel @Inject constructor(
    val updateLevelUseCase: UpdateUserGameProgressLevelUseCase,
    val getLevelInfoUseCase: GetLevelInformationByRewardQuantityUseCase,
    val getGameProgressUseCase: GetUserGameProgressUseCase,
    val updateSaplingUseCase: UpdateSaplingInfoUseCase,
    val getUserUseCase: GetUserUseCase,
    val getProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    val getUserJourneyUseCase: GetUserJourneyByJourneyIdUseCase,
    val getJourneyUseCase: GetJourneyByIdUseCase,
    val getTaskContentUseCase: GetTaskContentUseCase,
    val getMeditationTaskUseCase: GetMeditationTaskWithState,
    val getArticleTaskUseCase: GetArticleTasksWithState,
    val updateOnboardingProgressUseCase: UpdateOnBoardingUserProgressUseCase,
    val getOnboardingProgressUseCase: GetOnBoardingUserProgressUseCase,
    val getOnboardingTreeUseCase: GetOnBoardingTreeUseCase,
    val updateOnboardingTreeUseCase: UpdateOnBoardingTreeUseCase,
    val updateUserFieldUseCase: UpdateUserFieldUseCase,
    val getMascotDataUseCase: GetMascotDataUseCase,
    val getMascotProgressUseCase: GetMascotProgressUseCase,
    val getUserGameItemUseCase: GetUserGameItemByIDUseCase,
    val incrementSectionRankUseCase: IncrementSectionRankAndIdUseCase,
    val createChannelUseCase: CreateChannelDataUseCase,
    val getChannelUseCase: GetChannelUseCase,
    val updateChannelUseCase: UpdateChannelDataUseCase,
    val updateUserUseCase: UpdateUserUseCase,
    val updateDarkModeUseCase: UpdateDarkModeStatusUseCase,
    val prefetchTasksUseCase: PrefetchTasksUseCase,
    val deleteUserInfoUseCase: DeleteUserInfoUseCase,
    val moshiConverter: MoshiConverter,
    val getOnboardingDataUseCase: GetOnBoardingDataByIDUseCase,
    val gameProgressListenerUseCase: GameProgressListenerUseCase,
    val createOrUpdateGameProgressUseCase: CreateOrUpdateUserGameProgressUseCase,
    val setLastVisitedUseCase: SetLastVisitedUseCase,
    val journeySwitchUseCase: JourneySwitchUseCase,
    getNextJourneyUseCase: GetNextJourneyUseCase,
    val getAllJourneyPathsUseCase: GetAllAvailableJourneyPathsUseCase,
    val getJourneySectionUseCase: GetJourneySectionByRankUseCase,
    val getMaxMeditationDayUseCase: GetMaximumMeditationDayUseCase,
    val getMeditationsDoneUseCase: GetNumberOfMeditationsDoneUseCase,
    val shopService: ShopService,
    val updateForestInfoUseCase: UpdateAndGetForestInfoUseCase,
    val purchaseManager: PurchaseManager,
    val getFavoriteTasksUseCase: GetFavoriteTasksUseCase,
    val addFavoriteTasksUseCase: AddFavoriteTasksUseCase,
    val removeFavoriteTasksUseCase: RemoveFavoriteTasksUseCase,
    val getStateStoreUseCase: GetStateStoreUseCase,
    val getSurveyUseCase: GetSurveyByIdUseCase,
    val submitSurveyAnswerUseCase: SubmitSurveyAnswerUseCase,
    val updateSurveyStatusUseCase: UpdateSurveyStatusUseCase,
    val createSurveyResponseUseCase: CreateSurveyResponseUseCase,
    val fetchCannyUrlUseCase: FetchCannyURLUseCase,
    val setUserPreferencesUseCase: SetUserPreferencesUseCase,
    val updateAllRemindersUseCase: UpdateAllUserRemindersUseCase,
    val getAllRemindersUseCase: GetAllUserRemindersUseCase,
    val createUpdateReminderUseCase: CreateUpdateReminderUseCase,
    val restartObserversUseCase: RestartObserversUseCase,
    val prefetchTaskContentUseCase: PrefetchTaskContentUseCase,
    prefetchRewardsUseCase: PrefetchRewardsUseCase,
    val setMultiplierUseCase: SetMultiplierUseCase,
    val clearRealmDataUseCase: ClearRealmDataUseCase,
    setupReferralUseCase: SetupReferralUseCase,
    val getGoalsTasksUseCase: GetGoalsTasksUseCase,
    val refreshGoalsUseCase: RefreshGoalsUseCase,
    val updateGoalsCollectionUseCase: UpdateGoalsCollectionUseCase,
    val contentRepo: ContentRepo,
    val observeReferralUseCase: ObserveReferralUseCase,
    val prefetchFavoritesUseCase: PrefetchFavoritesContentUseCase,
    val appDataModel: AppDataModel,
) : BaseViewModel(), SubscribeUiEvent {
    // Set by switchJourneyTo. While this job is active, a further switch request returns at once,
    // so only one path switch runs at a time.
    var switchJourneyJob: Job? = null
    // The title of the path last switched to (switchJourneyOnSuccess), shown in the paths tab's new-path toast.
    internal var lastUserId = ""
    fun getLastUserId() = lastUserId
    // Reads discountState, which initSubscriptionDetails fills from shopService.hasActiveDiscount.
    // shouldShowDiscountCard additionally needs the Free tier.
    val discountFlow get() = discountState

    // State of the home activity's header, tabs and prompts, set by its screens.
    val selectedCalendarPosition = MutableStateFlow(-1)
    var isFirstLoad = false
    // Stays -1 until readStartSectionNumber reads the intent. It is also -1 when the intent
    // carries no startSectionNumber extra.
    var startSectionNumber = -1
    val isFreeTrialFlowEngaged = MutableStateFlow(false)
    val forestSoundEnabledLiveData = MutableLiveData<Boolean>()
    val forestSoundLoadingState = MutableStateFlow(false)
    // A MutableSharedFlow built with no replay and no buffer. With collectors present, emit
    // suspends until each one has taken the value; with none, the value is dropped, so a screen
    // that subscribes later never sees past events. The other bare MutableSharedFlow fields here
    // behave the same way.
    val forestSoundHiddenEvents = MutableSharedFlow<Unit>()
    val settingsButtonVisibility = MutableStateFlow(true)
    val gameHeaderIconVisibility = MutableStateFlow(true)
    val notificationRedDot = MutableStateFlow(0)
    val bottomNavHidden = MutableStateFlow(false)
    val shouldHideBigSnackBarFlow = MutableStateFlow(false)
    val reportIssueErrorFlow = MutableSharedFlow<String>()
    val journeyRedDotState = MutableStateFlow(false)
    val showReviewLiveData = MutableLiveData<Boolean?>()
    val newPathTitles = MutableSharedFlow<String>()
    val showFullOnBoardingState = MutableSharedFlow<Boolean>()
    val isInAppUpdateAvailable = MutableStateFlow(false)
    // Each true asks the game screen to reload the forest.
    val refreshEvents = MutableSharedFlow<Boolean>()
    // Read-only view of refreshEvents, so code holding only this flow cannot emit into it.
    val refreshEventsFlow: SharedFlow<Boolean> = refreshEvents.asSharedFlow()
    // The home tab's mascot, shown after days without meditation, and the rating prompt.
    val forceShowMascot = MutableStateFlow(false)
    val isMascotVisible = MutableStateFlow(false)
    val isRatingSubmitted = MutableStateFlow(false)
    // Set when the account tab is to open the email sign-up.
    var navigateToEmailSetup = false
    // updateSectionRanks checks this job only to log RANK_INCREMENT_IN_PROGRESS. Each run that
    // passes that method's guards replaces it with its own job.
    var updateSectionRanksJob: Job? = null
    // Offsets and jobs of the latest home task load. getArticleAndMeditationTasksWithState
    // compares a new request against this record and cancels it before starting a different load;
    // switchJourneyTo cancels it as well.
    var homeLoadJob: HomeLoadJob? = null
    var isHomeLoaded = false
    var isCalendarLoaded = false
    // Day offsets of today and of the day picked in the calendar. refreshGoalTasks defaults to
    // selectedDayOffset, and currentSectionVariant reads todayDayOffset.
    var todayDayOffset = 0
    var selectedDayOffset = 0
    // The same offsets, and the nudge's, the user's and the day strip's state, as the calendar page names them.
    var todayOffset: Int
        get() = todayDayOffset
        set(value) { todayDayOffset = value }
    var selectedOffset: Int
        get() = selectedDayOffset
        set(value) { selectedDayOffset = value }
    // Exposes notificationNudgeState itself, still mutable, so a write through either name changes
    // the same value.
    val showNotificationRetentionNudge: MutableStateFlow<Boolean> get() = notificationNudgeState
    val user: StateFlow<UserModel?> get() = userState
    val calendarClickPosition: MutableStateFlow<Int> get() = selectedCalendarPosition
    val getOnBoardingDataUseCase: GetOnBoardingDataByIDUseCase get() = getOnboardingDataUseCase

    /** The calendar page's names for the home load, the user fetch on resume and the app state refresh. */
    fun fetchHomeData(selectedOffset: Int, todayOffset: Int) =
        getArticleAndMeditationTasksWithState(selectedOffset.toLong(), todayOffset.toLong())

    // Does nothing while the previous fetchUser collector is still active.
    fun onFragmentResumed(appContext: Context) = fetchUser(appContext)

    fun refreshData() = refreshAppState()

    fun setDayStartTime(hour: Int, minute: Int) = setUserMeditationPrefTime(hour, minute)

    fun removeFavorite(task: BaseTaskModel) = removeFavoriteTask(task)

    // A getter over subscribedJourneyFlow. getMeditationAndArticleUserJourneys fills it with the
    // meditation journey once both of the user's journeys have loaded.
    val userJourney: MutableStateFlow<UserJourneyModel?> get() = subscribedJourneyFlow
    var prefetchTasksJob: Job? = null
    var homeLoadTrace: PerformanceTrace? = null
    // Whether homeLoadTrace has reached its stop. When a new load starts, an unfinished trace is
    // stopped with a CancellationException and a finished one is stopped normally.
    var isHomeLoadTraceCompleted = false
    var observeUserJob: Job? = null
    // fetchUser starts no second collector while this job is active.
    var fetchUserJob: Job? = null
    // The progress-state load started by fetchUser. A new one is launched only when this job is no
    // longer active.
    var userLoadJob: Job? = null
    // Holds the journey collectors for the latest user and is cancelled and replaced on each user
    // emission.
    var userJourneysJob: Job? = null
    var isSurveyChecked = false

    // The use case's companion flow, so every instance reads the same forest. isForestLoaded and
    // shovelVisible treat a null value as not yet loaded.
    val forestInfoFlow = UpdateAndGetForestInfoUseCase.forestInfo
    // WhileSubscribed keeps the mapping running only while someone collects it. Before any
    // collection, and while no forest info is present, the value reads false.
    val isForestLoaded: StateFlow<Boolean> = forestInfoFlow
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    // The shovel unlocks once three kinds of trees grow in the forest.
    val isShovelUnlocked: StateFlow<Boolean> = ShovelUnlockFlow(forestInfoFlow)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val shovelState = MutableStateFlow(false)
    val isShovelSelected: StateFlow<Boolean> = shovelState.asStateFlow()
    val forestEventsFlow = MutableSharedFlow<Any>()
    val forestEvents: SharedFlow<Any> = forestEventsFlow.asSharedFlow()
    // True only when forest info exists and the shovel is not selected. For example, a loaded
    // forest with the shovel picked gives false, so the shovel button hides while it is in use.
    val shovelVisible: StateFlow<Boolean> = combine(forestInfoFlow, isShovelSelected) { forestInfo, isSelected ->
        forestInfo != null && !isSelected
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    val referralReceiverState = MutableStateFlow(false)
    // True only for a referral receiver on the Free tier. As soon as the tier flow moves to any
    // other tier, the receiver is no longer eligible.
    val isEligibleForReceiverReward: StateFlow<Boolean> =
        combine(referralReceiverState, ThriveApplication.instance.subscriptionTier) { isReceiver, tier ->
            isReceiver && tier is SubscriptionTier.Free
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val productDetails = purchaseManager.productDetailsFlow.asStateFlow()
    // Counts the available product details; a null list counts as 0.
    val availableProductCount: StateFlow<Int> = productDetails
        .map { it.orEmpty().size }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // Starts as an empty list and is posted the tree list each time getForestInfo awaits its
    // forest successfully.
    val forestTreesLiveData = MutableLiveData<List<Tree>>(emptyList())
    val updateLiveData = MutableLiveData<SubscriptionTier?>()
    val isLoadingLiveData = MutableLiveData(false)
    val updatingSectionRanksState = MutableStateFlow(false)
    val levelLiveData = MutableLiveData<LevelModel?>()
    var previousNavIndex = -1

    // Resource id of the selected bottom navigation item; the home tab at first.
    var selectedTabResId = R.id.menu_item_ki_home
    // -1 means no day is selected; selectedDayIndex is its read-only view.
    val selectedDayIndexState = MutableStateFlow(-1)
    val selectedDayIndex: StateFlow<Int> = selectedDayIndexState.asStateFlow()
    val journeySwitchLiveData = MutableLiveData<Any?>()

    // The latest user from the success data of getUser's flow. Both the init collector and
    // fetchUser write it, and updateSectionRanks and sectionRankParams need it to be non-null.
    val userFlow = MutableStateFlow<UserModel?>(null)
    val userState: StateFlow<UserModel?> = userFlow.asStateFlow()
    // Started eagerly, so it follows userFlow from construction and stays null until a user
    // arrives.
    val userStartDate: StateFlow<Date?> = userFlow.map { it?.startDate }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val subscriptions: StateFlow<List<SubscriptionModel>> = purchaseManager.availableSubscriptionsFlow
    val habitCoachState = MutableStateFlow<HabitCoachData?>(null)
    val habitCoach: StateFlow<HabitCoachData?> = habitCoachState.asStateFlow()
    val articleJourneyState = MutableStateFlow<Any?>(null)
    val articleJourney: StateFlow<Any?> = articleJourneyState.asStateFlow()
    val meditationJourneyState = MutableStateFlow<Any?>(null)
    val meditationJourney: StateFlow<Any?> = meditationJourneyState.asStateFlow()
    // combine emits only after each of its four flows has emitted once, and filterNotNull holds
    // back the two journey states until they are non-null, so until then the value stays at its
    // initial true. After that only the tier decides: any tier other than Free gives true, while
    // the journey and subscribed-journey values merely gate and retrigger the result.
    val isJourneySubscribed: StateFlow<Boolean> = combine(
        articleJourney.filterNotNull(),
        meditationJourney.filterNotNull(),
        ThriveApplication.instance.appRepository.subscribedJourneysFlow.successDataFlow,
        ThriveApplication.instance.subscriptionTier,
    ) { _, _, _, tier ->
        tier !is SubscriptionTier.Free
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    // Read from SharedPrefManager once, at construction; a later preference change reaches the
    // screen only if this state is set again. The other preference-backed states below work the
    // same way.
    val homeBannerState = MutableStateFlow(SharedPrefManager.instance.isHomeBannerEnabled())
    val homeBanner: StateFlow<Boolean> = homeBannerState.asStateFlow()
    val coachingTabState = MutableStateFlow(SharedPrefManager.instance.preferences.getBoolean("COACHING_TAB", false))
    val coachingTab: StateFlow<Boolean> = coachingTabState.asStateFlow()
    val referralButtonState = MutableStateFlow(SharedPrefManager.instance.preferences.getBoolean("REFERRAL_BUTTON", false))
    val referralButton: StateFlow<Boolean> = referralButtonState.asStateFlow()
    // The card shows only when it is enabled and not yet dismissed. For example, show true and
    // dismissed false gives true, while show true and dismissed true gives false.
    val reviewCardState = MutableStateFlow(
        SharedPrefManager.readBoolean(SharedPrefManager.instance.context, "KEY_SHOW_REVIEW_CARD", false) &&
            !SharedPrefManager.readBoolean(SharedPrefManager.instance.context, "KEY_REVIEW_CARD_DISMISSED", false)
    )
    val reviewCard: StateFlow<Boolean> = reviewCardState.asStateFlow()
    val lifetimeCardState = MutableStateFlow(
        SharedPrefManager.readBoolean(SharedPrefManager.instance.context, "KEY_SHOW_LIFETIME_CARD", false)
    )
    // Needs both the stored flag and the Free tier, so any other tier hides the lifetime card.
    val shouldShowLifetimeCard: StateFlow<Boolean> =
        combine(lifetimeCardState.asStateFlow(), ThriveApplication.instance.subscriptionTier) { show, tier ->
            show && tier is SubscriptionTier.Free
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // Set once in init from the number of days since install.
    val weekUsageState = MutableStateFlow(false)
    val weekUsage: StateFlow<Boolean> = weekUsageState.asStateFlow()
    val donateButtonState = MutableStateFlow(SharedPrefManager.instance.preferences.getBoolean("DONATE_BUTTON", false))
    // The tier is combined but not read, so the value always equals donateButtonState.
    val shouldShowDonateButton: StateFlow<Boolean> =
        combine(donateButtonState.asStateFlow(), ThriveApplication.instance.subscriptionTier) { show, _ ->
            show
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    // Needs hasPathsButton plus either an existing sign-up or the remote monetization_enabled
    // flag. IS_NEW_SIGN_UP defaults to true, so when the key is missing the remote flag decides:
    // hasPathsButton true, key missing and flag false together give false.
    val pathsButtonState = MutableStateFlow(
        SharedPrefManager.instance.hasPathsButton() &&
            (!SharedPrefManager.instance.preferences.getBoolean("IS_NEW_SIGN_UP", true) ||
                ThriveApplication.remoteConfig.getBoolean("monetization_enabled"))
    )
    // The tier is combined but not read; the value is pathsButtonState alone.
    val shouldShowPathsButton: StateFlow<Boolean> =
        combine(ThriveApplication.instance.subscriptionTier, pathsButtonState.asStateFlow()) { _, show ->
            show
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    val forestShareState = MutableStateFlow(SharedPrefManager.instance.preferences.getBoolean("FOREST_SHARE", false))
    val forestShare: StateFlow<Boolean> = forestShareState.asStateFlow()
    val loaderState = MutableStateFlow(false)
    // A StateFlow viewed as a SharedFlow keeps its replay of one, so a new collector first
    // receives the current loader value.
    val loader: SharedFlow<Boolean> = loaderState.asSharedFlow()
    val isSyncingState = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = isSyncingState.asStateFlow()
    // Starts as a pair of false and the literal REASON.
    val reasonLiveData = MutableLiveData(Pair(false, "REASON"))
    val paywallState = MutableStateFlow(false)
    val paywall: StateFlow<Boolean> = paywallState.asStateFlow()
    var cannyUrl = ""
    val purchases = purchaseManager.purchasesFlow.asStateFlow()
    val snackbarEventsFlow = MutableSharedFlow<Any>()
    val snackbarEvents: SharedFlow<Any> = snackbarEventsFlow.asSharedFlow()

    // Null until the first updateHomeActivityState call. The derived flows that apply
    // filterNotNull keep their initial values until then.
    val homeActivityFlow = MutableStateFlow<HomeActivityState?>(null)
    val homeActivityState: StateFlow<HomeActivityState?> = homeActivityFlow
    val multipleCohortsLiveData = MutableLiveData(false)
    val multipleCohorts: MutableLiveData<Boolean> = multipleCohortsLiveData
    // Starts with all four sections marked true and isBottomNavReady false.
    val loadOrderFlow = MutableStateFlow(HomeLoadOrder(true, true, true, true))
    val loadOrderState: StateFlow<HomeLoadOrder> = loadOrderFlow.asStateFlow()
    // Maps each survey id to the number of answers given, with -1.0 for a closed survey. onUiEvent
    // writes both this state and SharedPrefManager.surveyProgress, and fetchSurveys hides surveys
    // whose entry is negative.
    val surveyProgressState = MutableStateFlow(SharedPrefManager.instance.surveyProgress)
    // A rendezvous Channel. Each event goes to exactly one collector of navigationEvents, and send
    // suspends until a collector takes it, so events wait instead of being dropped while no screen
    // collects.
    val navigationChannel = kotlinx.coroutines.channels.Channel<Any>()
    val navigationEvents: Flow<Any> = navigationChannel.receiveAsFlow()
    val selectedGoalsState = MutableStateFlow<List<Any>>(emptyList())
    val notificationNudgeState = MutableStateFlow(false)
    val notificationNudge: StateFlow<Boolean> = notificationNudgeState
    // Null until reminders load. dismissNotificationNudge reschedules only the reminders held
    // here.
    val remindersState = MutableStateFlow<List<UserReminder>?>(null)
    val reminders: StateFlow<List<UserReminder>?> = remindersState.asStateFlow()
    // Written only after SetMultiplierUseCase returns, whatever its result.
    val multiplierState = MutableStateFlow(0.0f)
    val surveyCompletedState = MutableStateFlow(false)
    val suggestedPathSubmittedState = MutableStateFlow(false)
    val discountState = MutableStateFlow(false)
    val shouldShowDiscountCard: StateFlow<Boolean> =
        combine(discountState, ThriveApplication.instance.subscriptionTier) { hasDiscount, tier ->
            hasDiscount && tier is SubscriptionTier.Free
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val freeTrialIntroState = MutableStateFlow(false)
    // Needs the intro flag, the Free tier and non-null product details; until billing has returned
    // details, the intro stays hidden.
    val shouldShowFreeTrialIntro: StateFlow<Boolean> = combine(
        freeTrialIntroState,
        ThriveApplication.instance.subscriptionTier,
        productDetails,
    ) { enabled, tier, details ->
        enabled && tier is SubscriptionTier.Free && details != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // Tasks of earlier days keyed by offset. getArticleAndMeditationTasksWithState looks up
    // selectedOffset + 1, so selected offset 3 reads key 4.
    val previousDaysTasks = MutableStateFlow<Map<Long, PreviousDaysTasks>>(emptyMap())

    // The lengths the day's meditations come in, for the duration preference; one of them is the
    // default (the standard length when none is marked).
    val filteredTasksFlow: StateFlow<List<Duration>> = homeActivityState
        .map { state ->
            val durations = state?.meditationTasks.orEmpty().flatMap { it.variants }.mapDurations()
            // When no duration is marked as default, Duration.DEFAULT is appended. distinctBy
            // keeps the first entry for each value, so if an unmarked duration already has
            // DEFAULT's value, the appended entry is dropped. With no state at all, the list is
            // just Duration.DEFAULT.
            if (durations.none { it.default }) (durations + Duration.DEFAULT).distinctBy { it.value } else durations
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf(Duration.DEFAULT))

    // reminders is combined but not read, so a reminders change only recomputes the same UI state;
    // distinctUntilChanged then drops the equal result. The value is null until the home state
    // first becomes non-null.
    val meditationUiState = combine(
        homeActivityState.filterNotNull(),
        ThriveApplication.instance.subscriptionTier,
        reminders,
    ) { state, tier, _ ->
        meditationUiState(state, tier)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val articleUiState = combine(
        homeActivityState.filterNotNull(),
        ThriveApplication.instance.subscriptionTier,
    ) { state, tier ->
        buildArticleUiState(state, tier)
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val pathItems = homeActivityState
        .map { it?.pathItems.orEmpty() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val allJourneyPaths = homeActivityState
        .map { it?.allJourneyPaths.orEmpty() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    // Starts with no goal tasks on the Free tier until the home state and the tier have both
    // emitted.
    val goalsUiState: StateFlow<GoalsTaskUiState> = combine(
        homeActivityState.filterNotNull(),
        ThriveApplication.instance.subscriptionTier,
    ) { state, tier ->
        GoalsTaskUiState(state.goalTasks.orEmpty(), tier)
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, GoalsTaskUiState(emptyList(), SubscriptionTier.Free))
    val dayCompletionMap = homeActivityState
        .map { it?.dayCompletionMap }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val meditationMinutes: StateFlow<Long> = homeActivityState
        .map { it?.meditationMinutes ?: 0L }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            SharedPrefManager.instance.userProgress?.totalMeditationMinutes ?: 0L,
        )
    val surveys = homeActivityState
        .map { it?.surveys.orEmpty() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val rewardDialogState = MutableStateFlow(false)
    val rewardDialog: StateFlow<Boolean> = rewardDialogState.asStateFlow()
    // Starts from the game progress cached in preferences and is replaced through
    // updateUserGameProgress.
    val gameProgressState = MutableStateFlow(SharedPrefManager.instance.getUserGameProgress())
    val userGameProgress: StateFlow<UserGameProgress?> = gameProgressState.asStateFlow()
    // freeTrialIntroState is read inside the lambda, not combined, so a change of the intro flag
    // alone does not recompute this value; only new product details or a tier change do.
    val freeTrialRepeatState: StateFlow<Boolean> =
        combine(productDetails, ThriveApplication.instance.subscriptionTier) { details, tier ->
            details != null && tier is SubscriptionTier.Free && freeTrialIntroState.value
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    // True whenever any game progress is held and the tier is Free. getAllAvailableJourneyPaths
    // passes this value on as showTrial.
    val eligibleFreeTrialState: StateFlow<Boolean> =
        combine(userGameProgress, ThriveApplication.instance.subscriptionTier) { progress, tier ->
            progress != null && tier is SubscriptionTier.Free
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Each collector runs in its own coroutine, so a long-running collect does not hold up the
    // blocks after it.
    init {
        viewModelScope.launchAwaitingAuth {
            val result = fetchUserGameProgressData()
            // Only a Success carrying a UserGameProgress replaces the stored progress. On failure,
            // the value loaded from preferences stays.
            if (result is Result.Success<*>) {
                (result.data as? UserGameProgress)?.let { updateUserGameProgress(it) }
            }
        }
        viewModelScope.launchAwaitingAuth {
            // Keeps userFlow current for the life of the model, alongside fetchUser's own
            // collector.
            getUser().successDataFlow.collect { user -> userFlow.value = user }
        }
        viewModelScope.launchAwaitingAuth {
            // Each emission replaces both favourite sets: articles and meditations by task type.
            getFavoriteTasksUseCase.invokeWithFlow(GetFavoriteTasksUseCase.Params(getUserId())).collect { result ->
                when (result) {
                    is Result.Success -> updateHomeActivityState(
                        articleFavorites = result.data.filter { it.taskType == "ARTICLE" }.map { it.toArticleTaskModel() }.toSet(),
                        meditationFavorites = result.data.filter { it.taskType == "MEDITATION" }.map { it.toMeditationTaskModel() }.toSet(),
                    )
                    is Result.Failure -> updateHomeActivityState(articleFavorites = emptySet(), meditationFavorites = emptySet())
                    else -> Unit
                }
            }
        }
        // The day keys of the completion map are converted to Int, so the state's map is keyed by
        // Int day offset.
        viewModelScope.launchAwaitingAuth {
            // The user's progress: each day's completed tasks and the meditation minutes (calendar, forest stats).
            getProgressMetaDataUseCase.invokeWithFlow(GetUserProgressMetaDataUseCase.Params(getUserId())).collect { result ->
                if (result is Result.Success) updateHomeActivityState(
                    dayCompletionMap = result.data.dayCompletionMap.mapKeys { it.key.toInt() },
                    meditationMinutes = result.data.totalMeditationMinutes,
                )
            }
        }
        viewModelScope.launchAwaitingAuth {
            // Uses the game progress held at that moment, which may still be the one cached in
            // preferences.
            getForestInfo()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // An empty purchase list marks the user as not purchased. Only the first purchase is
            // passed on, for its product and purchase time.
            purchaseManager.purchasesFlow.collect { purchases ->
                updatePurchaseStatus(purchases.isNotEmpty(), purchases.firstOrNull())
            }
        }
        viewModelScope.launchAwaitingAuth {
            syncDonationButtonVisibility()
        }
        viewModelScope.launchAwaitingAuth {
            refreshGoalTasks()
        }
        // Runs on the application scope, so this logging collector keeps running after the view
        // model is cleared.
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            ThriveApplication.instance.subscriptionTier.collect { tier -> Timber.d("Subscription tier: %s", tier) }
        }
        viewModelScope.launchAwaitingAuth {
            getAllAvailableJourneyPaths()
        }
        viewModelScope.launchAwaitingAuth {
            fetchUser(ThriveApplication.instance)
        }
        viewModelScope.launchAwaitingAuth {
            initSubscriptionDetails()
        }
        viewModelScope.launch(Dispatchers.IO) {
            ThriveApplication.connectBillingClient(ThriveApplication.instance)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Every non-null game progress reloads the forest for that progress's id, including
            // the cached value the StateFlow holds from the start.
            userGameProgress.collect { progress ->
                if (progress != null) {
                    getForestInfo(progress.id.toString())
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Each non-null home state prefetches the content of its tasks; prefetchTasksContent
            // reads its default lists from the state at that moment.
            homeActivityState.filterNotNull().collect { prefetchTasksContent() }
        }
        viewModelScope.launchAwaitingAuth {
            ThriveApplication.connectBillingClient(ThriveApplication.instance)
        }
        // Becomes true from the seventh day since install: 6 days gives false, 7 gives true.
        weekUsageState.value = Utils.getDaysSinceInstall() >= 7
    }

    /** Reads the section a finished task came from, when the home screen was opened after one. */
    fun readStartSectionNumber(intent: Intent) {
        // Reads -1 when the intent has no such extra.
        startSectionNumber = intent.getIntExtra("startSectionNumber", -1)
    }

    /** A failed account setup is reported like any view model error, so the home screen offers a retry. */
    suspend fun checkUserSetup() {
        // Reads the current value of the application's user-creation status. Only a Failure is
        // posted to errorLiveData; any other status does nothing.
        val status = ThriveApplication.userCreationStatusHandler(ThriveApplication.instance).value
        if (status is Result.Failure<*>) {
            errorLiveData.postValue(status.exception)
        }
    }

    /** Starts syncing the user's reminders once signed in; [reminderSetup] is the remote reminder setup. */
    fun prefetchReminderTask(reminderSetup: String) {
        // The setup string is only logged; the reminder fetch does not receive it.
        Timber.d("Reminder setup: %s", reminderSetup)
        viewModelScope.launch { FetchRemindersAfterAuth(150L, this@HomeViewModel).invoke() }
    }

    fun getGoalTasks(offset: Long) {
        // Each call starts its own GoalTasksLoader for the given day offset.
        viewModelScope.launch { GoalTasksLoader(this@HomeViewModel, offset).load() }
    }

    /** The journey paths are the topics the user can switch to. */
    suspend fun getTopicsInfo() {
        getAllAvailableJourneyPaths()
    }

    /** Each visit of the home screen collects its rewards in a fresh game session. */
    fun startGameSession() {
        // Saves a new GameSession over the stored one.
        SharedPrefManager.getInstance().saveGameSession(GameSession())
    }

    fun refreshAppState() {
        // Syncs the subscription, then reloads the user; the reload is skipped while fetchUser's
        // earlier collector is still active.
        ThriveApplication.instance.syncSubscription(false)
        fetchUser(ThriveApplication.instance)
    }

    fun prefetchTasksContent(
        meditationTasks: List<BaseTaskModel> = homeActivityState.value?.meditationTasks ?: emptyList(),
        articleTasks: List<BaseTaskModel> = homeActivityState.value?.articleTasks ?: emptyList(),
        goalTasks: List<BaseTaskModel> = homeActivityState.value?.goalTasks ?: emptyList(),
    ) {
        // Runs on the application scope, so the prefetch continues after the screen closes. The
        // meditation and article lists keep only their concrete model types, while goal tasks pass
        // as they are.
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            prefetchTaskContentUseCase.invoke(
                PrefetchTaskContentUseCase.Params(
                    meditationTasks.filterIsInstance<MeditationTaskModel>(),
                    articleTasks.filterIsInstance<ArticleTaskModel>(),
                    goalTasks,
                )
            )
        }
    }

    fun refreshGoalTasks(
        selectedGoals: List<String> = userState.value?.selectedGoals ?: emptyList(),
        offset: Int = selectedDayOffset,
        forceRefresh: Boolean = false,
    ) {
        // The defaults are read at call time: the user's selected goals, or none before the user
        // loads, and the currently selected day.
        viewModelScope.launch(Dispatchers.IO) {
            refreshGoalsUseCase.invoke(RefreshGoalsUseCase.Params(getUserId(), offset, selectedGoals, forceRefresh))
        }
    }

    fun updatePreviousPurchase(hasPreviousPurchase: Boolean, productId: String?, purchaseTime: Long?) {
        val manager = SharedPrefManager.instance
        val context = manager.context
        // The flag is always stored.
        SharedPrefManager.saveBoolean(context, "has_previous_purchase", hasPreviousPurchase)
        // The period and purchase time are stored only when both productId and purchaseTime are
        // given. A call with a product id but no time leaves the stored period as it was.
        if (purchaseTime != null && productId != null) {
            // An annual product id stores ANNUAL; any other id stores MONTHLY.
            manager.saveSubscriptionPeriod(if (isAnnualProductId(productId)) {
                SubscriptionTier.SubscriptionPeriod.ANNUAL
            } else {
                SubscriptionTier.SubscriptionPeriod.MONTHLY
            })
            // The purchase time is stored under the key 0l, which updatePurchaseStatus reads back.
            SharedPrefManager.saveLong(context, "0l", purchaseTime)
        }
    }

    fun updatePurchaseStatus(isPurchased: Boolean, purchase: Purchase?) {
        val manager = SharedPrefManager.instance
        // A stored purchase that no longer appears among the billing purchases counts as a
        // cancellation. This check reads isPurchased before the new is_purchased value is written
        // below, so it compares against the previous state.
        if (!isPurchased && manager.isPurchased()) {
            val prefs = manager.preferences
            val purchaseTime: Long
            val periodMillis: Long
            // Only the stored value ANNUAL selects the year length. Any other value, including the
            // not_assigned default, uses the month length.
            if (prefs.getString("subscription_period", "not_assigned") == "ANNUAL") {
                purchaseTime = prefs.getLong("0l", 0L)
                // Average year in milliseconds.
                periodMillis = 31556952000L
            } else {
                purchaseTime = prefs.getLong("0l", 0L)
                // Average month in milliseconds.
                periodMillis = 2629800000L
            }
            // The cancellation is logged only while the period that began at the stored purchase
            // time has not yet run out. For example, a monthly purchase stored 10 days ago plus
            // 30.4375 days still lies ahead of now, so the event fires; one stored 40 days ago
            // does not. With no stored time, the sum starts from 0 and lies in the past.
            if (purchaseTime + periodMillis > System.currentTimeMillis()) {
                val params = LinkedHashMap<String, Any?>()
                params["freeTrialStatus"] = SubscriptionHelper.getFreeTrialStatus()
                // The plan type is the stored period lowercased with Locale.ROOT, for example
                // annual or not_assigned.
                params["planType"] =
                    prefs.getString("subscription_period", "not_assigned").toString().lowercase(Locale.ROOT)
                AnalyticsManager.logEvent("uA_subscriptionCancelled", params)
            }
        }
        val context = manager.context
        // is_purchased is overwritten on every call, after the cancellation check above.
        SharedPrefManager.saveBoolean(context, "is_purchased", isPurchased)
        if (isPurchased && purchase != null) {
            // Only the purchase's first product id decides the stored period.
            manager.saveSubscriptionPeriod(if (isAnnualProductId(purchase.products[0])) {
                SubscriptionTier.SubscriptionPeriod.ANNUAL
            } else {
                SubscriptionTier.SubscriptionPeriod.MONTHLY
            })
            SharedPrefManager.saveLong(context, "0l", purchase.purchaseTime)
            // Once any purchase is seen, has_previous_purchase stays set through this method,
            // since it only ever writes true here.
            SharedPrefManager.saveBoolean(context, "has_previous_purchase", true)
        }
    }

    fun syncDonationButtonVisibility() {
        val manager = SharedPrefManager.instance
        // Once DONATE_BUTTON is stored, the button shows without asking the use case again.
        if (manager.preferences.getBoolean("DONATE_BUTTON", false)) {
            donateButtonState.value = true
        } else {
            viewModelScope.launch {
                val result = getMeditationsDoneUseCase.invoke(GetNumberOfMeditationsDoneUseCase.Params(getUserId()))
                // A failed call, or data that is not an Int, counts as 0 meditations.
                val meditationsDone = (result as? Result.Success<*>)?.data as? Int ?: 0
                // Five or more meditations persist DONATE_BUTTON and show the button: 5 shows it,
                // while 4 leaves it hidden.
                if (meditationsDone >= 5) {
                    manager.preferences.edit().putBoolean("DONATE_BUTTON", true).apply()
                    donateButtonState.value = true
                }
            }
        }
    }

    // Changes are detected by reference: a field counts as changed only when the argument is a
    // different instance from the one in seen, so a new but equal list still replaces the current
    // one. For example, with seen.surveys A, another writer storing B, and a call passing only
    // articleTasks X, the result holds X and B. An explicit null clears a field only if seen held
    // a value, and meditationMinutes is compared by value.
    fun updateHomeActivityState(
        seen: HomeActivityState? = homeActivityState.value,
        articleTasks: List<BaseTaskModel>? = seen?.articleTasks,
        meditationTasks: List<BaseTaskModel>? = seen?.meditationTasks,
        goalTasks: List<BaseTaskModel>? = seen?.goalTasks,
        allJourneyPaths: List<Any>? = seen?.allJourneyPaths,
        pathItems: List<PathItem>? = seen?.pathItems,
        allArticleLastJourneyTasks: Map<String, JourneysSectionModel>? = seen?.allArticleLastJourneyTasks,
        allMeditationLastJourneyTasks: Map<String, JourneysSectionModel>? = seen?.allMeditationLastJourneyTasks,
        startDate: Date? = seen?.startDate,
        dayCompletionMap: Map<Int, Map<String, Float>>? = seen?.dayCompletionMap,
        meditationMinutes: Long = seen?.meditationMinutes ?: 0L,
        articleFavorites: Set<ArticleTaskModel>? = seen?.articleFavorites,
        meditationFavorites: Set<MeditationTaskModel>? = seen?.meditationFavorites,
        surveys: List<SurveyModel>? = seen?.surveys,
    ) {
        // Every field defaults to the state seen at the call, so callers pass only the fields they
        // change; a field left as seen takes the current state's value, so a concurrent writer's
        // fields and the prompt info are kept. Passing null explicitly clears a field.
        homeActivityFlow.update {
            // signupPromptInfo has no parameter here, so it is always carried over from the
            // current state.
            HomeActivityState(
                if (articleTasks === seen?.articleTasks) it?.articleTasks else articleTasks,
                if (meditationTasks === seen?.meditationTasks) it?.meditationTasks else meditationTasks,
                if (goalTasks === seen?.goalTasks) it?.goalTasks else goalTasks,
                if (allJourneyPaths === seen?.allJourneyPaths) it?.allJourneyPaths else allJourneyPaths,
                if (pathItems === seen?.pathItems) it?.pathItems else pathItems,
                if (allArticleLastJourneyTasks === seen?.allArticleLastJourneyTasks) it?.allArticleLastJourneyTasks else allArticleLastJourneyTasks,
                if (allMeditationLastJourneyTasks === seen?.allMeditationLastJourneyTasks) it?.allMeditationLastJourneyTasks else allMeditationLastJourneyTasks,
                if (startDate === seen?.startDate) it?.startDate else startDate,
                if (dayCompletionMap === seen?.dayCompletionMap) it?.dayCompletionMap else dayCompletionMap,
                if (meditationMinutes == (seen?.meditationMinutes ?: 0L)) it?.meditationMinutes ?: 0L else meditationMinutes,
                if (articleFavorites === seen?.articleFavorites) it?.articleFavorites else articleFavorites,
                if (meditationFavorites === seen?.meditationFavorites) it?.meditationFavorites else meditationFavorites,
                if (surveys === seen?.surveys) it?.surveys else surveys,
                it?.signupPromptInfo,
            )
        }
    }

    /** Runs [onReset] once the home state's reset is in place (updateHomeActivityState writes it at once). */
    fun onStateReset(onReset: () -> Unit) = onReset()

    fun logMultipleCohortsException(exception: AtomException.MultipleCohortsException) {
        // The flag is posted, so this may run on any thread. The event records the user, journey,
        // rank and cohort ids with the current time as a string; userId is null when no user is
        // loaded yet.
        multipleCohortsLiveData.postValue(true)
        AnalyticsManager.logEvent(
            "cohortDoesNotExist",
            mapOf(
                "userId" to userFlow.value?.id,
                "journeyId" to exception.journeyId,
                "journeySectionRank" to exception.journeySectionRank,
                "cohortIds" to exception.cohorts?.map { it.id },
                "dateTime" to Date().toString(),
            ),
        )
    }

    // Loads the articles and meditations of the selected day, unless an identical load is already
    // recorded in homeLoadJob. A load counts as running while its job field is set, and only
    // cancelJobs clears that field, so a finished load for the same offsets also blocks a repeat.
    // For example, with a record for selected 3 and today 5, a call (3, 5) starts nothing, while
    // (4, 5) cancels the old jobs and starts a new load; (-1, -1) matches any record.
    fun getArticleAndMeditationTasksWithState(selectedOffset: Long, todayOffset: Long) {
        // runCatching catches only exceptions thrown while the load is set up here; failures
        // inside the launched coroutines are not caught by it.
        runCatching {
            // For a past day, cached tasks under key selectedOffset + 1 are shown before the fresh
            // load finishes. Without a cache entry, the state stays as it was.
            if (selectedOffset < todayOffset) {
                val tasks = previousDaysTasks.value[selectedOffset + 1L]
                if (tasks != null) {
                    updateHomeActivityState(articleTasks = tasks.articleTasks, meditationTasks = tasks.meditationTasks)
                }
            }
            // The journey paths are refreshed on every call, even when the task load below is
            // skipped.
            getAllAvailableJourneyPaths()
            val loadJob = homeLoadJob
            val isLoading = loadJob != null && (loadJob.job != null || loadJob.eagerJob != null)
            val isSameRequest = loadJob != null &&
                ((selectedOffset == -1L && todayOffset == -1L) ||
                    (loadJob.selectedOffset == selectedOffset && loadJob.todayOffset == todayOffset))
            if (!isLoading || !isSameRequest) {
                // Replacing a load closes its trace: unfinished traces end with an error, finished
                // ones end normally.
                if (!isHomeLoadTraceCompleted) {
                    homeLoadTrace?.stopWithError(CancellationException("Home is being fetched again."))
                } else {
                    homeLoadTrace?.stop()
                }
                // The old jobs are cancelled before the new ones start, so two loads for different
                // days never write the state at the same time from here.
                homeLoadJob?.cancelJobs()
                val tracer = PerformanceTracer.getInstance()
                tracer.getTrace("app_home_loading")
                val trace = tracer.createTrace("getArticleAndMeditationTasksWithState") as AppTrace
                val isEager = false
                trace.start()
                trace.setAttribute("selectedOffset", selectedOffset.toString())
                trace.setAttribute("todayOffset", todayOffset.toString())
                trace.setAttribute("isEager", isEager.toString())
                homeLoadTrace = trace
                isHomeLoadTraceCompleted = false
                val articleTrace = tracer.createTrace(
                    "getArticleTasksWithState",
                    listOf("useCase" to "getArticleAndMeditationTasksWithState"),
                )
                val meditationTrace = tracer.createTrace(
                    "getMeditationTaskWithState",
                    listOf("useCase" to "getArticleAndMeditationTasksWithState"),
                )
                var articlesLoaded = false
                var meditationsLoaded = false
                // Articles load first and meditations second in the same coroutine; then both go
                // into the state in one update. A failed result becomes null, which clears that
                // list when the state seen at the update held one, so no stale tasks stay on
                // screen.
                val tasksJob = viewModelScope.launch(Dispatchers.IO) {
                    articleTrace.start()
                    val articles = getArticleTaskUseCase.invoke(
                        GetArticleTasksWithState.Params(getUserId(), selectedOffset, todayOffset)
                    )
                    articleTrace.stop()
                    articlesLoaded = true
                    meditationTrace.start()
                    val meditations = getMeditationTaskUseCase.invoke(
                        GetMeditationTaskWithState.Params(getUserId(), selectedOffset, todayOffset)
                    )
                    meditationTrace.stop()
                    meditationsLoaded = true
                    // The state update must come before fetchSurveys, because fetchSurveys reads
                    // the day's tasks from the state to choose the cohorts' surveys.
                    @Suppress("UNCHECKED_CAST")
                    updateHomeActivityState(
                        articleTasks = (articles as? Result.Success<*>)?.data as? List<BaseTaskModel>,
                        meditationTasks = (meditations as? Result.Success<*>)?.data as? List<BaseTaskModel>,
                    )
                    // The day's inline surveys follow its tasks (the cohorts' task conditions).
                    fetchSurveys()
                    // Both flags are set by the time this line runs, so the home trace stops here
                    // and is marked complete.
                    if (articlesLoaded && meditationsLoaded) {
                        trace.stop()
                        isHomeLoadTraceCompleted = true
                    }
                }
                // The prefetch looks two days past the selected day: selected offset 3 prefetches
                // offset 5.
                val prefetchOffset = selectedOffset + 2
                var prefetchJob = prefetchTasksJob
                // Only one prefetch runs at a time. While one is active, its job is reused and the
                // new offset is not prefetched; the completion handler clears the field when the
                // prefetch ends.
                if (prefetchJob == null) {
                    prefetchJob = ThriveApplication.appScope.launch(Dispatchers.IO) {
                        prefetchTasksUseCase.invoke(PrefetchTasksUseCase.Params(getUserId(), prefetchOffset, false))
                    }
                    prefetchJob.invokeOnCompletion { prefetchTasksJob = null }
                }
                prefetchTasksJob = prefetchJob
                val previousJob = homeLoadJob
                homeLoadJob = if (previousJob != null) {
                    HomeLoadJob(todayOffset, selectedOffset, tasksJob, previousJob.eagerJob)
                } else {
                    HomeLoadJob(todayOffset, selectedOffset, tasksJob)
                }
            }
        }
    }

    // Handles the two survey events; any other event is ignored.
    override fun onUiEvent(event: UiEvent) {
        val surveyProgress = surveyProgressState
        if (event is UiEvent.SurveyUiEvent.AnswerSubmitted) {
            val answer = event.answer
            val survey = event.surveyModel
            val lastIndex = survey.questionnaires.lastIndex
            val status: SurveyStatus
            // The last question completes the survey. With three questions the last index is 2, so
            // answering index 2 sends COMPLETED, while indexes 0 and 1 send IN_PROGRESS.
            if (event.questionIndex == lastIndex) {
                viewModelScope.launch {
                    surveyCompletedState.value = true
                }
                status = SurveyStatus.COMPLETED
            } else {
                status = SurveyStatus.IN_PROGRESS
            }
            // The answer is sent first and the status second, on the application scope, so both
            // finish even if the screen closes.
            ThriveApplication.appScope.launch {
                submitSurveyAnswerUseCase.invoke(
                    SubmitSurveyAnswerUseCase.Params(surveyId = survey.id.toString(), surveyAnswer = answer.getEntityMap(), status = status)
                )
                updateSurveyStatusUseCase.invoke(UpdateSurveyStatusUseCase.Params(surveyId = survey.id.toString(), status = status))
            }
            // Each survey's entry counts the answers given, stored as a Double. A missing entry
            // starts at 0.0, so the first answer stores 1.0; preferences and the state flow are
            // updated together.
            val progress = surveyProgress.value.toMutableMap()
            val answered = progress[survey.id.toString()] ?: 0.0
            progress[survey.id.toString()] = answered + 1
            SharedPrefManager.getInstance().surveyProgress = progress
            surveyProgress.value = progress
            // This when is an expression with no else branch, so it must cover every SurveyAnswer
            // kind; a new answer type needs its own branch here.
            val selectedAnswer: Any? = when (val submitted = event.answer) {
                is SurveyAnswer.QuizSingleChoiceAnswer -> submitted.answer
                is SurveyAnswer.SubjectiveAnswer -> submitted.answer
                is SurveyAnswer.QuizMultipleChoiceAnswer -> submitted.answers
            }
            AnalyticsManager.logEvent(
                "uC_pollAnswerSelected",
                mapOf(
                    "questionText" to event.question,
                    "positionFromTop" to event.questionIndex,
                    "selectedAnswerText" to selectedAnswer,
                ),
            )
        } else if (event is UiEvent.SurveyUiEvent.SurveyClosed) {
            val surveyId = event.surveyId
            ThriveApplication.appScope.launch {
                updateSurveyStatusUseCase.invoke(UpdateSurveyStatusUseCase.Params(surveyId = surveyId, status = SurveyStatus.CLOSED))
            }
            val manager = SharedPrefManager.getInstance()
            val progress = SharedPrefManager.getInstance().surveyProgress.toMutableMap()
            // -1.0 marks the survey as closed. fetchSurveys drops surveys with a negative entry,
            // so this survey is not loaded back on a later fetch.
            progress[surveyId] = -1.0
            manager.surveyProgress = progress
            surveyProgress.value = SharedPrefManager.getInstance().surveyProgress
            // The closed survey also leaves the current state at once.
            val remainingSurveys = homeActivityState.value?.surveys?.filter { it.id != surveyId } ?: emptyList()
            updateHomeActivityState(surveys = remainingSurveys)
        }
    }

    fun prefetchImages(context: Context, imageUrl: String) {
        // Glide loads the image into its caches, so the card shows it at once later.
        Glide.with(context.applicationContext).load(imageUrl).preload()
    }

    fun removeFavoriteTask(task: BaseTaskModel) {
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            // The task is sent by its id as a string, on the application scope, so the removal
            // completes after the screen closes.
            removeFavoriteTasksUseCase.invoke(RemoveFavoriteTasksUseCase.Params(getUserId(), listOf(task.id.toString())))
        }
    }

    fun restartObservers() {
        ThriveApplication.appScope.launch {
            restartObserversUseCase.invoke(BaseUseCase.Parameters())
        }
    }

    // Stores the time as hour:minute without padding, so hour 7 and minute 5 give 7:5.
    // DAY_START_TIME gets today's date at that hour and minute, with seconds and milliseconds left
    // from the current moment, and the server receives the same string as userMeditationPrefTime.
    fun setUserMeditationPrefTime(hour: Int, minute: Int) {
        val manager = SharedPrefManager.getInstance()
        val time = "$hour:$minute"
        SharedPrefManager.saveString(manager.context, "USER_DAY_START_TIME", time)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        manager.putLongValue(calendar.timeInMillis, "DAY_START_TIME")
        ThriveApplication.appScope.launch {
            setUserPreferencesUseCase.invoke(SetUserPreferencesUseCase.Params(mapOf("userMeditationPrefTime" to time)))
        }
    }

    fun submitSuggestedPath(response: UserSurveyResponseModel) {
        // The flag is set right away on the view model scope, while the response is sent on the
        // application scope, so closing the screen does not cancel the send.
        viewModelScope.launch {
            suggestedPathSubmittedState.value = true
        }
        ThriveApplication.appScope.launch {
            createSurveyResponseUseCase.invoke(CreateSurveyResponseUseCase.Params(response))
        }
    }

    /** The paths screen's name for [switchJourneyTo]; the start days are the section ranks. */
    fun switchJourneyPath(
        pathTitle: String,
        articleJourneyId: String?,
        meditationJourneyId: String?,
        meditationJourneyStartDay: Int,
        articleJourneyStartDay: Int,
        articleTasksCompleted: ArrayList<String>,
        meditationTasksCompleted: ArrayList<String>,
    ) = switchJourneyTo(
        pathTitle, articleJourneyId, meditationJourneyId, meditationJourneyStartDay, articleJourneyStartDay,
        articleTasksCompleted, meditationTasksCompleted
    )

    // Switches the article and meditation journeys in one use case call. A request made while a
    // switch is still running is dropped, not queued. The day's tasks are cleared and the home
    // load cancelled first; null journey ids are sent as empty strings. The trace stops whatever
    // the result, and only a Success goes on to switchJourneyOnSuccess.
    fun switchJourneyTo(
        pathTitle: String,
        articleJourneyId: String?,
        meditationJourneyId: String?,
        meditationSectionRank: Int,
        articleSectionRank: Int,
        articleTasksCompleted: ArrayList<String>,
        meditationTasksCompleted: ArrayList<String>,
    ) {
        if (switchJourneyJob?.isActive == true) {
            return
        }
        val trace = PerformanceTracer.getInstance().createTrace(
            "app_path_switch",
            listOf(
                "new path title" to pathTitle,
                "article journey id" to articleJourneyId.toString(),
                "meditation journey id" to meditationJourneyId.toString(),
            ),
        ) as AppTrace
        trace.start()
        updateHomeActivityState(articleTasks = null, meditationTasks = null)
        homeLoadJob?.cancelJobs()
        // Runs on the application scope, so leaving the screen does not cancel a switch in
        // progress.
        switchJourneyJob = ThriveApplication.appScope.launch(Dispatchers.IO) {
            val switched = journeySwitchUseCase.invoke(
                JourneySwitchUseCase.Params(
                    articleJourneyId.orEmpty(),
                    meditationJourneyId.orEmpty(),
                    articleSectionRank,
                    meditationSectionRank,
                    articleTaskCompleted = articleTasksCompleted,
                    meditationTaskCompleted = meditationTasksCompleted,
                )
            )
            trace.setAttribute("path title", pathTitle)
            trace.stop()
            if (switched is Result.Success) switchJourneyOnSuccess(trace, pathTitle, switched.data)
        }
    }

    fun toggleUserDarkModeStatus(isDarkMode: Boolean?) {
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            // Null maps to default, true to enabled and false to disabled.
            updateDarkModeUseCase.invoke(UpdateDarkModeStatusUseCase.Params(
                    getUserId(),
                    when (isDarkMode) {
                        null -> "default"
                        true -> "enabled"
                        false -> "disabled"
                    },
                ))
        }
    }

    suspend fun updateChannelData(channel: Channel): Any? {
        // Returns the use case result unchanged, after showing the shared no-internet error if
        // that is why it failed. getChannelData, createChannelData and updateUserLevel follow the
        // same pattern.
        return updateChannelUseCase.invoke(UpdateChannelDataUseCase.Params(channel)).notifyIfNoInternet()
    }

    fun updateForestInfo(tree: List<Tree>) {
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            // Sends the whole tree list for the current game progress on the application scope.
            updateForestInfoUseCase.invoke(
                UpdateAndGetForestInfoUseCase.Params(userGameProgress.value?.id.toString(), trees = tree)
            )
        }
    }

    fun updateGoalsCollections(selectedJourneys: Set<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            updateGoalsCollectionUseCase.invoke(UpdateGoalsCollectionUseCase.Params(getUserId(), selectedJourneys.toList()))
        }
    }

    fun updateMultiplier(multiplier: Float, rank: Int) {
        ThriveApplication.appScope.launch {
            // The local multiplier changes only after the use case returns, whatever its result.
            setMultiplierUseCase.invoke(SetMultiplierUseCase.Params(getUserId(), rank, multiplier))
            multiplierState.value = multiplier
        }
    }

    // Advances the active journeys' section ranks for today's offset. onComplete runs only when
    // the update is bypassed or after the launched job finishes; with no signed-in Firebase user,
    // no loaded user or no active journey, the method returns without calling it.
    fun updateSectionRanks(onComplete: () -> Unit) {
        TimeLogger.log { "updateSectionRanks started" }
        if (FirebaseAuth.getInstance().currentUser == null) {
            return
        }
        PerformanceTracer.getInstance().getActiveTrace("app_home_loading")?.log("updateSectionsRanks")
        if (userFlow.value == null) {
            TimeLogger.log { "updateSectionRanks skipped: user not loaded" }
            return
        }
        val active = userFlow.value?.active
        // A missing or empty active-journey map is recorded as a crash-report exception, and
        // nothing is updated.
        if (active == null || active.isEmpty()) {
            TimeLogger.log { "updateSectionRanks skipped: no active journey" }
            CrashLogger.logException(
                AtomException.IsNotValidToProceed(
                    HomeActivity::class,
                    "User with UID: ${userFlow.value?.uid} doesn't have any active journey",
                )
            )
            TimeLogger.log { "updateSectionRanks finished" }
            return
        }
        // When Utils.shouldIncrementRank reports that no update is due, the bypass is logged with
        // the day difference and the caller continues at once.
        if (!Utils.shouldIncrementRank()) {
            AnalyticsManager.logEvent("RANK_INCREMENT_BYPASSED", sectionRankParams(withDayDifference = true))
            TimeLogger.log { "updateSectionRanks bypassed" }
            onComplete()
            return
        }
        // A run still in progress is only logged; the new run still starts and replaces the stored
        // job.
        if (updateSectionRanksJob?.isActive == true) {
            AnalyticsManager.logEvent("RANK_INCREMENT_IN_PROGRESS", sectionRankParams(withDayDifference = true))
        }
        AnalyticsManager.logEvent("RANK_INCREMENT_REQUIRED", sectionRankParams(withDayDifference = false))
        updatingSectionRanksState.value = true
        val user = requireNotNull(userFlow.value)
        // The offset counts days since the start date, taken in the user's UTC offset, plus one: a
        // daysBetween result of 0 gives offset 1, and a result of 4 gives 5.
        val offset = Utils.daysBetween(Utils.toUserDate(user.utcOffset, user.startDate), Date()) + 1L
        // On success, today's midnight is saved as RANK_UPDATED_ON. The updating flag is cleared
        // and onComplete runs whether or not the use case succeeded.
        updateSectionRanksJob = viewModelScope.launch(Dispatchers.IO) {
            val result = incrementSectionRankUseCase.invoke(
                IncrementSectionRankAndIdUseCase.Params(
                    offset,
                    user.activePrimaryHabitJourney.toString(),
                    user.active[JourneyTypeModel.ARTICLE()].toString(),
                    homeActivityState.value?.dayCompletionMap,
                    userModel = user,
                )
            )
            // On success the ranks are updated for today, as the first commit's UpdateSectionRanks.kt records (home tracks today).
            if (result is Result.Success) SharedPrefManager.getInstance().putLongValue(Utils.getMidnightCalendar(Calendar.getInstance()).timeInMillis, "RANK_UPDATED_ON")
            updatingSectionRanksState.value = false
            onComplete()
        }
    }

    // Builds the analytics parameters for the rank events. requireNotNull throws when no user is
    // loaded, which updateSectionRanks has already checked before calling. The offset is worked
    // out the same way as there.
    private fun sectionRankParams(withDayDifference: Boolean): Map<String, Any?> {
        val startDate = requireNotNull(userFlow.value).startDate
        val offset = Utils.daysBetween(
            Utils.toUserDate(userFlow.value?.utcOffset ?: 0L, startDate),
            Date(),
        ) + 1L
        val params = mutableListOf<Pair<String, Any?>>(
            "offset" to offset,
            "todayTime" to Date(),
            "rankUpdatedOn" to SharedPrefManager.getInstance().getRankUpdatedOn().time,
            "timeGreaterThanStartTime" to Utils.isAfterDayStartTime(Calendar.getInstance()),
            "dayStartTime" to SharedPrefManager.getInstance().getDayStartTime().time,
            "userStartDate" to userFlow.value?.startDate,
        )
        // Only the bypass and in-progress events add the day difference since RANK_UPDATED_ON.
        if (withDayDifference) {
            params += "rankUpdateDayDifference" to
                Utils.dayDifference(Date(), SharedPrefManager.instance.getRankUpdatedOn().time)
        }
        return params.toMap()
    }

    suspend fun updateUserEmail(uid: String, email: String, onComplete: () -> Unit): Unit {
        val result = updateUserFieldUseCase.invoke(UpdateUserFieldUseCase.Params(uid, "email", email))
            .notifyIfNoInternet()
        result.dataOrNull()
        // onComplete runs whatever the result; a no-internet failure also shows the shared error
        // first.
        onComplete()
    }

    suspend fun updateUserLevel(uid: String, userGameProgressId: String, level: Int): Any? {
        return updateLevelUseCase.invoke(UpdateUserGameProgressLevelUseCase.Params(level, uid, userGameProgressId))
            .notifyIfNoInternet()
    }

    fun updateUserPreference() {
        ThriveApplication.appScope.launch {
            // Every key and value of the stored preferences is turned into a string, so values of
            // any type are sent as text.
            val preferences = SharedPrefManager.getInstance().getUserPreferences()
                .entries.associate { it.key.toString() to it.value.toString() }
            setUserPreferencesUseCase.invoke(SetUserPreferencesUseCase.Params(preferences))
        }
    }

    fun addToFavorite(task: BaseTaskModel) {
        // Article favourites take the rank stored under TODAY_FIRST_MEDITATION_RANK, or 0 when
        // none is stored; every other task type gets -1.
        val rank = if (task.taskType == "ARTICLE") {
            SharedPrefManager.instance.preferences.getLong("TODAY_FIRST_MEDITATION_RANK", 0L)
        } else {
            -1L
        }
        val favoriteTask = FavoriteTask(
            task.id.toString(),
            task.journeyId,
            task.journeySectionId,
            task.journeySectionRank.toInt(),
            task.journeyTitle,
            task.title,
            task.taskType,
            rank,
        )
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            addFavoriteTasksUseCase.invoke(AddFavoriteTasksUseCase.Params(getUserId(), listOf(favoriteTask)))
        }
    }

    fun closePathRestartNudge() {
        // The dismissal is saved first, then the restart-nudge tiles leave the path list in the
        // state. With no path list loaded, the null passed on matches the seen value and leaves
        // the state as it is.
        SharedPrefManager.saveBoolean(SharedPrefManager.instance.context, "KEY_RESTART_NUDGE_DISMISSED", true)
        val paths = homeActivityState.value?.pathItems?.toMutableList()?.apply {
            removeIf { it is PathItem.RestartPathNudge }
        }
        updateHomeActivityState(pathItems = paths)
    }

    suspend fun createChannelData(channel: Channel): Any? {
        return createChannelUseCase.invoke(CreateChannelDataUseCase.Param(channel)).notifyIfNoInternet()
    }

    fun deleteRealmData() {
        ThriveApplication.appScope.launch(Dispatchers.IO) {
            // Runs on the application scope with empty parameters, so the clearing outlives the
            // screen.
            clearRealmDataUseCase.invoke(BaseUseCase.Parameters())
        }
    }

    fun dismissNotificationNudge(context: Context, isEnabled: Boolean) {
        // Hides the nudge at once, then reschedules each loaded reminder with notifications off
        // when isEnabled is false and on when it is true. If reminders are not loaded, nothing is
        // rescheduled locally, but the server update still runs.
        notificationNudgeState.value = false
        reminders.value?.forEach { reminder ->
            val updatedReminder = reminder.copy(notificationOff = !isEnabled)
            updatedReminder.syncReminderState()
            AtomNotificationManager.scheduleDailyReminder(context, updatedReminder.reminderState)
        }
        ThriveApplication.appScope.launch {
            updateAllRemindersUseCase.invoke(UpdateAllUserRemindersUseCase.Params(notificationOff = !isEnabled))
        }
    }

    // Must be called on the main thread, because LiveData's value setter throws on any other
    // thread. A successful non-null level is also saved as JSON under PREF_USER_LEVEL; a null
    // level is published but not saved.
    suspend fun fetchLevelInformation(rewardQuantity: Long): Any? {
        val result = getLevelInfoUseCase.invoke(GetLevelInformationByRewardQuantityUseCase.Params(rewardQuantity))
            .notifyIfNoInternet()
        if (result is Result.Success<*>) {
            val data = result.data as LevelModel?
            levelLiveData.value = data
            val manager = SharedPrefManager.getInstance()
            if (data != null) {
                val json = MoshiConverter.getInstance().moshi.adapter(LevelModel::class.java).toJson(data)
                SharedPrefManager.saveString(manager.context, "PREF_USER_LEVEL", json)
            }
        }
        return result
    }

    // Starts a long-lived collector of the user flow, or nothing if the previous one is still
    // active. Each emission stores the user, restarts the journey collectors for that user, saves
    // the start date as text and starts the progress-state load unless one is already running.
    fun fetchUser(appContext: Context) {
        if (fetchUserJob?.isActive == true) {
            return
        }
        TimeLogger.log { "fetchUser started" }
        fetchUserJob = viewModelScope.launch(Dispatchers.IO) {
            getUser().successDataFlow.collect { user ->
                userFlow.value = user
                // The user's journeys (their section ranks), as the first commit's fetchUser loads them.
                getMeditationAndArticleUserJourneys(user)
                // Saved as text in yyyy-MM-dd HH:mm:ss form, using the device's default locale.
                SharedPrefManager.getInstance().saveString("START_DATE", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(user.startDate))
                // Starts the progress-state load (which catches up the day's rank update) only when no earlier load job is
                // still active, as the left-out FetchUserFlow does, so repeated emissions do not run overlapping loads.
                if (!(userLoadJob?.isActive ?: false)) {
                    userLoadJob = viewModelScope.launch(Dispatchers.Default) { collectUserProgressState() }
                }
                logUserLoaded(appContext)
            }
        }
    }

    // Only shown effect is a debug log of the package name on each user emission.
    private fun logUserLoaded(context: Context) {
        Timber.d("User loaded in %s", context.packageName)
    }

    // Returns the raw result; callers check for Success themselves.
    suspend fun fetchUserGameProgressData() =
        getGameProgressUseCase.invoke(GetUserGameProgressUseCase.Params()).notifyIfNoInternet()

    // Each call starts another collector of the paths flow. For each emission, the raw paths are
    // stored first, then processJourneysList runs inside coroutineScope, which waits for any
    // children it starts before the next emission is handled.
    fun getAllAvailableJourneyPaths(onError: (Exception) -> Unit = {}, isSwitching: Boolean = false) {
        TimeLogger.log { "getAllAvailableJourneyPaths started" }
        val paths = getAllJourneyPathsUseCase.invokeWithFlow(GetAllAvailableJourneyPathsUseCase.Params())
            .successDataFlow
        viewModelScope.launch(Dispatchers.IO) {
            try {
                paths.collect { allPaths ->
                    @Suppress("UNCHECKED_CAST")
                    updateHomeActivityState(allJourneyPaths = allPaths as? List<Any>)
                    // Sorts the paths into the tiles of the paths tab (pathItems) and keeps each
                    // journey's last-day section for the switch dialog.
                    val journeys: List<JourneyPaths> = allPaths
                    coroutineScope {
                        processJourneysList(
                            model = this@HomeViewModel,
                            onError = onError,
                            journeys = journeys,
                            showTrial = eligibleFreeTrialState.value,
                            reportEmpty = isSwitching,
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception from the flow or from processing ends this collector. It reaches
                // onError only when not switching; isSwitching is also passed to
                // processJourneysList as reportEmpty.
                if (!isSwitching) {
                    onError(e)
                }
            }
        }
    }

    suspend fun getChannelData(channelId: String): Any? {
        return getChannelUseCase.invoke(GetChannelUseCase.Params(channelId)).notifyIfNoInternet()
    }

    // The successful data is a Task that is awaited here; if awaiting fails, the result becomes a
    // Failure carrying that exception. Every failure is logged, and the result is returned either
    // way, so callers see the awaited failure rather than the earlier success.
    suspend fun getForestInfo(userGameProgressId: String = userGameProgress.value?.id.toString()): Any? {
        var result: Any? = updateForestInfoUseCase.invoke(UpdateAndGetForestInfoUseCase.Params(userGameProgressId))
            .notifyIfNoInternet()
        if (result is Result.Success<*>) {
            try {
                @Suppress("UNCHECKED_CAST")
                val info = (result.data as Task<GameUtils.ForestInfo>).await()
                forestTreesLiveData.postValue(info.treeList)
            } catch (e: Exception) {
                result = Result.failed<GameUtils.ForestInfo>(e)
            }
        }
        if (result is Result.Failure<*>) {
            Timber.e(result.exception)
        }
        return result
    }

    // Returns the signed-in Firebase user's uid. With no signed-in user, it first triggers a
    // process restart through ProcessPhoenix.
    fun getUserId(): String {
        var uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid == null) {
            ProcessPhoenix.triggerRebirth(ThriveApplication.instance)
            uid = "ProcessRestart Happening as Illegal State"
        }
        return uid
    }

    suspend fun getUserGameItems(): Any? {
        // requireNotNull throws IllegalArgumentException when no game progress is held yet.
        val id = requireNotNull(userGameProgress.value?.id)
        return getUserGameItemUseCase.invoke(GetUserGameItemByIDUseCase.Params(id)).notifyIfNoInternet()
    }

    fun updateOnBoardingUserProgress(progress: Int) {
        updateOnboardingProgressUseCase.invoke(UpdateOnBoardingUserProgressUseCase.Params(progress))
    }

    fun updateReminder(userReminder: UserReminder) {
        viewModelScope.launch {
            createUpdateReminderUseCase.invoke(CreateUpdateReminderUseCase.Params(userReminder))
        }
    }

    fun updateUserGameProgress(userGameProgress: UserGameProgress) {
        gameProgressState.value = userGameProgress
    }

    fun updateUserGameProgressData(onComplete: (Any?) -> Unit) {
        viewModelScope.launch {
            val result = fetchUserGameProgressData()
            // onComplete receives the progress data, or null when the fetch failed.
            onComplete(result.dataOrNull())
        }
    }

    fun clearOnBoardingTree() {
        updateOnboardingTreeUseCase.invoke(UpdateOnBoardingTreeUseCase.Params(null))
    }

    fun deleteUser(uid: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        viewModelScope.launch {
            val result = deleteUserInfoUseCase.invoke(DeleteUserInfoUseCase.Params(uid))
            // Only a Failure reaches onError; any other result calls onSuccess.
            if (result is Result.Failure) {
                onError(result.exception)
            } else {
                onSuccess()
            }
        }
    }

    // The coach screens' texts are the content document the given reference id names.
    fun fetchHabitCoachData(referenceId: String) {
        viewModelScope.launch {
            val content = getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(referenceId)).dataOrNull()
            habitCoachState.value = content?.let {
                // A missing content document and JSON that fails to convert both leave
                // habitCoachState null.
                runCatching { moshiConverter.convertFromJson(it.content, HabitCoachData::class) }.getOrNull()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("HomeViewModel onCleared")
    }

    fun getOnBoardingUserProgress() =
        getOnboardingProgressUseCase.invoke(BaseUseCase.Parameters())

    // Each call builds a new flow for the current uid; init and fetchUser each collect their own.
    fun getUser() = getUserUseCase.invokeWithFlow(GetUserUseCase.Params(getUserId(), true))

    fun initSubscriptionDetails() {
        ThriveApplication.connectBillingClient(ThriveApplication.instance)
        // The billing client is connected first; then discountState is filled from the shop
        // service.
        viewModelScope.launch {
            discountState.value = shopService.hasActiveDiscount()
        }
    }

    fun connectBillingClient() {
        ThriveApplication.connectBillingClient(ThriveApplication.instance)
    }

    // Shows the shared no-internet error for failed results and passes the result through.
    private fun <T> T.notifyIfNoInternet(): T {
        // Only the NoInternetException object triggers the shared error. Other failures and every
        // success pass through without one.
        if (this is Result.Failure<*> && exception == AtomException.NoInternetException) {
            ThriveApplication.showError(AtomException.NoInternetException)
        }
        return this
    }

    companion object

    // Moshi code generation and Parcelize both apply to this class. Every field has a default, so
    // JSON missing a field still parses, with that field at its default, for example 0 for
    // discount.
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Discount(
        val subscriptionId: String = "",
        val offerId: String = "",
        val validTill: Long = 0L,
        val discount: Int = 0,
    ) : Parcelable

    // A null list or map means not loaded or cleared, while an empty one means loaded with nothing
    // in it. The model writes this state through updateHomeActivityState.
    data class HomeActivityState(
        val articleTasks: List<BaseTaskModel>? = null,
        val meditationTasks: List<BaseTaskModel>? = null,
        val goalTasks: List<BaseTaskModel>? = null,
        val allJourneyPaths: List<Any>? = null,
        val pathItems: List<PathItem>? = null,
        val allArticleLastJourneyTasks: Map<String, JourneysSectionModel>? = null,
        val allMeditationLastJourneyTasks: Map<String, JourneysSectionModel>? = null,
        val startDate: Date? = null,
        val dayCompletionMap: Map<Int, Map<String, Float>>? = null,
        val meditationMinutes: Long = 0L,
        val articleFavorites: Set<ArticleTaskModel>? = null,
        val meditationFavorites: Set<MeditationTaskModel>? = null,
        val surveys: List<SurveyModel>? = null,
        val signupPromptInfo: String? = null,
    ) {
        // The day's tasks as the calendar page reads them.
        val articles: List<ArticleTaskModel>? get() = articleTasks?.filterIsInstance<ArticleTaskModel>()
        /**
         * Computed on each read, dropping any task of another model type.
         */
        val meditations: List<MeditationTaskModel>? get() = meditationTasks?.filterIsInstance<MeditationTaskModel>()
    }

    // job and eagerJob are mutable so that cancelJobs can clear them. A record with both set to
    // null no longer counts as loading.
    data class HomeLoadJob(
        val todayOffset: Long,
        val selectedOffset: Long,
        var job: Job? = null,
        var eagerJob: Job? = null,
    ) {
        /**
         * Cancels and forgets both jobs; afterwards, a new load with the same offsets is allowed.
         */
        fun cancelJobs() {
            job?.cancel()
            eagerJob?.cancel()
            job = null
            eagerJob = null
        }

        fun cancel() = cancelJobs()
    }

    // Flags for the four home sections; the model starts with all of them true.
    data class HomeLoadOrder(
        val header: Boolean,
        val calendar: Boolean,
        val content: Boolean,
        val bottomNav: Boolean,
        // the tab's page has loaded (FragmentLoadedListener.onContentReady), so the bottom navigation may show
        val isBottomNavReady: Boolean = false,
    )

    // One cached day's tasks; previousDaysTasks holds these by offset.
    data class PreviousDaysTasks(
        val offset: Long,
        val articleTasks: List<BaseTaskModel>?,
        val meditationTasks: List<BaseTaskModel>?,
    )

    data class TasksResult(
        val articles: Result<*>,
        val meditations: Result<*>,
    )

    // Holds the user's article journey once getMeditationAndArticleUserJourneys publishes it;
    // activeUserJourney exposes the same flow.
    var activeJourneyFlow: MutableStateFlow<UserJourneyModel?> = MutableStateFlow(null)
    val activeUserJourney: MutableStateFlow<UserJourneyModel?> get() = activeJourneyFlow
    // Holds the meditation journey. userJourney reads it through a getter, so both names see the
    // same flow object.
    var subscribedJourneyFlow: MutableStateFlow<UserJourneyModel?> = MutableStateFlow(null)

    private fun getMeditationAndArticleUserJourneys(user: UserModel){
        // Each user emission replaces the journey collectors of the one before.
        userJourneysJob?.cancel()
        // Starts a pair of journey flows for one user, plus a collector that publishes both
        // journeys once each has a successful value.
        userJourneysJob = viewModelScope.launch {
            TimeLogger.logMessage {  }

            val articleJourneyId = user.active[JourneyTypeModel.ARTICLE()].toString()
            // Falls back to activePrimaryHabitJourney when the active map has no meditation entry.
            val subscribedJourneyId = user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION] ?: user.activePrimaryHabitJourney.toString()


            // distinctUntilChanged stops repeated identical results from reprocessing the
            // journeys.
            val articleJourneyFlow = getUserJourneyUseCase.invokeWithFlow(GetUserJourneyByJourneyIdUseCase.Params(articleJourneyId, getUserId())).distinctUntilChanged()
            val subscribedJourneyFlow = getUserJourneyUseCase.invokeWithFlow(GetUserJourneyByJourneyIdUseCase.Params(subscribedJourneyId, getUserId())).distinctUntilChanged()

            // The ids are saved on the application scope, so the save completes even when this
            // collector is cancelled by the next user emission.
            ThriveApplication.applicationScope.launch {
                saveJourneyIds(this, articleJourneyId, subscribedJourneyId)
            }
            // Persist and publish both journeys once both have loaded
            combine(articleJourneyFlow, subscribedJourneyFlow){ article, subscribed ->
                if (article is Result.Success && subscribed is Result.Success){
                    // A Success with null data throws IllegalArgumentException inside combine,
                    // which ends this collector for the current user; pairs that are not both
                    // Success are skipped.
                    TimeLogger.logMessage {  }
                    val article =
                            article.data ?: throw IllegalArgumentException("Required value was null.")
                    val subscribed =
                            subscribed.data ?: throw IllegalArgumentException("Required value was null.")
                    // Cohorts are filtered for the section variant one past today's offset:
                    // todayDayOffset 3 gives 4.
                    CohortManager.filterCohortsForSectionVariant(
                            currentSectionVariant + 1,
                            listOf(article, subscribed)
                    )
                    // fetchSurveys runs after the cohort filter, because it picks surveys from
                    // CohortManager's filtered cohorts.
                    fetchSurveys()
                    SharedPrefManager.getInstance().saveString("ARTICLE_JOURNEY_TITLE", article.title)
                    SharedPrefManager.getInstance().saveString("JOURNEY_TITLE", subscribed.title)
                    // Saves the two journeys' active section ranks as the meditation and article
                    // day numbers.
                    SharedPrefManager.getInstance().saveInt("active_meditation_day", subscribed.activeJourneySectionRank.toInt())
                    SharedPrefManager.getInstance().saveInt("active_article_day", article.activeJourneySectionRank.toInt())
                    // The article journey goes to activeJourneyFlow and the meditation journey to
                    // subscribedJourneyFlow.
                    activeJourneyFlow.value = article
                    this@HomeViewModel.subscribedJourneyFlow.value = subscribed
                    ThriveApplication.refresh()
                    // A null email is replaced with an empty string on the user object itself
                    // before it goes to analytics.
                    if(user.email == null) user.email = ""
                    AnalyticsManager.setUser(user)
                }
            }.launchIn(this)
        }
    }

    fun initCannyUrl(user: UserModel) {
        viewModelScope.launch {
            when (val result = fetchCannyUrlUseCase.invoke(FetchCannyURLUseCase.Params(user))) {
                is Result.Failure -> {
                    // A no-internet failure is reported to the application.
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


    /** The day offset the shown section variant belongs to: today's offset. */
    val currentSectionVariant: Int
        get() = todayDayOffset

    // The ids of the active journeys are kept next to their titles.
    private fun saveJourneyIds(scope: CoroutineScope, articleJourneyId: String, meditationJourneyId: String) {
        // Writes both ids on the IO dispatcher, in the given scope.
        scope.launch(Dispatchers.IO) {
            SharedPrefManager.getInstance().saveString("ARTICLE_JOURNEY_ID", articleJourneyId)
            SharedPrefManager.getInstance().saveString("JOURNEY_ID", meditationJourneyId)
        }
    }

    /**
     * Loads the surveys the user's cohorts trigger that sit inline on the home screen and are not
     * closed (progress -1), into the home state.
     */
    fun fetchSurveys() {
        viewModelScope.launch(Dispatchers.IO) {
            val state = homeActivityState.value
            // Tasks are read from the state when the coroutine runs: meditations first, then
            // articles, then goals.
            val tasks = state?.meditationTasks.orEmpty() + state?.articleTasks.orEmpty() + state?.goalTasks.orEmpty()
            // Only SurveyTrigger cohorts count. Their survey ids are merged and duplicates
            // removed, so a survey named by two cohorts is fetched once.
            val surveyIds = CohortManager.getFilteredCohortsForSurvey(tasks)
                .mapNotNull { it.cohortApplication as? CohortApplication.SurveyTrigger }
                .flatMap { it.surveyIds }
                .distinct()
            // Surveys are fetched one after another; a fetch that yields no data is dropped.
            val surveys = surveyIds.mapNotNull { surveyId ->
                getSurveyUseCase.invoke(GetSurveyByIdUseCase.Params(surveyId)).dataOrNull()
            }.filter { survey ->
                val position = survey.surveyPosition
                // Keeps inline home surveys whose progress is not negative: no entry counts as 0.0
                // and is kept, 2.0 is kept, and -1.0, a closed survey, is dropped.
                position is SurveyPosition.Inline && position.screen == SurveyPosition.HOME &&
                    (surveyProgressState.value[survey.id.toString()] ?: 0.0) >= 0.0
            }
            // The result replaces the state's survey list, so an empty result clears surveys shown
            // earlier.
            updateHomeActivityState(surveys = surveys)
        }
    }

    private fun goalsUiState(activityState: HomeActivityState, tier: SubscriptionTier) =
            GoalsTaskUiState(activityState.goalTasks ?: listOf(), tier)

}
