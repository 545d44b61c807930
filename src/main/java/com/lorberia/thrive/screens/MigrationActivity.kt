/*
 * Runs one-time data migrations for a signed-in user, driven by a list of migration reasons passed
 * in the intent, and then restarts the app process. setupView reads the reasons and starts migrate
 * in the lifecycle scope. migrate runs the course step, which is a single cloud call or a call
 * with day numbers derived from the stored course, and that step then chains the progress step. A
 * successful course step restarts the process; otherwise control falls through to
 * migrateAndRestart. Each step logs analytics events, saves the returned migration version and
 * wipes local user data and the Firestore cache, while migrationStartTime and timerJob are shared
 * state across steps.
 */
package com.lorberia.thrive.screens

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseActivity
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.source.local.UserLocalDataSource
import com.lorberia.thrive.databinding.ActivityProgramMatchingBinding
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.course.UserCourse
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.DialogViewBindingRetry
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.tasks.await
import kotlinx.parcelize.Parcelize
import timber.log.Timber

class MigrationActivity : VMBaseActivity<MigrationViewModel, ActivityProgramMatchingBinding>(),
    DialogViewBindingRetry.OnClickListener {

    /**
     * Set in setupView before migrate is launched; because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var migrationKey: IntentData
    private var timerJob: Job? = null
    /**
     * Epoch millis at which the current step started, shared by both steps. It stays 0 until a
     * step sets it, so the first migrationTriggered event reports 0 as its Duration.
     */
    var migrationStartTime: Long = 0
    private val sharedPrefManager get() = prefManager


    companion object {}

    override fun getBindingViewModelClass(): Class<MigrationViewModel> = MigrationViewModel::class.java
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityProgramMatchingBinding =
        ActivityProgramMatchingBinding::inflate

    override fun setupView(viewModel: MigrationViewModel, binding: ActivityProgramMatchingBinding) {
        // The extra must be stored under getIntentKey(). Without it the activity finishes and logs
        // a crash instead of migrating.
        intent.getParcelableExtra<IntentData>(getIntentKey())?.let {
            migrationKey = it
            // lifecycleScope cancels this run when the activity is destroyed, which includes a
            // recreate started from the retry dialog.
            lifecycleScope.launch {
                migrate()
            }
        } ?: kotlin.run {
            this.finish()
            CrashLogger.logCrash(IllegalArgumentException("MigrationActivity started without intent data"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timeout coroutine so it does not outlive the screen.
        timerJob?.cancel()
    }

    override fun onRetry() {
        recreate()
    }

    override fun cancel() {
        finish()
    }

    override fun onClearCacheAndRetry() {
        // Deletes the app's cache directory before recreating, so the retried run starts without
        // cached files.
        cacheDir.deleteRecursively()
        recreate()
    }

    override fun onCancel() {
        finish()
    }

    /**
     * Duration is sent exactly as given, and callers pass either an elapsed time or the raw start
     * timestamp. An exception from the network lookup or from analytics is caught, so it does not
     * interrupt a migration.
     */
    fun logMigrationEvent(eventName: String, duration: Long) {
        try {
            val params = HashMap<String, Any>()
            params["Internet Source"] = this.getNetworkType()
            params["Duration"] = duration
            AnalyticsManager.logEvent(eventName, params)
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    private fun getNetworkType(): String {

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        // NetworkCapabilities is used from API 23 on; older devices fall back to the NetworkInfo
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val activeNetwork = cm.activeNetwork ?: return "null"

            val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return "null"

            // A network with both transports reports Wifi, because Wifi is checked first. Other
            // transports, such as Ethernet, fall through to "null".
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                return "Wifi"
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                return "Data"
            }
        } else {

            val networkInfo = cm.activeNetworkInfo ?: return ""
            when (networkInfo.type) {

                ConnectivityManager.TYPE_WIFI -> return "Wifi"
                ConnectivityManager.TYPE_MOBILE -> return "Data"
            }
        }
        return "null"
    }

    private fun launchTimer() {
        // Each step calls this when it starts, and every call replaces the job stored in timerJob.
        timerJob = lifecycleScope.launch {
            migrationTimeout()
        }
    }

    fun showRetryDialog() {
        // The tag check keeps repeated failures from stacking dialogs. showNow adds the fragment
        // synchronously, so a later call already finds it.
        if (supportFragmentManager.findFragmentByTag("RETRY_DIALOG") == null) {
            val retryDialog = DialogViewBindingRetry.newInstance(this, this)
            // newInstance may return null, and in that case nothing is shown.
            if (retryDialog?.isAdded == true) {
                retryDialog.dialog?.show()
            } else if (retryDialog != null) {
                retryDialog.showNow(supportFragmentManager, "RETRY_DIALOG")
            }
        }
    }

    private suspend fun invalidateCacheAndRebuildInstance() {
        UserLocalDataSource.clear()
        // Firestore allows clearPersistence only on a terminated or not-yet-started instance, so
        // terminate must finish first.
        FirebaseFirestore.getInstance().terminate().await()
        FirebaseFirestore.getInstance().clearPersistence().await()
        // A fresh instance is created after the previous one was terminated
        FirebaseFirestore.getInstance()
    }

    /**
     * The start date counts as day 1, so a course started three days ago is on day 4.
     */
    fun getCurrentDayNumber(course: UserCourse): Int {
        return (Utils.countDaysBetween(course.startDate?.toDate(), Date()).toInt() + 1)
    }

    /**
     * Returns 0 when the completion list contains today's day number and 1 otherwise, including
     * for a null or empty list, because the size terms cancel. Example: with list [1, 2, 3] and
     * current day 3 it computes 4 - 4 = 0; with current day 5 it computes 4 - 3 = 1.
     */
    fun getMissingDayCount(course: UserCourse): Int {
        var diff = 1
        if (!course.dayCompletionList.isNullOrEmpty()) {
            diff = requireNotNull(course.dayCompletionList).size + 1
            if (requireNotNull(course.dayCompletionList).contains(getCurrentDayNumber(course))) {
                diff -= requireNotNull(course.dayCompletionList).size + 1
            } else {
                diff -= requireNotNull(course.dayCompletionList).size
            }
        }
        return diff
    }

    /**
     * Returns one past the number of completed days, minus one when today is already completed.
     * Example: list [1, 2, 3] gives 4 when today is day 5 and 3 when today is day 3. A null or
     * empty list gives 1.
     */
    fun getNextUncompletedDay(course: UserCourse): Int {
        var nextUncompletedDay = 1

        if (!course.dayCompletionList.isNullOrEmpty()) {
            nextUncompletedDay = course.dayCompletionList!!.size + 1

            if (course.dayCompletionList!!.contains(getCurrentDayNumber(course))) {
                nextUncompletedDay -= 1
            }
        }
        return nextUncompletedDay
    }

    /**
     * Calls the progress cloud function for the current uid, then clears local data and the
     * Firestore cache and saves the returned version. With no uid it posts an error and logs a
     * failure, yet still returns success, because the run block completes normally.
     */
    suspend fun getUidAndMigrateUserProgress(): Result<Unit> {
        val result = try {
            Result.success(run {
                val uid = FirebaseAuth.getInstance().uid
                if (uid == null) {
                    viewModel.error.postValue(
                        AtomException.InvalidReqException("Triggering Migration on user with no uid.")
                    )
                    AnalyticsManager.logEvent(
                        "migration_failed",
                        hashMapOf("Migration Key" to "USER_PROGRESS_MIGRATION", "Reason" to "No UID")
                    )
                } else {
                    launchTimer()
                    // This is logged before the start time is reset, so its Duration carries the
                    // previous start timestamp, or 0 on the first step.
                    logMigrationEvent("migrationTriggered", migrationStartTime)
                    // The clock is reset only when progress migration was requested. When this
                    // step is chained from the course step without that reason, the success
                    // duration spans both steps.
                    if (migrationKey.migrationNeeded.contains(MigrationReason.USER_PROGRESS_MIGRATION)) {
                        migrationStartTime = System.currentTimeMillis()
                    }
                    val migrationVersion = (applicationContext as ThriveApplication)
                        .userSetupCloudFunctionRepo.migrateUserProgress(uid)
                    logMigrationEvent("migrationSuccessful", System.currentTimeMillis() - migrationStartTime)
                    // A cache-clearing failure is ignored here, so it does not turn a completed
                    // cloud call into a failure.
                    runCatching {
                        invalidateCacheAndRebuildInstance()
                    }
                    AnalyticsManager.logEvent(
                        "migration_completed",
                        hashMapOf("Migration Key" to "USER_PROGRESS_MIGRATION")
                    )
                    // The version is saved only after the cloud call returns; any earlier
                    // exception skips the save and lands in the catch.
                    sharedPrefManager.saveMigrationVersion(migrationVersion)
                }
            })
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> {
                val exception = result.exception
                AnalyticsManager.logEvent(
                    "migration_failed",
                    hashMapOf("Migration Key" to "USER_PROGRESS_MIGRATION", "Reason" to exception)
                )
                // This method shows the failure to the user itself and also returns the failed
                // result for callers that check it.
                showRetryDialog()
                // A null message becomes the text "null".
                val message = exception.message.toString()
                try {
                    val params = HashMap<String, Any>()
                    params["Error"] = message
                    params["Reason"] = "Cloud function failed"
                    AnalyticsManager.logEvent("migrationFailed", params)
                } catch (e: Exception) {
                    // Analytics failures are ignored.
                }
                Result.failed(exception)
            }
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    /**
     * When remote config enables course_reset_enabled, runs the course migration as a single cloud
     * call; otherwise it sends day numbers derived from the stored course. Either way it then
     * saves the version, wipes the caches and chains the progress step.
     */
    private suspend fun getUserCourseAndMigrateUser(): Result<Unit> {
        val result = try {
            launchTimer()
            logMigrationEvent("migrationTriggered", migrationStartTime)
            migrationStartTime = System.currentTimeMillis()
            val migrationVersion = if (getRemoteConfig().getBoolean("course_reset_enabled")) {
                (applicationContext as ThriveApplication).userSetupCloudFunctionRepo.migrateUser()
            } else {
                // The lambda lets the view model show the retry dialog. An exception from
                // requireData, or a null course id, is caught below and becomes a failure.
                val userCourseResult = viewModel.getUserCourse { showRetryDialog() }
                val userCourse = requireData(userCourseResult)
                // Example: a course started two days ago with days [1, 2] completed sends missing
                // "1", next "3" and current "3".
                ThriveApplication.migrateUserCourse(
                    this,
                    userCourse.id!!,
                    getMissingDayCount(userCourse).toString(),
                    getNextUncompletedDay(userCourse).toString(),
                    getCurrentDayNumber(userCourse).toString()
                )
            }
            AnalyticsManager.logEvent(
                "migration_completed",
                hashMapOf("Migration Key" to "USER_COURSE_MIGRATION")
            )
            sharedPrefManager.saveMigrationVersion(migrationVersion)
            logMigrationEvent("migrationSuccessful", System.currentTimeMillis() - migrationStartTime)
            // Unlike in the progress step, a cache-clearing failure here fails this whole step,
            // even though the version has already been saved.
            invalidateCacheAndRebuildInstance()
            // This runs whether or not progress migration was requested, and its result is
            // ignored. If it fails it shows the retry dialog, but this step still reports success.
            getUidAndMigrateUserProgress()
            SharedPrefManager.getInstance()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Failure -> {
                AnalyticsManager.logEvent(
                    "migration_failed",
                    hashMapOf("Migration Key" to "USER_COURSE_MIGRATION", "Reason" to result.exception)
                )
                result
            }
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    /**
     * Runs the course migration first and waits for it, then the progress migration. When the
     * course migration succeeds, the process is restarted before the progress step is reached in
     * this call. The progress step still runs here when the course migration is not requested.
     */
    suspend fun migrate() {
        // A no-internet dialog left over from an earlier attempt is dismissed before starting.
        val dialog =
            supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG")
        if (dialog != null && dialog is DialogNoInternet) {
            dialog.dismiss()
        }

        val migrationReasonsList = ArrayList<String>()
        // Enum names are what gets logged, so renaming a constant changes the analytics values.
        migrationKey.migrationNeeded.forEach { migrationReason ->
            migrationReasonsList.add(migrationReason.name)
        }
        AnalyticsManager.logEvent(
            "all_migration_started",
            hashMapOf("Migration Keys" to migrationReasonsList)
        )

        if (migrationKey.migrationNeeded.contains(MigrationReason.USER_COURSE_MIGRATION)) {
            // These flags are set before the course step runs, so they stay set even if that step
            // fails.
            SharedPrefManager.getInstance().shouldResetLocal = true

            SharedPrefManager.getInstance().isMigratedToLinearJourney = false
            TimeLogger.log { "User course migration started" }
            AnalyticsManager.logEvent(
                "migration_started",
                hashMapOf("Migration Key" to "USER_COURSE_MIGRATION")
            )
            val result = getUserCourseAndMigrateUser()
            // On success ProcessPhoenix restarts the process, so the code after this when does not
            // run in this process. A loading result continues on to the remaining steps.
            when (result) {
                is Result.Success -> ProcessPhoenix.triggerRebirth(this)
                // On failure the retry dialog shows and nothing more runs (no restart) until the user retries.
                is Result.Failure -> return viewModel.error.postValue(result.exception)
                else -> {}
            }
            dataOrNull(result)
            TimeLogger.log { "User course migration finished" }
        }

        // supervisorScope waits for the migration steps (user progress, cache, meditation, linear
        // journey, notification code), which end with a process restart.
        supervisorScope {
            migrateAndRestart(this@MigrationActivity)
        }
    }

    /**
     * The key is built from the class's canonical name, so whoever starts this activity must put
     * IntentData under exactly this key.
     */
    private fun getIntentKey(): String =
        "${MigrationActivity::class.java.canonicalName}IntentKey"

    /**
     * Parcelable for the intent extra and serializable by Moshi under the JSON field
     * "migrationNeeded". A missing field yields an empty list, in which case migrate skips the
     * course step and runs only migrateAndRestart.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class IntentData(
        @Json(name = "migrationNeeded")
        val migrationReasons: List<MigrationReason> = emptyList()
    ) : BaseActivity.BaseIntentData() {
        /** The same list, as the migration screen reads it. */
        val migrationNeeded: List<MigrationReason> get() = migrationReasons
    }

    /**
     * Moshi reads and writes these by constant name, so renaming one breaks existing JSON. Only
     * USER_COURSE_MIGRATION and USER_PROGRESS_MIGRATION are checked within this class.
     */
    enum class MigrationReason {
        USER_COURSE_MIGRATION,
        USER_PROGRESS_MIGRATION,
        MEDITATION_MIGRATION,
        CACHE_EMPTY,
        RESET_CACHE,
        NOTIFICATION_CODE,
        LINEAR_JOURNEY,
        NO_MIGRATION
    }
}
