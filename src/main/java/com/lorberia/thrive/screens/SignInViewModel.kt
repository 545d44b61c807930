/*
 * Loads the signed-in user, their channel, game progress and progress metadata through use cases
 * and publishes them as LiveData, with failures posted to errorLiveData from BaseViewModel. In
 * each path a no-internet failure first goes to ThriveApplication.handleNoInternet; after that,
 * some paths also post it as an error and others do not. updateSectionRanks reads user.value,
 * which only getUser fills, so getUser must have delivered a user first. getUserProgress sets the
 * two first-task preference flags that deleteRealmData clears, and setupNewUser blocks its calling
 * thread while it creates and stores a new user record.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.data.onFailure
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.google.android.gms.tasks.Task
import com.lorberia.thrive.common.realm.launchAwaitingAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.data.firstSuccessOrFailureFromFirebase
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.source.remote.UserProgressRemoteDataSource
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.articles
import com.lorberia.thrive.domain.model.user.meditations
import com.lorberia.thrive.domain.usecase.ClearRealmDataUseCase
import com.lorberia.thrive.domain.usecase.channel.CreateChannelDataUseCase
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelDataUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Hilt injects all use cases through the constructor; appDataModel is used only to expose its
 * pendingReferral flow, so it is not kept as a field.
 */
