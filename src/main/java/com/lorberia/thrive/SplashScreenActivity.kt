/*
 * Runs the startup routing screen. onCreate first checks whether a reset migration is needed, then
 * either runs the startup work at once or defers it until an in-app update check reports no
 * update. That startup work records notification and screen data and starts background fetches. It
 * also collects three view model streams: a chosen activity class, a loaded user and an error.
 * Every route ends in launchNextActivity, which starts the target with shared extras and then
 * finishes the splash.
 */
package com.lorberia.thrive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.isExceptionOfType
import com.lorberia.thrive.common.utils.launchActivity
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.screens.SplashScreenViewModel
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity() {

    private val viewModel: SplashScreenViewModel by viewModels()
    private val sharedPrefManager = SharedPrefManager.getInstance()
    /**
     * Looked up once at construction and may be null, so every use below is a safe call; the trace
     * is stopped by name through the injected tracer in finishSplash.
     */
    private val performanceTrace: PerformanceTrace? = PerformanceTracer.getInstance().getActiveTrace("app_splash_loading")

    /**
     * These notification fields are filled inside the deferred startup block, and
     * notificationAction is later copied onto the launched activity's intent.
     */
    private var isNotification = false
    private var notificationAction: String? = null
    private var notificationTitle: String? = null
    private var notificationId: Int = 0

    @Inject
    lateinit var mPerformanceTracer: PerformanceTracer

    @Inject
    lateinit var mActivityHelper: ActivityHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!Utils.hasDrawable(this, "ic_splash")) {
            Toast.makeText(this, "Invalid Installation! Please install Atom from play store", Toast.LENGTH_SHORT).show()
            finishAffinity()
        }
        super.onCreate(savedInstanceState)
        AnalyticsManager.trackScreenView("sL_splashScreen")
        TimeLogger.logMessage { "SplashScreen onCreate" }
        performanceTrace?.mark("OnCreate")

        // Either the launch intent or a stored preference can request a reset.
        val isMigrationRequired = intent.getBooleanExtra("com.lorberia.thrive.KEY_RESET", false) || sharedPrefManager.preferences.getBoolean("SHOULD_RESET_LOCAL", false)
        // The reset only applies to a signed-in user whose onboarding counts as complete; a
        // missing onboarding flag reads as true.
        if (isMigrationRequired && FirebaseAuth.getInstance().uid != null && SharedPrefManager.readBoolean(this, "KEY_IS_ONBOARDING_COMPLETE", true)) {
            // The reason must be added before launching, because handleActivityRedirections reads
            // migrationReasons to build the migration intent.
            viewModel.migrationReasons.add(MigrationActivity.MigrationReason.RESET_CACHE)
            launchNextActivity(MigrationActivity::class.java)
            return
        }
        sharedPrefManager.savePreviouslyCompletedJourneyTitle(null)

        // Deferred so the same startup work can run either directly or from the update check
        // callback.
        val continueWithoutCheckingUpdates = {
            viewModel.initReferralLink(intent)

            ThriveApplication.getInstance().appDataModel.updateSectionRanks()

            SoundUtils.initialize(this)

            isNotification = intent.getBooleanExtra("com.lorberia.thrive.is_notification", false)
            if (isNotification) {
                notificationAction = intent.extras?.getString("com.lorberia.thrive.notificationAction")
                notificationId = intent.extras?.getInt("com.lorberia.thrive.notificationId") ?: 0
                notificationTitle = intent.extras?.getString("com.lorberia.thrive.notificationTitle")
            }
            ThriveApplication.appScope.launch {
                mActivityHelper.initialize(ThriveApplication.getInstance().applicationContext)
            }
            if (isNotification) {
                // Copies the fields into locals before building the analytics properties.
                val action = notificationAction
                val title = notificationTitle
                val id = notificationId
                try {
                    val properties = HashMap<String, Any?>()
                    properties["notificationText"] = title
                    // Kotlin's toString on a null action yields the text "null", so the property
                    // is never absent.
                    properties["notificationType"] = action.toString()
                    properties["notificationId"] = id
                    AnalyticsManager.trackEvent("uC_notificationClicked", properties)
                } catch (e: Exception) {
                    // Analytics failures must not block the splash flow
                }
            }

            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val height = outMetrics.heightPixels
            val width = outMetrics.widthPixels
            SharedPrefManager.saveInt("SCREEN_HEIGHT", height, this)
            SharedPrefManager.saveInt("SCREEN_WIDTH", width, this)

            lifecycleScope.launch {
                // collectLatest means each non-null class emitted starts that activity and
                // finishes the splash.
                viewModel.activityFlowReadOnly.collectLatest {
                    it?.apply {
                        launchNextActivity(it)
                    }
                }
            }

            lifecycleScope.launch {
                // Each non-null user reports the referral, when one is present, and then asks the
                // view model to route to its home activity class.
                viewModel.userFlowReadOnly.collect {
                    it?.let {
                        if (hasReferrerId()) {
                            sendAnalyticsReferralEvent()
                        }
                        viewModel.navigateTo(viewModel.getHomeActivityClass())
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.errorLiveData.asFlow().collectLatest {
                    // Only the no-internet error type opens the dialog; other errors are ignored
                    // here.
                    if (it != null && isExceptionOfType(it, AtomException.NoInternetException::class.java)) {
                        showNoInternetDialog()
                    }
                }
            }
            viewModel.fetchAndProcessFCMTokenID()
            viewModel.prePopulateCache()

            TimeLogger.logMessage { "SplashScreen fetchData launch" }
            if (!SharedPrefManager.readBoolean(this, "KEY_IS_ONBOARDING_COMPLETE", true)) viewModel.navigateTo(RitualFlowActivity::class.java) else {
                // The notification-code migration finishes first, then ritual settings and user
                // checks run in parallel on IO; the fetch mark ends only after both complete.
                lifecycleScope.launch(Dispatchers.IO) {
                    performanceTrace?.mark("Splash fetchData")
                    viewModel.runNotificationCodeMigrationIfRequired()
                    val dispatcher = Dispatchers.IO
                    listOf(
                        async(dispatcher) { viewModel.fetchAndUpdateRitualSettings() },
                        async(dispatcher) { viewModel.checkUserCreationAndProgress() }
                    ).awaitAll()
                    performanceTrace?.endMark("Splash fetchData")
                }
            }
            AnalyticsManager.initUxCam()
            val config = ClarityConfig("CLARITY_PROJECT_ID", FirebaseAuth.getInstance().uid)
            Clarity.initialize(ThriveApplication.getAppContext(), config)
            performanceTrace?.endMark("OnCreate")
        }

        // all() is true on an empty list. For versions [171002800, 171002805], the second exceeds
        // the threshold, so the result is false and the update check runs.
        val allModulesAlreadyInGooglePlay = ThriveApplication.getInstance().getModuleVersionCodes().all { moduleVersion ->
            moduleVersion <= 171002802
        }

        if (allModulesAlreadyInGooglePlay) {
            continueWithoutCheckingUpdates()
        } else {
            // Registers through a weak reference so the helper does not keep the activity from
            // being collected.
            InAppUpdateHelperImpl.instance.register(WeakReference<Activity?>(this))

            lifecycleScope.launch {
                InAppUpdateHelperImpl.checkUpdateAvailable({
                    // When an update is reported (true), startup work is not run here and the
                    // update flow proceeds instead.
                    if (!it) continueWithoutCheckingUpdates()
                }, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Leaving the in-app update flow without accepting it closes the app
        when (requestCode) {
            // Any result other than RESULT_OK, including cancellation, closes the whole task.
            17363 -> if (resultCode != Activity.RESULT_OK) {
                finishAffinity()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers again on every resume so the helper holds the current activity instance.
        InAppUpdateHelperImpl.instance.register(WeakReference<Activity?>(this))
    }

    private fun sendAnalyticsReferralEvent() {
        val referrerId = referrerId
        AnalyticsManager.trackEvent(
            "INSTALL_REFERRER",
            hashMapOf(
                "Referrer id" to referrerId,
                *if (viewModel.userFlowReadOnly.value?.id?.isNotEmpty() == true) arrayOf("User id" to viewModel.userFlowReadOnly.value?.id) else {
                    emptyArray<Pair<String, String?>>()
                }
            )
        )
        // Overwrites the stored referrer id once it has been reported.
        SharedPrefManager.saveString(this, "referrer_id", "")
    }

    private fun launchNextActivity(classReference: Class<*>) {
        TimeLogger.logMessage { "SplashScreen launchNextActivity" }
        Timber.d("Splash finish:: ${System.currentTimeMillis()}")
        handleActivityRedirections(classReference)
        // Always finishes after starting the target, so the splash never stays on the back stack.
        finishSplash()
    }

    private fun handleActivityRedirections(classReference: Class<*>?) {
        // Migration goes through the typed launch helper with the collected reasons; every other
        // class gets a plain intent.
        if (classReference == MigrationActivity::class.java) {
            setActivityAndShareData(MigrationActivity.IntentData(viewModel.migrationReasons))
        } else {
            // Carries the notification action to the next screen even when it is null.
            val signInActivityIntent = Intent(this, classReference).putExtra("com.lorberia.thrive.notificationAction", notificationAction)
            editIntentExtra(viewModel.userFlowReadOnly.value, signInActivityIntent)
            // The referrer is stored only when routing to sign-in.
            if (classReference == SignInActivity::class.java && hasReferrerId()) {
                SharedPrefManager.saveString(this, "referrer_id", referrerId)
            }
            startActivity(signInActivityIntent)
        }
    }

    private fun setActivityAndShareData(intentData: MigrationActivity.IntentData) {
        launchActivity(this, intentData)
    }

    private fun finishSplash() {
        // Must run before finish so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        mPerformanceTracer.stopTrace("app_splash_loading")
        finish()
    }

    private fun editIntentExtra(user: UserModel?, signInActivityIntent: Intent) {
        // The extra is added only when a user has been loaded.
        user?.let { signInActivityIntent.putExtra("INTENT_USER", user) }
    }

    private fun hasReferrerId(): Boolean {
        // True only when the launch intent has a data URI whose utm_content query parameter is
        // non-empty.
        return !(intent?.data == null || referrerId.isNullOrEmpty())
    }

    private val referrerId: String?
        get() = intent.data?.getQueryParameter("utm_content")

    fun showNoInternetDialog() {
        // The tag check prevents stacking a second dialog when errors repeat.
        if (supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") != null) return
        DialogNoInternet.newInstance(object : DialogNoInternet.OnClickListener {
            override fun onRetry() {
                // Recreating restarts onCreate, so the whole startup sequence runs again.
                recreate()
            }

            override fun cancel() {
                // Declining to retry closes the whole task.
                finishAffinity()
            }
        }, "Splash Screen").show(supportFragmentManager, "NO_INTERNET_DIALOG")
    }

    companion object
}
