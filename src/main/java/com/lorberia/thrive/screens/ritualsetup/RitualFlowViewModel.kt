/*
 * Holds the state of the ritual (reminder) setup flow and writes its results through use cases.
 * Screens edit one reminder draft through the update methods, then commit it with
 * createOrUpdateReminder or setRitualSetting. A commit runs on the application scope, schedules
 * the daily alarm and then reloads onboardingReminder. On construction the class collects the
 * current user, syncs subscription data, loads the onboarding reminder, and waits for a Firebase
 * sign-in before it observes referral status. Deletion progress, the edit mode and the referral
 * status are exposed as state flows for the UI to collect.
 */
package com.lorberia.thrive.screens.ritualsetup

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.ifError
import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.usecase.home.UpdateGoalsCollectionUseCase
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase
import com.lorberia.thrive.domain.usecase.reminder.DeleteReminderUseCase
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.user.AddCustomRitualParametersUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The dependencies are injected by Hilt. Only contentRepo is kept as a public property;
 * purchaseManager, observeReferralUseCase and appDataModel are read during construction and not
 * stored.
 */
@HiltViewModel
class RitualFlowViewModel @Inject constructor(
    private val createUpdateReminderUseCase: CreateUpdateReminderUseCase,
    private val deleteReminderUseCase: DeleteReminderUseCase,
    private val setUserPreferencesUseCase: SetUserPreferencesUseCase,
    private val getAllUserRemindersUseCase: GetAllUserRemindersUseCase,
    private val createUserGameProgressUseCase: CreateUserGameProgressUseCase,
    private val updateUserRewardUseCase: UpdateUserRewardUseCase,
    private val updateGoalsCollectionUseCase: UpdateGoalsCollectionUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase,
    private val addCustomRitualParametersUseCase: AddCustomRitualParametersUseCase,
    private val updateUserFieldUseCase: UpdateUserFieldUseCase,
    purchaseManager: PurchaseManager,
    val contentRepo: ContentRepo,
    observeReferralUseCase: ObserveReferralUseCase,
    appDataModel: AppDataModel
) : BaseViewModel() {

    /**
     * Starts as null and is written by the collector in init on an IO thread each time the user
     * flow emits a successful value, so it stays null until the first load succeeds.
     */
    var user: UserModel? = null

    /**
     * Starts as a default UserReminder. The update methods replace the whole value with a copy, so
     * collectors receive a new object on every change.
     */
    private val _reminderDraft = MutableStateFlow(UserReminder())
    val reminderDraftFlow: StateFlow<UserReminder> = _reminderDraft.asStateFlow()

    private val _modeState = MutableStateFlow(Mode.CREATE)
    val modeFlow: StateFlow<Mode> = _modeState.asStateFlow()
    /**
     * These getters return the mutable flows themselves, so callers can also assign values
     * directly instead of going through the update methods.
     */
    val modeState: MutableStateFlow<Mode> get() = _modeState
    val reminderDraft: MutableStateFlow<UserReminder> get() = _reminderDraft
    /**
     * A getter rather than an initializer, so it reads the backing flow declared further down when
     * it is called, not while the class is still being constructed.
     */
    val receivedReferralStatus: StateFlow<ReferralStatus?> get() = _receivedReferralStatus

    /** Starts editing [reminder]: the draft the flow's steps change. */
    fun setupDraft(reminder: UserReminder) {
        _reminderDraft.value = reminder
    }

    /**
     * Moves from NONE to DELETING, then to DELETED on success or back to NONE on any failure; only
     * deleteReminder writes it.
     */
    private val _deletionStatus = MutableStateFlow(DeletionStatus.NONE)
    val deletionStatusFlow: StateFlow<DeletionStatus> = _deletionStatus.asStateFlow()
    val purchaseState = purchaseManager.availableSubscriptions.asStateFlow()
    /**
     * Holds the first reminder returned by the user-reminders use case, or a default reminder when
     * the list is empty. It is written only by syncOnboardingReminder.
     */
    var onboardingReminder: UserReminder = UserReminder()
        private set
    val appDataFlow = appDataModel.pendingReferral.asStateFlow()
    private val _receivedReferralStatus = MutableStateFlow<ReferralStatus?>(null)

    init {
        // collectLatest keeps this coroutine alive for the lifetime of viewModelScope, so later
        // changes to the user also update the field.
        viewModelScope.launch(Dispatchers.IO) {
            getUserUseCase.invokeWithFlow(GetUserUseCase.Params(CurrentUserIdProvider.getCurrentUserId()))
                .successDataFlow.collectLatest {
                    user = it
                }
        }
        // Called synchronously on the thread that constructs the view model, before the background
        // jobs below have run.
        purchaseManager.syncSubscriptionData()
        viewModelScope.launch(Dispatchers.IO) {
            syncOnboardingReminder()
        }

        // Polls FirebaseAuth every 150 ms until a signed-in user with a uid exists, because
        // referral observation needs an authenticated user.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                while (true) {
                    val user = FirebaseAuth.getInstance().currentUser
                    if (user?.uid != null) break
                    Timber.i("Waiting for user to login")
                    delay(150L)  // Wait 150ms before checking again
                }
            }
            // Throws IllegalArgumentException, ending this job, if the user signed out again
            // between the loop and this line. The uid itself is discarded.
            requireNotNull(FirebaseAuth.getInstance().currentUser).uid
            val result =
                observeReferralUseCase.invokeWithFlow(ObserveReferralUseCase.Params())
            // A missing or already REDEEMED received status is published as null. For example,
            // receiverStatus REDEEMED leaves the flow at null, so only unredeemed referrals reach
            // the UI.
            result.successDataFlow.collectLatest { referral ->
                var receivedStatus = referral.receivedStatus
                if (receivedStatus == null || receivedStatus.receiverStatus == ReferralStatus.Status.REDEEMED) {
                    receivedStatus = null
                }
                _receivedReferralStatus.update { receivedStatus }
            }
        }
    }

    /**
     * The trace is started immediately and marked succeeded only when the use case returns data.
     * On error the failure is only logged and the trace is never succeeded. Running on the
     * application scope lets the write finish after this view model is cleared.
     */
    fun createOrUpdateReminder(activity: Activity, reminder: UserReminder) {
        PerformanceTracer.getInstance().newTrace("ritualCommit").let { trace ->
            trace.start()
            ThriveApplication.applicationScope.launch {
                val result = createUpdateReminderUseCase(
                    CreateUpdateReminderUseCase.Params(reminder)
                )
                // Set Alarm
                AtomNotificationManager.scheduleDailyReminder(activity, reminder.reminderState)
                result.dataOrNull {
                    // This reload uses viewModelScope, so it is skipped if the view model was
                    // cleared while the commit was running.
                    viewModelScope.launch(Dispatchers.IO) {
                        syncOnboardingReminder()
                    }
                    try {
                        AnalyticsManager.trackEvent("RITUAL_SETUP_CREATED", hashMapOf<String, Any?>().apply {
                            put("Anchor Habit", reminder.anchorHabit)
                            put("Habit Name", reminder.habitName)
                            // For example, hour 7 and min 5 give "7:05", and a null min gives
                            // "7:00". Only the minutes are padded.
                            put("Ritual Time", reminder.hour.toString() + ":" + Utils.padTwoDigits(reminder.min ?: 0))
                            put("Ritual Location", reminder.location)
                            put("Notification On", !reminder.notificationOff)
                        })
                    } catch (e: Exception) {
                    }
                    AnalyticsManager.trackReminder(reminder)
                    trace.succeed()
                }
                result.ifError { exception ->
                    Timber.e("CreateReminder error $exception")
                }
            }
        }
    }

    /**
     * Writes "default" to the user's darkModeStatus field, then clears the local dark-mode
     * preference whatever the remote result was.
     */
    fun setDarkModeDefault() {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            val updateFieldResult = updateUserFieldUseCase(
                UpdateUserFieldUseCase.Params(
                    CurrentUserIdProvider.getCurrentUserId(),
                    "darkModeStatus",
                    "default"
                )
            )

            updateFieldResult.dataOrNull {
            }
            SharedPrefManager.instance.setDarkModeStatus(null)
        }
    }

    fun setRitualSetting(origin: FragmentActivity, userReminder: UserReminder, habitName: String){
        ThriveApplication.applicationScope.launch {
            // The stored UTC offset falls back to 0 when the preference is absent, and it is used
            // to compute the minutes until the reminder fires.
            val utcOffsetHours = SharedPrefManager.readLong(
                SharedPrefManager.instance.context,
                "PREF_UTC_OFFSET", 0L)
            val reminderTime = Utils.minutesUntilReminder(userReminder, utcOffsetHours);
            // The committed reminder always has an empty anchor and location and notifications
            // turned on, whatever the passed reminder had.
            val newReminder = userReminder.copy(
                anchorHabit = "",
                habitName = habitName,
                location = "",
                minuteOffsetUTC = reminderTime ,
                notificationOff = false
            )
            createOrUpdateReminder(origin,newReminder)
        }
    }

    /**
     * A null map becomes empty, and a null progress becomes a fresh UserGameProgress stamped with
     * the current time. Each map value must be a Number, or the cast throws ClassCastException;
     * fractions are truncated, so 3.7 is stored as 3. The result is returned unchanged for the
     * caller to inspect.
     */
    suspend fun updateUserRewards(userInfoMap: Map<String, Any>?, userGameProgress: UserGameProgress?): Result<Any?>{
        val updateUserRewardUseCase = updateUserRewardUseCase(
            UpdateUserRewardUseCase.Params(
                userInfoMap.orEmpty().mapValues { (it.value as Number).toLong() },
                userGameProgress ?: UserGameProgress(updatedAtMs = System.currentTimeMillis())
            )
        )
        updateUserRewardUseCase.dataOrNull {

        }
        return updateUserRewardUseCase
    }

    fun addCustomRitualParameters(anchors: List<String>,locations: List<String>){
        viewModelScope.launch {
            val addCustomParametersResult = addCustomRitualParametersUseCase(AddCustomRitualParametersUseCase.Params(CurrentUserIdProvider.getCurrentUserId(),anchors,locations))
            addCustomParametersResult.dataOrNull {}
        }
    }

    /**
     * The use case result wraps an asynchronous task that is awaited here. The alarm is
     * rescheduled with status false and the local reminder state is cleared only after that task
     * completes. An exception or an error result resets the status to NONE.
     */
    fun deleteReminder(origin: FragmentActivity, reminder: UserReminder) {
        viewModelScope.launch {
            _deletionStatus.value = DeletionStatus.DELETING
            val result = deleteReminderUseCase(
                DeleteReminderUseCase.Params(reminder.id.toString())
            )
            result.dataOrNull {
                try {
                    it.await()
                    AtomNotificationManager.scheduleDailyReminder(
                        origin,
                        reminder.reminderState.copy(status = false)
                    )
                    reminder.reminderState.deleteReminder()
                    _deletionStatus.value = DeletionStatus.DELETED
                } catch (e: Exception) {
                    _deletionStatus.value = DeletionStatus.NONE
                }
            }
            result.ifError { exception ->
                _deletionStatus.value = DeletionStatus.NONE
            }
        }
    }

    fun createUserGameProgress(userGameProgress: UserGameProgress) {
        viewModelScope.launch {
            val createUserGameProgressUseCase =
                createUserGameProgressUseCase(CreateUserGameProgressUseCase.Param(userGameProgress))

            createUserGameProgressUseCase.dataOrNull {
            }
        }
    }

    /**
     * Keys and values read from SharedPrefManager are both converted with toString before upload.
     */
    fun setUserPreferences() {
        viewModelScope.launch {
            val userPreferences = SharedPrefManager.instance.getUserPreferences()
            val setUserPreferencesUseCaseResult = setUserPreferencesUseCase(
                SetUserPreferencesUseCase.Params(
                    userPreferences.entries.associate { it.key.toString() to it.value.toString() }
                )
            )
            setUserPreferencesUseCaseResult.dataOrNull {

            }
        }
    }

    /**
     * @param goals List of goals to be updated. If empty default goal assigned.
     */
    fun updateSelectedGoals(
        goals: List<String>,
        loginCheckDelayDuration: Long = 150L
    ) {
        // Uses the same sign-in wait as init, but the polling interval comes from
        // loginCheckDelayDuration.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                while (true) {
                    val user = FirebaseAuth.getInstance().currentUser
                    if (user?.uid != null) break
                    Timber.i("Waiting for user to login")
                    delay(loginCheckDelayDuration)  // Wait before checking again
                }
            }
            val currentUserId = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
            // The block runs once, for the first loaded user, so goals are written once per call.
            ThriveApplication.instance.appDataModel.user.first { it != null }.let {
                val goalsAvailableResult = getAllAvailableJourneysUseCase(
                    GetAllAvailableJourneysUseCase.Params()
                )
                val goalsAvailable =
                    goalsAvailableResult.dataOrNull() ?: listOf()
                // The first journey whose type equals "meditation", ignoring case, and that is
                // marked default is chosen.
                val day1FreeJourney: JourneysModel? = goalsAvailable.find { journey ->
                    journey.type.equals("meditation", ignoreCase = true) && journey.isDefault
                }
                var filteredGoals = goals
                // Only an empty goals list is replaced. For example, goals [] with a default
                // journey id "m1" becomes ["m1"], a null id gives [], and any non-empty list is
                // written as passed.
                if (goals.isEmpty()) {
                    filteredGoals = day1FreeJourney?.let { listOfNotNull(it.id) } ?: listOf()
                }
                // Goals are only written once the user is loaded; an empty (null) user is ignored.
                when (it) {
                    null -> {}
                    else -> {
                        val updateGoalsCollectionUseCase =
                            updateGoalsCollectionUseCase(
                                UpdateGoalsCollectionUseCase.Params(
                                    currentUserId,
                                    filteredGoals
                                )
                            )
                        updateGoalsCollectionUseCase.dataOrNull {
                        }
                        // Called after the write whether or not the goals update succeeded.
                        ThriveApplication.refresh()
                    }
                }
            }
        }
    }

    /**
     * updateAnchor, updateLocation and updateHourAndMinute each copy the current draft, so every
     * other field of the draft keeps its value.
     */
    fun updateAnchor(anchor: String) {
        _reminderDraft.value = reminderDraftFlow.value.copy(
            anchorHabit = anchor
        )
    }

    fun updateLocation(location: String) {
        _reminderDraft.value = reminderDraftFlow.value.copy(
            location = location
        )
    }

    fun updateHourAndMinute(hour: Int, min: Int) {
        _reminderDraft.value = reminderDraftFlow.value.copy(
            hour = hour,
            min = min
        )
    }

    /**
     * Replaces the entire draft, the same way setupDraft does.
     */
    fun updateReminder(userReminder: UserReminder) {
        _reminderDraft.value = userReminder
    }

    /**
     * Only a successful result changes onboardingReminder; on error the previous value is kept.
     */
    private suspend fun syncOnboardingReminder() {
        val result = getAllUserRemindersUseCase(GetAllUserRemindersUseCase.Params())
        result.dataOrNull<List<UserReminder>> { reminderList ->
            onboardingReminder = reminderList.firstOrNull() ?: UserReminder()
        }
    }

    /**
     * Each mode carries the screen title text that getTitle returns.
     */
    enum class Mode(private val title: String) {
        CREATE("Add Reminder"),
        EDIT("Edit Reminder");

        fun getTitle(): String = title
    }


    enum class DeletionStatus {
        NONE,
        DELETING,
        DELETED,
    }

    companion object {
    }
}
