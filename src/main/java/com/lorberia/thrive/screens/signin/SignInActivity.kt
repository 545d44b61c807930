/*
 * Hosts the sign-in fragment and, once authentication succeeds, loads the user, the game progress
 * and the notification channel before routing to either MigrationActivity or HomeActivity.
 * onAuthSuccess starts the chain by asking the view model for the user. The user observer then
 * requests game progress. A token fetch may request channel data. Each of these results lands in a
 * LiveData observer that calls checkUserIsAssignedJourneyAndProgressMigrated. That check is
 * guarded by migrationJob, so only one routing decision runs at a time. deviceToken is shared
 * state: it is set when the Firebase token arrives, and the channel observer and isFcmTokenChanged
 * both read it afterwards.
 */
package com.lorberia.thrive.screens.signin

import android.content.Intent
import android.content.res.Configuration
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.utils.hideKeyboard
import com.lorberia.thrive.common.utils.launchActivity
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.ActivitySignInBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.screens.SignInViewModel
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.ThriveApplication
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.UUID

class SignInActivity : VMBaseActivity<SignInViewModel, ActivitySignInBinding>(),
    AuthMethodsListener {
    /**
     * Assigned only when the Firebase token fetch succeeds; getChannelData is requested after that
     * point, so the channel observer can rely on it being set.
     */
    private lateinit var deviceToken: String
    /**
     * Holds the coroutine of the running routing check so repeated triggers can see whether one is
     * still active.
     */
    private var migrationJob: Job? = null
    private val intercomPushClient: IntercomPushClient by lazy {
        IntercomPushClient()
    }

    /**
     * Used as the key when looking up this device's channel and stored in any newly created
     * Channel.
     */
    private val androidId: String by lazy { Utils.getAndroidId(this) }
    /**
     * Each routing branch adds the reason it chose, and the whole list is handed to
     * MigrationActivity through IntentData.
     */
    private val migrationReasons = arrayListOf<MigrationActivity.MigrationReason>()
    /**
     * Here the client is only used to sign the Google session out when the user is not found.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(
            this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build()
        )
    }
    /**
     * Read once per activity instance; blanking the preference later does not change this cached
     * value.
     */
    private val referrerId by lazy { SharedPrefManager.readString(this, "referrer_id") }


    override fun setupView(viewModel: SignInViewModel,binding: ActivitySignInBinding) {
        AnalyticsManager.logEvent("sL_appLandingScreen")
        SharedPrefManager.saveBoolean(
            SharedPrefManager.getInstance().context,
            "IS_APP_OPENED_FIRST_TIME",
            true
        )
            val rootLayout = binding.root
        rootLayout.hideKeyboard()
        if (resources.configuration.uiMode == Configuration.UI_MODE_NIGHT_NO) {
            delegate.applyDayNight()
        }

        // replace swaps out whatever fragment is already in the container rather than stacking
        // another one on top.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            SignInFragment()
        ).commit()

        // A non-null user means sign-in has produced an account, so local preferences are filled
        // from it before routing.
        viewModel.user.observe(this) {
            if (it != null) {
                SharedPrefManager.getInstance().setNewSignUp(false)
                SharedPrefManager.getInstance().setMigratedToLinearJourney(true)
                viewModel.user.value?.also{userModel->
                    SharedPrefManager.saveString(
                        prefManager.context,
                        "PREF_USER_ID",
                        userModel.id
                    )
                    prefManager.saveUserName(applicationContext, userModel.name)
                    prefManager.saveUtcOffset(userModel.utcOffset, applicationContext)
                    prefManager.saveInitUtcOffset(userModel.utcOffset)
                    SharedPrefManager.saveString(
                        prefManager.context,
                        "DARK_MODE_STATUS",
                        userModel.darkModeStatus ?: "disabled"
                    )
                    // Applied after DARK_MODE_STATUS is stored, so the night mode reflects the
                    // user's saved status, defaulting to "disabled".
                    Utils.setNightModePreference(Utils.getDarkModeSetting())
                }
                AnalyticsManager.identifyUser(it)
                // Loading game progress is what later fires the gameProgress observer.
                viewModel.getUserGameProgress(it.uid)

                // A stored, non-blank referrer is logged once and then cleared, so a later sign-in
                // with an empty value skips this block.
                referrerId?.takeIf {
                    it.isNotBlank()
                }?.let { referrerId ->
                    val params = hashMapOf<String, Any?>()
                    params["Referrer id"] = referrerId
                    params["User id"] = viewModel.user.value?.id!!
                    AnalyticsManager.logEventWithProperties("INSTALL_REFERRER", params)
                    SharedPrefManager.saveString(this, "referrer_id", "")
                }
                activityHelper.attachActivity(this)
                // Attempts routing right away; if game progress or channel data arrive later,
                // their observers call the check again.
                checkUserIsAssignedJourneyAndProgressMigrated()
            }
        }

        // A null channel means none exists for this androidId, so one is created with a random id;
        // otherwise the existing one gets the new token.
        viewModel.channel.observe(this) { channelData ->
            if (channelData != null) {
                // apply changes the emitted Channel object itself rather than a copy.
                val channel = channelData.apply {
                    this.deviceToken = this@SignInActivity.deviceToken
                }
                lifecycleScope.launch {
                    when (val result = viewModel.updateChannelData(channel)) {
                        is Result.Success -> {
                            // The token is saved only after the server accepts it, so
                            // isFcmTokenChanged compares against the last uploaded token.
                            SharedPrefManager.saveString(
                                this@SignInActivity,
                                "FCM_TOKEN",
                                deviceToken
                            )
                            checkUserIsAssignedJourneyAndProgressMigrated()
                        }
                        is Result.Failure -> Unit
                        is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
                        is Result.Loading.FromNetwork -> Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)
                    }
                }
            } else {
                val channel = Channel(
                    UUID.randomUUID().toString(),
                    androidId,
                    deviceToken
                )
                lifecycleScope.launch {
                    when (val result = viewModel.createChannelData(channel)) {
                        is Result.Success -> {
                            SharedPrefManager.saveString(
                                this@SignInActivity,
                                "FCM_TOKEN",
                                deviceToken
                            )
                            checkUserIsAssignedJourneyAndProgressMigrated()
                        }
                        is Result.Failure -> Unit
                        is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
                        is Result.Loading.FromNetwork -> Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)
                    }
                }
            }
        }
        // Failures not handled here are not reported to the user from this screen.
        viewModel.errorLiveData.observe(this) { throwable ->
            when (throwable) {
                is AtomException.NoInternetException -> {
                    // The tag lookup keeps repeated NoInternet emissions from stacking several
                    // dialogs.
                    if (supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") == null) {
                        val dialog =
                            DialogNoInternet.newInstance(this, "SignInActivity")
                        dialog.show(supportFragmentManager, "NO_INTERNET_DIALOG")
                    }
                }
                is AtomException.UserNotFoundException -> {
                    // Both the Firebase and Google sessions are signed out so the user is not left
                    // half signed in after the account lookup fails.
                    FirebaseAuth.getInstance().signOut()
                    googleSignInClient.signOut()
                    viewModel.loading.value = false
                    if (supportFragmentManager.findFragmentByTag("UserNotFoundDialog") == null) {
                        val dialog = UserNotFoundDialog()
                        dialog.show(supportFragmentManager, "UserNotFoundDialog")
                    }
                }
                else -> {
                    val fragments =
                        supportFragmentManager.fragments.filterIsInstance<AuthMethodsFragment>()
                    fragments.isEmpty()
                }
            }
        }

        // Missing progress is created on the server with a random id and level 1, then cached
        // locally like fetched progress.
        viewModel.gameProgress.observe(this) { userGameProgress ->
            if (userGameProgress != null) {
                prefManager.saveGameProgress(userGameProgress)
                checkUserIsAssignedJourneyAndProgressMigrated()
            } else {
                val requestBody = UserGameProgress(id = UUID.randomUUID().toString())
                lifecycleScope.launchWhenCreated {
                    requestBody.level = 1
                    when (val result = viewModel.createUserGameProgress(requestBody)) {
                        is Result.Success -> {
                            try {
                                result.data
                                // The locally built requestBody is what gets saved, not the data
                                // returned by the server.
                                prefManager.saveGameProgress(requestBody)
                                checkUserIsAssignedJourneyAndProgressMigrated()
                            } catch (e: Exception) {
                                Result.failed<Unit>(e)
                            }
                        }
                        is Result.Failure -> Unit
                        is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
                        is Result.Loading.FromNetwork -> Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)
                    }
                }
            }
        }
        // Reset at the end of setup; the user observer sets it back to true once a user arrives.
        SharedPrefManager.getInstance().setMigratedToLinearJourney(false)
    }

    fun recreateScreen() {
        recreate()
    }

    /**
     * The flag is cleared before the user and progress are requested.
     */
    override fun onAuthSuccess() {
        SharedPrefManager.saveBoolean(
            SharedPrefManager.getInstance().context,
            "MIGRATED_TO_MULTIPLE_REMINDERS",
            false
        )
        viewModel.getUserProgress()
        viewModel.getUser()
    }

    override fun onUserNotFound(throwable: AtomException.UserNotFoundException) {
        // Set at once (this runs on the main thread).
        viewModel.errorLiveData.value = throwable
    }

    override fun cancel() {
        finish()
    }

    override fun getBindingViewModelClass(): Class<SignInViewModel> {
        return SignInViewModel::class.java
    }


    override fun getBindingInflater(): (inflater: LayoutInflater, viewGroup: ViewGroup?, attach: Boolean) -> ActivitySignInBinding {
        return ActivitySignInBinding::inflate
    }

    private fun checkUserIsAssignedJourneyAndProgressMigrated() {
        // Only one migration check runs at a time; the user, channel and game progress observers
        // all call this, so repeat calls while a check is running, or once it has routed, return.
        if (migrationJob?.isActive == true || isFinishing) return
        // The when branches are checked in order and the first match wins; for example, a user
        // with an empty active list whose progress also needs migrating gets only
        // USER_COURSE_MIGRATION.
        migrationJob = lifecycleScope.launch {
            val isProgressMigrationNeeded = viewModel.isProgressMigrationNeeded()
            val active = viewModel.user.value?.active
            // True only when a user is loaded and its active value is non-null and empty; active =
            // [] gives true, active = null gives false.
            val isJourneyAvailable =
                viewModel.user.value?.let {
                    active != null && active.isEmpty()
                } ?: false
            when {
                isJourneyAvailable -> {
                    migrationReasons.add(MigrationActivity.MigrationReason.USER_COURSE_MIGRATION)
                    navigateTo(MigrationActivity::class.java)
                }
                isProgressMigrationNeeded -> {
                    migrationReasons.add(MigrationActivity.MigrationReason.USER_PROGRESS_MIGRATION)
                    navigateTo(MigrationActivity::class.java)
                }
                // In this branch the token and rank work are started and not awaited; because they
                // run in the application scope, they can continue after this activity finishes.
                SharedPrefManager.getInstance().shouldCache -> {
                    fetchFcmAndUpdateDay()
                    migrationReasons.add(MigrationActivity.MigrationReason.CACHE_EMPTY)
                    navigateTo(MigrationActivity::class.java)
                }
                // This is the only branch that waits. It navigates to Home only if both the rank
                // update and the token fetch succeed; otherwise the screen stays as it is.
                SharedPrefManager.getInstance().isMigratedToMultipleReminders -> {
                    fetchFcmAndUpdateDay {
                        navigateTo(HomeActivity::class.java)
                    }
                }
                else -> {
                    fetchFcmAndUpdateDay()
                    migrationReasons.add(MigrationActivity.MigrationReason.NOTIFICATION_CODE)
                    navigateTo(MigrationActivity::class.java)
                }
            }
        }
    }

    // Runs in the application scope, so the work is not tied to this screen; onSuccess runs only if both calls succeed.
    private fun fetchFcmAndUpdateDay(onSuccess: () -> Unit = {}) {
        ThriveApplication.applicationScope.launch {
            // Both calls run concurrently, and awaitAll suspends until each has returned before
            // the results are checked.
            val isSuccess = listOf(
                async { viewModel.updateSectionRanks() },
                async { fetchFCMTokenFromFireBase() },
            ).awaitAll().all {
                it is Result.Success
            }
            if (isSuccess) {
                onSuccess()
            }
        }
    }

    /**
     * On a token, stores it as deviceToken, requests channel data only when it differs from the
     * saved one, and passes it to Intercom.
     */
    private suspend fun fetchFCMTokenFromFireBase(): Result<Unit> {
        return try {
            runCatching {
                FirebaseMessaging.getInstance().token.await()
            }.onSuccess { token ->
                deviceToken = token
                if (isFcmTokenChanged()) {
                    // This emission drives the channel observer, which creates or updates the
                    // channel and then triggers routing again.
                    viewModel.getChannelData(androidId)
                }
                intercomPushClient.sendTokenToIntercom(application, deviceToken)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * If the saved token is "abc" and the new one is "abc", this returns false; a missing saved
     * token returns true.
     */
    private fun isFcmTokenChanged(): Boolean {
        val savedToken = SharedPrefManager.readString(this, "FCM_TOKEN")
        return savedToken == null || savedToken != deviceToken
    }

    /**
     * MigrationActivity receives the accumulated reasons through its IntentData; any other class
     * gets a plain intent with the default flags.
     */
    fun navigateTo(c: Class<*>) {
        if (c == MigrationActivity::class.java) {
            launchActivity(this, MigrationActivity.IntentData(migrationReasons))
        } else {
            val intent = Intent(this, c)
            // The course extra is present but explicitly null, cast so the Parcelable overload of
            // putExtra is chosen.
            intent.putExtra("INTENT_USER_COURSE", null as Parcelable?)
            intent.flags = DEFAULT_FLAGS
            startActivity(intent)
        }
        // Loading is cleared before finishing so any loading indicator is hidden.
        viewModel.loading.value = false
        overridePendingTransition(
            R.anim.abc_fade_in,
            R.anim.abc_fade_out
        )
        // Finishing removes sign-in from the back stack and makes isFinishing true, which stops
        // any further routing checks.
        finish()
    }

    override fun onDestroy() {
        // The loading dialog is dismissed before the base class tears the activity down.
        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * Returns false; errors on this screen are handled by the errorLiveData observer set up in
     * setupView.
     */
    override fun isObservingErrors(): Boolean {
        return false
    }

    companion object {
        /**
         * SINGLE_TOP reuses the target activity if it is already on top of the task instead of
         * creating another copy.
         */
        const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
}
