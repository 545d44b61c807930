/*
 * The splash screen's view model picks the activity to open after launch and publishes the
 * signed-in user. checkUserCreationAndProgress sends a signed-out user to SignInActivity.
 * Otherwise it requests progress metadata, then processUser either takes the cached user from
 * SharedPrefManager or fetches one, and sets up a new user when no document exists. Every
 * destination passes through navigateTo into activityFlow, where MigrationActivity stays once
 * chosen, and the reasons for a migration pile up in migrationReasons. Background work is launched
 * on ThriveApplication.applicationScope with Dispatchers.IO rather than a view-model scope, so
 * clearing the view model doesn't cancel it.
 */
package com.lorberia.thrive.screens

import android.content.Intent
import androidx.core.content.edit
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.FirebaseCachePrePopulateUseCase
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelUseCase
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase
import com.lorberia.thrive.domain.usecase.home.FetchHomeTasksUseCase
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase
import com.lorberia.thrive.domain.usecase.surveys.GetAllUserSurveysUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetActiveUserJourneysUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.domain.usecase.userprogress.SyncTotalMeditationMinutesUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

@HiltViewModel
class SplashScreenViewModel @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    val updateUserUseCase: UpdateUserUseCase,
    val getChannelUseCase: GetChannelUseCase,
    val updateChannelUseCase: UpdateChannelUseCase,
    val getAllUserRemindersUseCase: GetAllUserRemindersUseCase,
    val createUpdateReminderUseCase: CreateUpdateReminderUseCase,
    val firebaseCachePrePopulateUseCase: FirebaseCachePrePopulateUseCase,
    val getAllAvailableCohortsUseCase: GetAllAvailableCohortsUseCase,
    val getAllUserSurveysUseCase: GetAllUserSurveysUseCase,
    val fetchCannyURLUseCase: FetchCannyURLUseCase,
    val setupNewUserUseCase: SetupNewUserUseCase,
    fetchHomeTasksUseCase: FetchHomeTasksUseCase,
    val syncTotalMeditationMinutesUseCase: SyncTotalMeditationMinutesUseCase,
    getActiveUserJourneysUseCase: GetActiveUserJourneysUseCase,
    val appDataModel: AppDataModel
) : BaseViewModel() {

    /**
     * The FirebaseAuth instance is fetched on first use, not at construction. Sign-in checks in
     * the instance methods go through getFirebaseAuth, but checkMigration in the companion calls
     * FirebaseAuth.getInstance itself.
     */
    private val firebaseAuthLazy = lazy { FirebaseAuth.getInstance() }

    fun getFirebaseAuth(): FirebaseAuth {
        return firebaseAuthLazy.value
    }

    // The activity the splash screen should navigate to next
    private val activityFlow = MutableStateFlow<Class<*>?>(null)

    // Others can collect this flow, but won't be able to emit the value to it
    val activityFlowReadOnly: StateFlow<Class<*>?> = activityFlow

    /**
     * Stays null until processUser publishes a user, so collectors must skip the initial null.
     */
    private val userFlow = MutableStateFlow<UserModel?>(null)

    // You can use this flow to observe changes in user model
    val userFlowReadOnly: StateFlow<UserModel?> = userFlow

    /**
     * Each detection appends a reason here without deduplication, so calling
     * runNotificationCodeMigrationIfRequired twice adds NOTIFICATION_CODE twice.
     * fetchAndUpdateRitualSettings reads this list to decide whether to rewrite reminders.
     */
    val migrationReasons = ArrayList<MigrationActivity.MigrationReason>()

    private val homeActivityClass: Class<*> = HomeActivity::class.java

    fun getHomeActivityClass(): Class<*> = homeActivityClass

    /**
     * A signed-in user whose reminders don't carry notification codes yet goes through the
     * NOTIFICATION_CODE migration first (the same check SignInActivity makes after sign-in).
     */
    fun runNotificationCodeMigrationIfRequired() {
        // Both conditions must hold. A signed-out user, or one whose preference already records
        // the move to multiple reminders, leaves the destination untouched.
        if (getFirebaseAuth().currentUser != null && !SharedPrefManager.getInstance().isMigratedToMultipleReminders) {
            migrationReasons.add(MigrationActivity.MigrationReason.NOTIFICATION_CODE)
            navigateTo(MigrationActivity::class.java)
        }
    }

    /**
     * Runs at construction, before any sign-in check, so the survey fetch and the meditation sync
     * start even while no user is signed in. The sync waits for a user by polling.
     */
    init {
        NewUserDataHandler.fetchHomeTasksUseCase = fetchHomeTasksUseCase
        initUserSurveyResponses()
        syncMeditationMinutes()
    }

    suspend fun checkUserCreationAndProgress() {
        // Check whether the user is logged in or not.
        if(getFirebaseAuth().currentUser != null) {
            // The progress request is awaited before processUser begins, because both are suspend
            // calls made in sequence.
            getUserProgress()
            processUser(false)
        } else {
            navigateTo(SignInActivity::class.java)
        }
    }

    /*
       This method is used to refresh the FirebaseFCM token
        1. Use getToken() to generate firebase token
        2. Store this token in the user model.
     */
    fun fetchAndProcessFCMTokenID() {
        // Returns at once. The token is refreshed in a background coroutine that the caller can't
        // await.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) { processFcmToken() }
    }

    // Brings the stored reminders in line with the device's time zone (FetchAndUpdateRitualSettings); not while their
    // codes are to be given: read before, they hold default codes, which the rewrite would store over the migration's.
    suspend fun fetchAndUpdateRitualSettings() {
        if (MigrationActivity.MigrationReason.NOTIFICATION_CODE !in migrationReasons) updateRitualSettings()
    }

    fun initReferralLink(intent: Intent?) {
        // Without an intent there is no link to read, so nothing is launched.
        if (intent == null) {
            return
        }
        // The dynamic-link Task is requested on the calling thread, and its result is handled by
        // InitReferralLinkBlock inside the IO coroutine.
        val dynamicLinkTask = Firebase.dynamicLinks.getDynamicLink(intent)
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            InitReferralLinkBlock(this@SplashScreenViewModel, dynamicLinkTask)()
        }
    }

    /**
     * Returns the launched Job, so a caller can join or cancel the cache fill.
     */
    fun prePopulateCache() = ThriveApplication.applicationScope.launch(Dispatchers.IO) {
        prePopulateCacheCoroutine(this@SplashScreenViewModel)
    }

    private suspend fun getUserProgress() {
        TimeLogger.logMessage { "getUserProgress start" }

        // postValue can be called from a background thread, which matters here because the caller
        // may not be on the main thread.
        val onError: (error: Exception) -> Unit = {
            errorLiveData.postValue(it)
        }

        // If no user is signed in, the uid is null and toString() turns it into the text "null",
        // which is then passed as the id.
        val result = getUserProgressMetaDataUseCase.invoke(GetUserProgressMetaDataUseCase.Params(getFirebaseAuth().currentUser?.uid.toString()))
        // A missing connection goes to the app-wide handler instead of errorLiveData. Loading is
        // ignored, and Success only logs, because the metadata isn't kept here.
        when (result) {
            is Result.Failure -> when (result.exception) {
                AtomException.NoInternetException -> {
                    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
                }
                else -> {
                    onError.invoke(result.exception)
                }
            }
            is Result.Loading -> { }
            is Result.Success -> {
                TimeLogger.logMessage { "getUserProgress done" }
            }
        }
    }

    /**
     * With isSignupCompleted false the cached user may be used. With true the cache is bypassed
     * and the flag goes to GetUserUseCase. Recursion is at most one level deep, because the call
     * with true never calls itself again: an empty active list there leads to migration.
     */
    private suspend fun processUser(isSignupCompleted: Boolean) {
        TimeLogger.logMessage { "processUser start" }

        // If the user-data is not invalidated, then get user from shared preferences
        if (!isSignupCompleted) {
            val userEntity: UserEntity? = SharedPrefManager.getInstance().getUser()
            if (userEntity != null) {
                TimeLogger.logMessage { "processUser: user entity found" }
                val user: UserModel = userEntity.toModel()
                TimeLogger.logMessage { "onUserFetch start" }

                // Without an active course the user is processed again as a fully signed-up user
                if (user.active.isEmpty()) {
                    // Trace: a cached user with an empty active list gets refetched through
                    // processUser(true). The return after it stops the cached user from being
                    // published as well.
                    processUser(true)
                    return
                } else {
                    checkMigration(this)
                }

                // These run only for a cached user with an active course; with an empty active
                // list the fetched user from the recursive call above is the one published.
                initCohorts(user)
                updateTimeZoneAndCannyUrl(this, user)

                userFlow.update { user }

                TimeLogger.logMessage { "onUserFetch end" }

                TimeLogger.logMessage { "processUser end" }
                return
            }
        }

        // Get user document.
        val result = getUserUseCase.invoke(GetUserUseCase.Params(getFirebaseAuth().currentUser?.uid.toString(), isSignupCompleted))

        // A missing connection is reported here and then reaches the else branch below too,
        // because it isn't NoDocumentFound. That failure therefore also lands in errorLiveData.
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }

        when (result) {
            is Result.Failure -> when (result.exception) {
                is AtomException.NoDocumentFound -> { // Setup new user, When document not present in database.
                    // Sign-in is checked again because a sign-out may happen while the user fetch
                    // is suspended.
                    if (getFirebaseAuth().currentUser == null) {
                        TimeLogger.logMessage { "processUser: navigate to sign in" }
                        navigateTo(SignInActivity::class.java)
                    } else {
                        TimeLogger.logMessage { "processUser: setup new user" }

                        // Setup new user
                        val newUser = setupNewUser {
                            // The lambda receives the new user as it and registers that user with
                            // the application instance.
                            ThriveApplication.setupNewUser(ThriveApplication.getInstance(), it)
                            TimeLogger.logMessage { "processUser: new user created" }
                        }

                        // The ritual set-up is owed (as RitualFlowActivity marks it), also when a
                        // migration chosen first restarts the app: the next start reads the flag.
                        SharedPrefManager.getInstance().saveBoolean("KEY_IS_ONBOARDING_COMPLETE", false)
                        navigateTo(RitualFlowActivity::class.java)
                    }
                }
                else -> {
                    TimeLogger.logMessage { "processUser: error" }
                    errorLiveData.postValue(result.exception)
                }
            }
            is Result.Loading -> { }
            is Result.Success<*> -> {
                // Success isn't typed with UserModel here, so the cast relies on GetUserUseCase
                // returning a UserModel.
                val user = result.data as UserModel
                TimeLogger.logMessage { "processUser: success" }
                TimeLogger.logMessage { "onUserFetch start" }

                // Trace with a fetched user whose active list is empty. On the first pass (false),
                // processUser(true) fetches again. If that user is also empty,
                // USER_COURSE_MIGRATION is recorded and MigrationActivity is chosen.
                if (user.active.isEmpty()) {
                    if (isSignupCompleted) {
                        migrationReasons.add(MigrationActivity.MigrationReason.USER_COURSE_MIGRATION)
                        navigateTo(MigrationActivity::class.java)
                    } else {
                        processUser(true)
                    }
                } else {
                    checkMigration(this)
                }

                // These lines also run after the nested processUser call above, so the outer user
                // is published last and replaces whatever the nested call put into userFlow.
                initCohorts(user)
                updateTimeZoneAndCannyUrl(this, user)

                // update user & push update to observers
                userFlow.update { user }
                TimeLogger.logMessage { "onUserFetch end" }
            }
        }
    }

    /**
     * Trace: if checkMigration has already chosen MigrationActivity, a later
     * navigateTo(RitualFlowActivity::class.java) or navigateTo(homeActivityClass) is dropped.
     */
    fun navigateTo(activity: Class<*>) {
        if (activityFlow.value == MigrationActivity::class.java) {
            // Once MigrationActivity is chosen, no other destination replaces it.
            return
        }
        activityFlow.update { activity }
    }

    private fun initUserSurveyResponses() {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            getAllUserSurveysUseCase.invoke(GetAllUserSurveysUseCase.Params(getFirebaseAuth().currentUser?.uid.toString()))
        }
    }

    // Waits for a signed-in user before syncing the meditation minutes
    private fun syncMeditationMinutes() {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            // Polls every 150 ms with no time limit, so the coroutine runs until a user signs in
            // or the application scope ends.
            while (getFirebaseAuth().currentUser == null) {
                delay(150L)
            }
            syncTotalMeditationMinutesUseCase.invoke(SyncTotalMeditationMinutesUseCase.Params(getFirebaseAuth().currentUser?.uid.toString()))
        }
    }

    private fun initCohorts(user: UserModel) {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            // Calling invoke inside with is the same as calling InitCohortsBlock(...)() directly.
            // The block is given this view model along with the user.
            with(InitCohortsBlock(user, this@SplashScreenViewModel)) { invoke() }
        }
    }

    private fun initCannyUrl(user: UserModel) {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            fetchCannyURLUseCase.invoke(FetchCannyURLUseCase.Params(user))
        }
    }

    private fun updateUserTimeZone(user: UserModel) {
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            updateUserUseCase.invoke(UpdateUserUseCase.Params(user))
        }
    }

    companion object {
        /**
         * Called from outside the instance with an explicit view model. The Canny URL is fetched
         * whether or not the time zone changed.
         */
        fun updateTimeZoneAndCannyUrl(viewModel: SplashScreenViewModel, user: UserModel) {
            val userTimeZone = user.userZoneId
            val newTimeZone = Utils.applyDefaultTimeZone()
            val userUTCOffset = user.utcOffset
            // getOffset returns milliseconds, so the value is divided twice to give minutes.
            // Example: UTC+05:30 gives 19,800,000 / 1000 / 60 = 330.
            val newUTCOffset = (TimeZone.getDefault().getOffset(Date().time) / 1000 / 60).toLong()
            // A change in either the zone id or the minute offset triggers a save. The user is
            // changed in place, so the object later put into userFlow already carries the new
            // values.
            if (newTimeZone != userTimeZone || newUTCOffset != userUTCOffset) {
                user.userZoneId = newTimeZone
                user.utcOffset = newUTCOffset
                user.updatedAtMs = System.currentTimeMillis()
                viewModel.updateUserTimeZone(user)
            }

            viewModel.initCannyUrl(user)
        }


        private fun checkMigration(it: SplashScreenViewModel) {

            val currentUser = FirebaseAuth.getInstance().currentUser

            if (currentUser == null)
                return
            // The default is true, so a device without this key gets the LINEAR_JOURNEY migration.
            // Only an explicit false skips it.
            if (SharedPrefManager.getInstance().preferences.getBoolean("IS_MIGRATED_TO_LINEAR_JOURNEY", true)) {
                it.migrationReasons.add(MigrationActivity.MigrationReason.LINEAR_JOURNEY)
                it.navigateTo(MigrationActivity::class.java)
            }
        }
    }
}
