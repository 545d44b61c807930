/*
 * Backs the alarm settings screen: it loads the current user's alarm, keeps an editable draft of
 * it and saves that draft. It also checks a newly taken photo against the saved photo of the
 * meditation spot, and loads the day's meditation tasks from the user's meditation journey. Most
 * state is a private MutableLiveData with a read-only LiveData view for the UI. Calls to
 * updateAlarmDraft are meant to come before setAlarm, which saves whatever alarm value is current
 * at that moment.
 */
package com.lorberia.thrive.screens.home.alarm

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.game.UserGameProgressStore
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.alarm.AlarmModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.alarm.GetAlarmUseCase
import com.lorberia.thrive.domain.usecase.alarm.SetAlarmUseCase
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserReward
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class AlarmViewModel @Inject constructor(
    private val getAlarmUseCase: GetAlarmUseCase,
    private val setAlarmUseCase: SetAlarmUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getUserJourneyUseCase: GetUserJourneyByJourneyIdUseCase,
    private val getMeditationTaskWithState: GetMeditationTaskWithState
) : BaseViewModel(), UserGameProgressStore.OnCompleteListener {
    /**
     * Starts true so the screen shows loading until the alarm flow's first emission, which clears
     * it on both the success path and the failure path.
     */
    private val introductionLoading = MutableLiveData(true)
    val introductionLoadingView: LiveData<Boolean> = introductionLoading
    private val introductionFailed = MutableLiveData(false)
    val introductionFailedView: LiveData<Boolean> = introductionFailed
    private val alarm = MutableLiveData<AlarmModel?>(null)
    val alarmModel: LiveData<AlarmModel?> = alarm
    private val saving = MutableLiveData(false)
    val savingView: LiveData<Boolean> = saving
    /**
     * Like toggleEnabled and snoozeEnabled, this is public and mutable, so the view writes it
     * directly. It starts with the camera active.
     */
    val captureState = MutableLiveData<ImageCaptureState>(ImageCaptureState.CameraActive)
    val captureStateView: LiveData<ImageCaptureState> = captureState
    val toggleEnabled = MutableLiveData(false)
    val toggleEnabledView: LiveData<Boolean> = toggleEnabled
    val snoozeEnabled = MutableLiveData(false)
    val snoozeEnabledView: LiveData<Boolean> = snoozeEnabled

    /**
     * Compares the photo just taken with the saved photo of the meditation spot by their
     * perceptual hashes: at most MAX_HASH_DISTANCE differing bits count as the same spot. The
     * result goes to the capture state; the busy state ends either way.
     */
    fun calculateImageMatch(savedImage: Bitmap, capturedImage: Bitmap) {
        // Runs on Dispatchers.Default because hashing two bitmaps is CPU work. Results are
        // published with postValue because this code runs off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val hasher = ImagePHash()
            val savedHash = hasher.computeHash(savedImage)
            val capturedHash = hasher.computeHash(capturedImage)
            // A Hamming distance that counts the positions where the two hashes differ. A null
            // hash or a length mismatch counts as no match. Example: two 49-long hashes that
            // differ in 10 positions give 10 ≤ 12, so ImageMatched; 13 differing positions give
            // ImageNotMatched.
            val matched = savedHash != null && capturedHash != null &&
                savedHash.length == capturedHash.length &&
                savedHash.indices.count { savedHash[it] != capturedHash[it] } <= MAX_HASH_DISTANCE
            // The toggle is switched off after every comparison, whatever the outcome.
            toggleEnabled.postValue(false)
            captureState.postValue(if (matched) ImageCaptureState.ImageMatched else ImageCaptureState.ImageNotMatched)
        }
    }

    private val user: MutableLiveData<UserModel?> = MutableLiveData(null)
    private val userJourney: MutableLiveData<UserJourneyModel?> = MutableLiveData(null)
    val userJourneyView: LiveData<UserJourneyModel?> = userJourney
    private val meditationTasks: MutableLiveData<List<MeditationTaskModel>?> = MutableLiveData(null)
    val meditationTasksView: LiveData<List<MeditationTaskModel>?> = meditationTasks

    /**
     * Collects the alarm flow for the ViewModel's whole lifetime. collectLatest cancels handling
     * of an older emission when a newer one arrives.
     */
    init {
        viewModelScope.launch {
            getAlarmUseCase.invokeWithFlow(
                GetAlarmUseCase.Params(userId = CurrentUserIdProvider.getCurrentUserId())
            ).collectLatest { alarmResult ->
                if (alarmResult is Result.Failure) {
                    introductionLoading.postValue(false)
                    introductionFailed.postValue(true)
                }

                val alarm = alarmResult.dataOrNull()
                if (alarm == null) {
                    introductionLoading.postValue(false)
                    introductionFailed.postValue(true)
                } else {
                    introductionLoading.postValue(false)
                    // Each emission that carries an alarm replaces the current value, including
                    // any draft built by updateAlarmDraft.
                    this@AlarmViewModel.alarm.postValue(alarm)
                }
            }
        }
    }

    // UserGameProgressStore's listeners take this model as its OnCompleteListener; nothing asks the
    // store for this model's progress, so these are not called.
    override fun onProgressLoaded(progress: UserGameProgress?) {}

    override fun onRewardUpdated(quantity: Long) {}

    override fun onUpdateComplete() {}

    /** Reports a no-internet failure app-wide; the result itself is returned unchanged. */
    private fun <T> Result<T>.handleNetworkResult(): Result<T> {
        if (this is Result.Failure && exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        return this
    }

    /**
     * requireNotNull throws IllegalArgumentException when the use case yields no data.
     * initMeditationTask wraps this call in runCatching, so a missing user ends that work quietly.
     */
    private suspend fun getUser(): UserModel {
        return requireNotNull(
            getUserUseCase(GetUserUseCase.Params(CurrentUserIdProvider.getCurrentUserId())).handleNetworkResult().dataOrNull()
        )
    }

    /**
     * The use case's Params take journeyId before userId, the reverse of this method's argument
     * order.
     */
    private suspend fun getUserJourney(userId: String, journeyId: String): UserJourneyModel {
        return requireNotNull(
            getUserJourneyUseCase(GetUserJourneyByJourneyIdUseCase.Params(journeyId, userId)).handleNetworkResult().dataOrNull()
        )
    }

    /**
     * The defaults are read from the current alarm at call time, then fall back to active at 8:00.
     * Example: with a loaded alarm of 7:30 active, updateAlarmDraft(hours = 6) gives 6:30 active.
     */
    fun updateAlarmDraft (
        isActive: Boolean = alarmModel.value?.alarmActive ?: true,
        hours: Int = alarmModel.value?.timeHours ?: 8,
        minutes: Int = alarmModel.value?.timeMinutes ?: 0
    ) {
        // The draft is built from alarm.value, which does not yet reflect earlier postValue calls
        // that are still pending, so two quick updates can base the second on the old alarm. With
        // no alarm loaded, a new AlarmModel is created for the current user.
        // Set synchronously (called on the main thread), so a save right after reads the draft.
        alarm.setValue(
            alarm.value?.copy(
                alarmActive = isActive,
                timeHours = hours,
                timeMinutes = minutes
            ) ?: AlarmModel(
                uid = CurrentUserIdProvider.getCurrentUserId(),
                alarmActive = isActive,
                timeHours = hours,
                timeMinutes = minutes
            )
        )
    }

    /**
     * Runs the chain user, then meditation journey, then that day's tasks. A failure to get the
     * user or the journey returns from the coroutine without setting any failure state.
     */
    fun initMeditationTask() {
        viewModelScope.launch {
            val user: UserModel = runCatching { getUser() }.getOrNull() ?: return@launch
            this@AlarmViewModel.user.postValue(user)

            // Reads the user's active entry for the MEDITATION journey type and turns it into the
            // journey id string.
            val journeyTypeId = user.active.get(JourneyTypeModel.getType("MEDITATION")).toString()

            val userJourney: UserJourneyModel =
                runCatching { getUserJourney(user.uid, journeyTypeId) }.getOrNull() ?: return@launch
            this@AlarmViewModel.userJourney.postValue(userJourney)
            val startDate: Date = user.startDate
            // The number of days from the user's start date to now, counted by Utils. It is passed
            // as both day arguments of the task request.
            val dayNumber = Utils.countDaysBetween(startDate, Date())

            // collect, not collectLatest, so every emission is handled in turn. Each Success
            // replaces the task list, while other results leave the previous list in place.
            getMeditationTaskWithState.invokeWithFlow(
                GetMeditationTaskWithState.Params(userJourney.uid, dayNumber, dayNumber)
            ).collect { result ->
                if (result is Result.Success)
                    // Assigned through value instead of postValue. This works because
                    // viewModelScope runs on the main dispatcher.
                    meditationTasks.value = result.data.toList()
            }
        }
    }

    fun setAlarm(destinationOnSuccess: () -> Unit) {
        viewModelScope.launch {
            // Marks saving for the UI while the use case runs. It is cleared as soon as a result
            // comes back, whatever that result is.
            saving.postValue(true)

            // Falls back to AlarmModel.default when neither a loaded alarm nor a draft is present.
            val result = setAlarmUseCase(
                SetAlarmUseCase.Params(
                    alarmModel = alarmModel.value ?: AlarmModel.default
                )
            ).handleNetworkResult()

            saving.postValue(false)

            // On any result other than Success the coroutine returns here, so
            // destinationOnSuccess is not called.
            if (result !is Result.Success<*>) return@launch

            // Called on viewModelScope's main dispatcher, so the callback can navigate or touch
            // the UI.
            destinationOnSuccess()
        }
    }

    companion object {
        /** Most differing hash bits (of 49) for two photos to count as the same spot. */
        const val MAX_HASH_DISTANCE = 12
    }
}