@HiltViewModel
class SignInViewModel @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val createChannelDataUseCase: CreateChannelDataUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val updateChannelDataUseCase: UpdateChannelDataUseCase,
    private val getUserGameProgressUseCase: GetUserGameProgressUseCase,
    private val createUserGameProgressUseCase: CreateUserGameProgressUseCase,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    private val incrementSectionRankAndIdUseCase: IncrementSectionRankAndIdUseCase,
    private val setupNewUserUseCase: SetupNewUserUseCase,
    private val clearRealmDataUseCase: ClearRealmDataUseCase,
    private val userProgressRemoteDataSource: UserProgressRemoteDataSource,
    appDataModel: AppDataModel
) :
    BaseViewModel() {

    var pendingUserId: String? = null

    private val _user: MutableLiveData<UserModel?> = MutableLiveData()
    val user: LiveData<UserModel?> = _user

    val appDataFlow = appDataModel.pendingReferral.asStateFlow()

    /**
     * Holds the job launched by getUser; if the job is cancelled, the isActive checks there skip
     * posting a result that arrives afterwards, except in the NoDocumentFound case.
     */
    var userJob: Job? = null
    private val _channel: MutableLiveData<Channel?> = MutableLiveData()
    val channel: LiveData<Channel?> = _channel
    private val _gameProgress: MutableLiveData<UserGameProgress?> = MutableLiveData()
    val gameProgress: LiveData<UserGameProgress?> = _gameProgress

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Resolved on first access, which in this class is setupNewUser.
     */
    private val mAuth by lazy { FirebaseAuth.getInstance() }

    fun getUser() {
        // Each call replaces userJob without cancelling the previous job. The flow is reduced to a
        // single Result, so only its first success or failure is handled.
        userJob = viewModelScope.launch { launchAwaitingAuth(150) { uid ->
            getUserUseCase.invokeWithFlow(GetUserUseCase.Params(uid, true))
                .firstSuccessOrFailureFromFirebase(true)
                .onFailure {
                    // A missing user document is posted as UserNotFoundException even when the
                    // coroutine is no longer active; every other failure, and any success, is
                    // posted only while the coroutine is still active.
                    if (it is AtomException.NoDocumentFound) {
                        Timber.d("Deleted redundant gAuth: $it")
                        errorLiveData.postValue(AtomException.UserNotFoundException)
                    } else if (currentCoroutineContext().isActive) {
                        errorLiveData.postValue(it)
                    }
                }.onSuccess {
                    if (currentCoroutineContext().isActive) {
                        _user.postValue(it)
                    }
                }
        } }
    }

    /**
     * Only no-internet failures are handled here; other failures are neither posted to
     * errorLiveData nor logged, so the caller must inspect the returned Result.
     */
    suspend fun updateChannelData(channel: Channel): Result<Task<Unit>> {
        val result = updateChannelDataUseCase(UpdateChannelDataUseCase.Params(channel))
        result.onFailure {
            if (it == AtomException.NoInternetException)
                ThriveApplication.handleNoInternet(AtomException.NoInternetException)
            else {
                it
            }
        }.onSuccess {

        }
        return result
    }

    /**
     * Same handling as updateChannelData: the caller sees failures other than no-internet only
     * through the returned Result.
     */
    suspend fun createChannelData(channel: Channel): Result<Task<Unit>> {
        val result = createChannelDataUseCase(CreateChannelDataUseCase.Param(channel))
        result.onFailure {
            if (it == AtomException.NoInternetException)
                ThriveApplication.handleNoInternet(AtomException.NoInternetException)
            else {
                it
            }
        }.onSuccess {

        }
        return result
    }

    fun getChannelData(id: String) {
        viewModelScope.launch {
            val result = getChannelUseCase(GetChannelUseCase.Params(id))
            // A no-internet failure reaches both handleNoInternet here and errorLiveData below,
            // because both onFailure blocks run for the same failure.
            result.onFailure {
                if (it == AtomException.NoInternetException)
                    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
                else {
                    it
                }
            }
            result.onSuccess {
                _channel.postValue(it)
            }.onFailure {
                errorLiveData.postValue(it)
            }
        }
    }

    fun getUserGameProgress(uid: String) {
        viewModelScope.launch {
            // As in getChannelData, a no-internet failure is handled globally and also posted to
            // errorLiveData, while a success posts the progress to gameProgress.
            val result = getUserGameProgressUseCase(GetUserGameProgressUseCase.Params(uid))
            result.onFailure {
                if (it == AtomException.NoInternetException)
                    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
                else {
                    it
                }
            }
            result.onSuccess {
                _gameProgress.postValue(it)
            }.onFailure {
                errorLiveData.postValue(it)
            }
        }
    }

    fun getUserProgress() {
        // Waits for the sign-in, as getUser does.
        viewModelScope.launch { launchAwaitingAuth(150) { uid ->
            val result = getUserProgressMetaDataUseCase(
                GetUserProgressMetaDataUseCase.Params(uid)
            )
            // Unlike getChannelData, a no-internet failure here is not also posted to
            // errorLiveData.
            result.onFailure {
                if (it == AtomException.NoInternetException)
                    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
                else {
                    errorLiveData.postValue(it)
                }
            }.onSuccess { progressMetaData ->
                val prefManager = SharedPrefManager.getInstance()
                // Marks the first task as done once any day has a completed article or meditation
                for (dayCompletion in progressMetaData.dayCompletionMap.values) {
                    val articles = dayCompletion.articles()
                    val meditations = dayCompletion.meditations()
                    // The flags are only ever set to true here, so the iteration order of the map
                    // values does not change the end state. With days {articles 1, meditations 0}
                    // and {articles 0, meditations 2}, the first day sets the task flag and the
                    // second sets both flags and ends the loop. Days with no completions change
                    // nothing.
                    if (articles + meditations > 0) {
                        prefManager.setFirstTaskDone(true)
                        if (meditations > 0) {
                            prefManager.setFirstMeditationDone(true)
                            break
                        }
                    }
                }
            }
        } }
    }

    suspend fun createUserGameProgress(userGameProgress: UserGameProgress): Result<Task<Unit>> {
        val result = createUserGameProgressUseCase(
            CreateUserGameProgressUseCase.Param(
                userGameProgress
            )
        )
        result.onFailure {
            if (it == AtomException.NoInternetException)
                ThriveApplication.handleNoInternet(AtomException.NoInternetException)
            else {
                it
            }
        }
        // Every failure, no-internet included, is posted to errorLiveData, unlike
        // createChannelData, and the result is returned to the caller.
        return result.onFailure {
            errorLiveData.postValue(it)
        }
    }

    suspend fun updateSectionRanks(): Result<Boolean> {
        // user.value is filled only by getUser, so this returns a failure until getUser has
        // delivered a user.
        if (user.value == null) return Result.Failure(IllegalArgumentException("User is null"))

        val startDate = requireNotNull(user.value).startDate
        val utcOffset = requireNotNull(user.value?.utcOffset)
        // Counts the days from the start date, shifted by the user's stored utcOffset, to now,
        // then adds one so the start day counts as day 1; if countDaysBetween returns 4, the value
        // 5 is passed on.
        val daysBetweenStartDateAndToday: Long =
            Utils.countDaysBetween(
                Utils.shiftByUtcOffset(utcOffset, startDate),
                Date()
            ).plus(1)
        // Prefers the meditation journey in the active map and falls back to
        // activePrimaryHabitJourney when that entry is absent.
        val meditationPrimaryHabitJourneyId = user.value?.active?.get(JourneyTypeModel.PrimaryHabitJourney.MEDITATION) ?: user.value?.activePrimaryHabitJourney.toString()
        val articleJourneyId = user.value?.active!![JourneyTypeModel.ARTICLE()].toString()
        val params = IncrementSectionRankAndIdUseCase.Params(
            daysBetweenStartDateAndToday,
            meditationPrimaryHabitJourneyId,
            articleJourneyId,
            userModel = requireNotNull(user.value)
        )
        val result = incrementSectionRankAndIdUseCase(params)
        // No-internet failures go only to the global handler; all other failures go to
        // errorLiveData.
        result.onFailure {
            if (it == AtomException.NoInternetException)
                ThriveApplication.handleNoInternet(AtomException.NoInternetException)
            else {
                errorLiveData.postValue(it)
            }
        }.onSuccess {
            // Ranks are updated for today, as the splash's rank update records on its success (home tracks today).
            SharedPrefManager.getInstance().putLongValue(Utils.getMidnightCalendar(Calendar.getInstance()).timeInMillis, "RANK_UPDATED_ON")
        }
        return result
    }

    suspend fun isProgressMigrationNeeded(): Boolean {
        val uid = FirebaseAuth.getInstance().uid.toString()
        val result = userProgressRemoteDataSource.getUserProgressMetaData(uid)
        // Returns true only when the metadata fetch fails with a RuntimeException or one of its
        // subclasses; a success, or a failure with a checked exception, gives false.
        return result.exceptionOrNull() is RuntimeException
    }

    /**
     * runBlocking holds the calling thread until the setup use case finishes.
     */
    fun setupNewUser(createRealm: (UserEntity) -> Unit): UserModel = runBlocking {
        val id = UUID.randomUUID().toString()
        // Without a signed-in user, uid and email fall back to empty strings; id is a fresh random
        // UUID, separate from the auth uid.
        val uid = mAuth.currentUser?.uid.orEmpty()
        val email = mAuth.currentUser?.email.orEmpty()
        val photoUrl = mAuth.currentUser?.photoUrl.toString()
        // Takes the zone offset at the current instant, daylight saving included, and converts it
        // from milliseconds to minutes: UTC+05:30 gives 19,800,000 ms, then 19,800 s, then 330.
        val timeZoneOffset: Long = (TimeZone.getDefault().getOffset(Date().time) / 1000 / 60).toLong()
        val utcTZId = Utils.applyDefaultTimeZone()

        val createdDate = System.currentTimeMillis()
        val startDate = Timestamp(Date())
        val utcOffset: Long = timeZoneOffset

        val newUser = UserEntity(
            email = email,
            name = "Atomic User",
            photoUrl = photoUrl,
            utcOffset = utcOffset,
            createdAtMs = createdDate,
            startDate = startDate,
            userZoneId = utcTZId,
            id = id,
            uid = uid
        )
        Timber.d(newUser.uid)
        // createRealm is wrapped in a callback handed to the use case, which decides when it runs
        // with newUser.
        val result = setupNewUserUseCase(SetupNewUserUseCase.Params(newUser) { createRealm.invoke(newUser) })

        result.onFailure {
            if (it == AtomException.NoInternetException)
                ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        // On any failure, after the no-internet handling above, requireNotNull throws
        // IllegalArgumentException out of this call, so callers receive a UserModel only on
        // success.
        return@runBlocking requireNotNull(result.dataOrNull())
    }

    /**
     * Clears the local database and resets the first-task flags in the preferences.
     */
    fun deleteRealmData() {
        // The preference flags are reset whatever the clear result is; failures other than
        // no-internet are not reported anywhere.
        viewModelScope.launch {
            val result = clearRealmDataUseCase(BaseUseCase.Parameters())
            result.onFailure {
                if (it == AtomException.NoInternetException)
                    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
            }
            result.dataOrNull()
            val prefManager = SharedPrefManager.getInstance()
            prefManager.setFirstTaskDone(false)
            prefManager.setFirstMeditationDone(false)
        }
    }
}
