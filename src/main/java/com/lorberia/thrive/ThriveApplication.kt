/*
 * Acts as the Hilt application object. In onCreate it starts Firebase, Realm, analytics, crash
 * reporting, remote config and a launcher shortcut, and it installs itself as the process-wide
 * uncaught exception handler. It also holds the subscription tier and subscription details as
 * state flows. syncSubscription reads purchases through PurchaseManager, keeps a stored paid tier
 * unless a refresh is forced, publishes the tier, and moves the subscription end date later by one
 * month per redeemed referral. The companion object exposes the instance, its context, one shared
 * coroutine scope and remote-config readers under many alias names; the members that reach the
 * instance need onCreate to have set appContext first.
 */
package com.lorberia.thrive

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.DeadObjectException
import android.os.Looper
import android.widget.Toast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.MutableLiveData
import androidx.startup.AppInitializer
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.storage.StorageException
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brivania.sherlock.core.Sherlock
import com.lorberia.commons.communicate.CoreKitHelper
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.common.cohorts.SubscriptionStatus
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.hasCauseOfType
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.successDataFlow
import com.lorberia.thrive.domain.model.MeditationSounds
import com.lorberia.thrive.domain.model.referral.ReferralModel
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.model.subscription.SubscriptionDetailsModel
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase
import com.lorberia.thrive.domain.usecase.user.UserSetupCloudFunctionUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.initializers.FirebaseAppInitializer
import com.lorberia.thrive.internet.ConnectionFlowImpl
import com.lorberia.thrive.listeners.ActivityLifecycleCallback
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.onboarding.OnboardingDataHandler
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.screens.WebViewActivity
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.HiltAndroidApp
import io.realm.kotlin.internal.RealmInitializer
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Doubles as the default Thread.UncaughtExceptionHandler once onCreate has saved the previous
 * handler in defaultHandler. Because of that, crashes on any thread reach uncaughtException below
 * first.
 */
@HiltAndroidApp
class ThriveApplication : Hilt_ThriveApplication(), TimeLogger, Thread.UncaughtExceptionHandler {
    // Injected dependencies
    @Inject
    lateinit var mPerformanceTracer: PerformanceTracer

    @Inject
    lateinit var userSetupHandler: UserSetupCloudFunctionUseCase
    /**
     * Read-only alias of the injected use case, for callers that use this name.
     */
    val userSetupCloudFunctionRepo: UserSetupCloudFunctionUseCase get() = userSetupHandler

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var taskContentUseCase: GetTaskContentUseCase

    @Inject
    lateinit var prefetchRewardsUseCase: PrefetchRewardsUseCase

    @Inject
    lateinit var appDataModel: AppDataModel

    /**
     * The handler that was installed before this one. uncaughtException forwards the cases it does
     * not absorb to it, so it must be assigned in onCreate before
     * setDefaultUncaughtExceptionHandler(this) runs.
     */
    lateinit var defaultHandler: Thread.UncaughtExceptionHandler
    var mediaPlayer: MediaPlayer? = null

    /**
     * Created on first use. postNoInternetError in the companion posts to it through the
     * application instance.
     */
    private val errorLiveData by lazy { MutableLiveData<AtomException.NoInternetException>() }
    private val activityLifeCycleCallBack by lazy { ActivityLifecycleCallback() }

    private val APP_START_TIME by lazy { System.currentTimeMillis() }

    /** When this application object was created, in milliseconds; traces measure from it. */
    val appStartTime: StateFlow<Long> = MutableStateFlow(System.currentTimeMillis())

    /**
     * Created on first access, which may come from any companion remote-config reader. Applying
     * the XML defaults runs in appScope and is not awaited, so the first reads can see the
     * library's built-in defaults until it finishes. The one-hour (3600 s) minimum fetch interval
     * makes a fetchAndActivate within an hour of the last successful fetch use cached values.
     */
    val firebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            appScope.launch(Dispatchers.IO) {
                val fetchConfigTrace =
                    PerformanceTracer.getInstance().newTrace("remote_config_defaults")
                runCatching {
                    (fetchConfigTrace as AppTrace).start()
                    setDefaultsAsync(R.xml.remote_config).await()
                    fetchConfigTrace.stop()
                }.onFailure {
                    fetchConfigTrace.stopWithError(it)
                }
            }

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            setConfigSettingsAsync(configSettings)
        }
    }

    /**
     * Starts at Free until onCreate seeds it from preferences. As a StateFlow it ignores a value
     * equal to the current one, so calling syncSubscription again with the same tier emits nothing
     * new.
     */
    private val _subscriptionTierState = MutableStateFlow<SubscriptionTier>(SubscriptionTier.Free)
    val subscriptionTierFlow: StateFlow<SubscriptionTier> = _subscriptionTierState.asStateFlow()
    // Each subscription change after the current one (a renewal or a new tier).
    val renewSubscription: Flow<SubscriptionTier> = subscriptionTierFlow.drop(1)

    /**
     * Placeholder details, with period NONE, start now and no end date. They stay this way until
     * syncSubscription gets store details and a referral emission arrives.
     */
    private val _subscriptionDetailsState = MutableStateFlow(
        SubscriptionDetailsModel(
            SubscriptionTier.SubscriptionPeriod.NONE,
            Calendar.getInstance(),
            null,
        )
    )
    val subscriptionDetailsFlow = _subscriptionDetailsState.asStateFlow()

    /**
     * Reads the rank-updated date from preferences on every loop and emits the current time every
     * two seconds until that date is today. If the rank was already updated today, the flow
     * completes without emitting.
     */
    val liveTime: Flow<Date> = flow {
        while (!Utils.isCalendarToday(SharedPrefManager.getInstance().getRankUpdatedOn())) {
            emit(value = Date())
            // 2 seconds
            delay(2000)
        }
        // Stop emitting
    }.flowOn(context = Dispatchers.IO)

    /**
     * A rendezvous channel: each send suspends until a collector takes the value. receiveAsFlow
     * hands each value to only one collector, not to all of them.
     */
    private val toggleChannel: Channel<Boolean> = Channel()
    val toggleFlow: Flow<Boolean> = toggleChannel.receiveAsFlow()

    override fun onCreate() {
        // Opened before super.onCreate: the Hilt injection there builds repositories that read the preferences.
        SharedPrefManager.initialize(this)
        super.onCreate()

        // Skip initialization inside the Phoenix restart process
        if (ProcessPhoenix.isPhoenixProcess(this)) return

        // Reconfigure app context to the Application instance of the process
        appContext = this

        // Initialize app wide components
        AnalyticsManager.init(this)

        // Add reset action
        appScope.launch(Dispatchers.IO) {
            // Builds the launch intent for the dynamic "resetLocal" shortcut. It opens the splash
            // screen with the KEY_RESET extra set to true. pushDynamicShortcut updates an existing
            // shortcut with the same id, so repeated launches keep a single shortcut.
            val shortcutIntent = Intent(this@ThriveApplication, SplashScreenActivity::class.java)
            shortcutIntent.action = Intent.ACTION_MAIN
            shortcutIntent.putExtra("com.lorberia.thrive.KEY_RESET", true)
            val info: ShortcutInfoCompat = ShortcutInfoCompat.Builder(this@ThriveApplication, "resetLocal")
                .setShortLabel("Reload")
                .setLongLabel("Reload")
                .setIcon(IconCompat.createWithResource(this@ThriveApplication, R.drawable.ic_baseline_cloud_download_24))
                .setIntent(shortcutIntent)
                .build()
            ShortcutManagerCompat.pushDynamicShortcut(this@ThriveApplication, info)
        }

        // Stored subscription tier
        // The stored tier seeds the state so collectors see it before syncSubscription finishes.
        SharedPrefManager.getInstance().let {
            // Seeding happens synchronously here, on the main thread, before syncSubscription
            // starts its IO work.
            _subscriptionTierState.value = it.getSubscriptionTier()
        }
        appDataModel.initialiseFirstOpenPref()
        // Referencing the object forces its initialization to run here, during onCreate.
        OnboardingDataHandler

        // Uncaught exception handling
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler() as Thread.UncaughtExceptionHandler
        // Saves the previous handler in defaultHandler on the line above before replacing it.
        // Reversing the order would make the forwarding in uncaughtException call this handler
        // again.
        Thread.setDefaultUncaughtExceptionHandler(this)

        // Synchronous initializations
        AppInitializer.getInstance(this).apply {
            // Firebase starts synchronously on the main thread because the later steps of onCreate
            // (App Check, Crashlytics, remote config) expect an initialized Firebase app.
            initializeComponent(FirebaseAppInitializer::class.java)
        }

        // Async calls
        appScope.launch(Dispatchers.IO) {
            // AppInitializers
            AppInitializer.getInstance(this@ThriveApplication).apply {
                // Realm is initialized off the main thread, so code that uses Realm early can run
                // before this finishes.
                initializeComponent(RealmInitializer::class.java)
            }
            appDataModel.initialiseFirstOpenPref()
        }

        // The user's referral document, which the subscription details are read with, once someone
        // is signed in.
        appDataModel.setUpReferralInBackend()
        // Passes false, so a paid tier already saved on the device wins over what the store
        // reports at launch.
        syncSubscription(false)

        appDataModel.initialiseFirstOpenPref()

        // Activate remote config
        val trace: AppTrace = PerformanceTracer.getInstance().newTrace("remote_config_activation") as AppTrace
        // The trace starts before the coroutine is dispatched, so its time includes the wait for
        // the IO thread as well as the network fetch.
        trace.start()
        appScope.launch(Dispatchers.IO) {
            firebaseRemoteConfig
                .fetchAndActivate()
                .addOnSuccessListener {
                    trace.stop()
                    // Example: the remote counter is 5 and the stored RESET_LOCAL_TRACK is 4. With
                    // a signed-in user and onboarding complete (a missing flag counts as
                    // complete), SHOULD_RESET_LOCAL becomes true. RESET_LOCAL_TRACK then becomes 5
                    // so the next launch does not request the reset again. The listener runs on
                    // the main thread.
                    val resetLocalCounter = firebaseRemoteConfig.getLong("reset_local_counter")
                    val prefContext: Context = this@ThriveApplication
                    // Request a local reset when the remote counter moved past the last seen value
                    if (resetLocalCounter > SharedPrefManager.readLong(prefContext, "RESET_LOCAL_TRACK", 0L)
                        && FirebaseAuth.getInstance().currentUser != null
                        && SharedPrefManager.readBoolean(prefContext, "KEY_IS_ONBOARDING_COMPLETE", true)
                    ) {
                        SharedPrefManager.saveBoolean(prefContext, "SHOULD_RESET_LOCAL", true)
                    }
                    // Saved even when the conditions fail. A counter value seen while signed out
                    // therefore never triggers a reset later.
                    SharedPrefManager.saveLong(prefContext, "RESET_LOCAL_TRACK", resetLocalCounter)
                }
                .addOnFailureListener { trace.stopWithError(it) }
        }

        // Add lifecycle callback
        registerActivityLifecycleCallbacks(activityLifeCycleCallBack)

        // Startup trace
        mPerformanceTracer.startTrace("app_splash_loading")

        // Subtask trace
        val appStartTrace: PerformanceTrace? = mPerformanceTracer.getTrace("app_splash_loading")

        // Initialize firebase app-check
        appStartTrace?.startSubTrace("Splash FirebaseAppCheck")
        // Must be installed before App Check tokens are requested. Play Integrity attests the
        // installed app to the Firebase backends.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )
        appStartTrace?.stopSubTrace("Splash FirebaseAppCheck")

        // Clear cache once
        SharedPrefManager.getInstance().let {
            // Runs only while the flag is set and the version name has the prefix checked here.
            if (it.getShouldDeleteCache() && BuildConfig.VERSION_NAME.startsWith("1.25.")) {
                // The flag stays set only if the recursive delete failed, so a failed clear is
                // tried again on the next launch.
                it.saveShouldDeleteCache(!cacheDir.deleteRecursively())
            }
        }

        // Dark mode
        appDataModel.enableDarkMode()

        // Initialize crash reporting
        appStartTrace?.startSubTrace("Splash CoreKitCrashlytics")
        Sherlock.init(this)
        CoreKitHelper.getInstance()
        CrashLogger.getInstance()

        // Allow devices to report crashes
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
        appStartTrace?.stopSubTrace("Splash CoreKitCrashlytics")

        appStartTrace?.startSubTrace("Splash Initialize Analytics")
        // Runs after the init(this) call made near the top of onCreate, inside the subtrace that
        // times it.
        AnalyticsManager.initManager(this)
        appStartTrace?.stopSubTrace("Splash Initialize Analytics")

        appStartTrace?.startSubTrace("Splash Initialize Moshi")
        // Called only to create the shared Moshi instance now, so later JSON parsing does not pay
        // for its setup.
        MoshiConverter.getInstance()
        appStartTrace?.stopSubTrace("Splash Initialize Moshi")

        appScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher, in parallel with the rest of startup.
            NewUserDataHandler.initialize()
        }

        TimeLogger.logMessage {
            "Splash App init ended at $APP_START_TIME ms"
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Every branch sends this map under the same event name. The branch that matches flips its
        // own flag to true, and the else branch leaves every flag false.
        val errorMetadata = mutableMapOf<String, Any?>(
            "message" to e.message,
            "stackTrace" to e.stackTraceToString(),
            "cause" to e.cause?.message,
            "causeStackTrace" to e.cause?.stackTraceToString(),
            "isComposeCrash" to false,
            "isMissingResourcesException" to false,
            "isNoInternetException" to false,
            "isStorageException" to false,
            "isSelfHandledException" to false,
            "isDeadObjectException" to false
        )

        // Branches are tested in order and the first match wins, so a Compose runtime error whose
        // cause is a DeadObjectException is reported only as a Compose crash. Only the else branch,
        // and the self-handled and storage branches when thrown on the main thread, forward to the
        // default handler; the other cases are handled here without passing them on.
        when {
            // A Compose runtime crash is logged, then the process restarts through restartSession
            // instead of ending.
            isComposeRuntimeError(e) -> {
                errorMetadata["isComposeCrash"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                CrashLogger.getInstance().logCrash(e)
                restartSession()
            }

            // A missing native library, class, method or resource found anywhere in the cause
            // chain is treated as a broken installation. The user sees a toast, and ProcessPhoenix
            // starts a fresh process that opens the home screen instead of this app.
            e.hasCauseOfType(UnsatisfiedLinkError::class.java)
                    || e.hasCauseOfType(NoClassDefFoundError::class.java)
                    || e.hasCauseOfType(NoSuchMethodError::class.java)
                    || e.hasCauseOfType(Resources.NotFoundException::class.java) -> {
                errorMetadata["isMissingResourcesException"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                CrashLogger.getInstance().logCrash(e)
                Toast.makeText(
                    appContext,
                    "Broken app installation, please reinstall the app from Play Store.",
                    Toast.LENGTH_SHORT
                ).show()
                val freshIntent = Intent(Intent.ACTION_MAIN)
                freshIntent.addCategory(Intent.CATEGORY_HOME)
                freshIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ProcessPhoenix.triggerRebirth(this, freshIntent)
            }

            // A DeadObjectException in the chain is logged and the session is restarted, as in the
            // Compose case.
            e.hasCauseOfType(DeadObjectException::class.java) -> {
                errorMetadata["isDeadObjectException"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                CrashLogger.getInstance().logCrash(e)
                restartSession()
            }

            // Self-handled issues are only logged, unless thrown on the main thread
            e is AtomException.SelfHandledException -> {
                errorMetadata["isSelfHandledException"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                CrashLogger.getInstance().logCrash(e)
                // Only an exception on the main thread is passed to the previous handler. On other
                // threads the failed thread ends and the process keeps running.
                if (t === Looper.getMainLooper().thread) defaultHandler.uncaughtException(t, e)
            }

            // No crash report is logged for this case. The dialog appears only if the activity in
            // front is the splash screen; otherwise the user sees nothing, and the exception is
            // not passed on.
            AtomException.NoInternetException.isNoInternetException(e) -> {
                errorMetadata["isNoInternetException"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                (activityLifeCycleCallBack.currentActivity as? SplashScreenActivity)?.showNoInternetDialog()
            }

            // Log all storage exceptions to Crashlytics without showing dialog
            e is StorageException -> {
                errorMetadata["isStorageException"] = true

                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                CrashLogger.getInstance().logCrash(e)
                if (t === Looper.getMainLooper().thread) defaultHandler.uncaughtException(t, e)
            }

            else -> {
                // The only branch that always forwards to the previous handler. The same crash can
                // therefore reach both Sherlock and the default handling.
                Sherlock.recordCrash(e)
                AnalyticsManager.trackEventWithProperties("uncaughtException", errorMetadata)
                defaultHandler.uncaughtException(t, e)
            }
        }
    }

    /**
     * The toast is shown only on a thread that has a Looper, because Toast.makeText throws on a
     * thread without one. The rebirth then relaunches the app's launch activity in a new process.
     */
    private fun restartSession() {
        // Show error message
        if (Looper.myLooper() != null) {
            Toast.makeText(appContext, "Uh-oh! We'll bring back your session in a moment.", Toast.LENGTH_SHORT).show()
        }

        // Restart the application
        ProcessPhoenix.triggerRebirth(appContext)
    }

    fun syncSubscription(forceRefresh: Boolean) {
        appScope.launch(Dispatchers.IO) {
            AnalyticsManager.setUserProperties(emptyMap<String, Any?>())
            // The refresh is awaited so that the tier and details read next reflect the store's
            // current purchases.
            purchaseManager.refreshPurchases()
            var tier: SubscriptionTier = purchaseManager.getSubscriptionTier()
            val subscriptionDetails: SubscriptionDetailsModel? = purchaseManager.getSubscriptionDetails()
            AnalyticsManager.setUserProperties(mapOf("New Tier from Play Store" to tier.name))

            // A locally stored paid tier is kept unless a refresh is forced
            val savedTier = SharedPrefManager.getInstance().getSubscriptionTier()
            // Example: the store reports Free and the saved tier is Plus. With forceRefresh false
            // the tier stays Plus; with true (as handlePurchasesUpdated passes) it becomes Free. A
            // saved Free tier never overrides the store.
            if (savedTier !is SubscriptionTier.Free && !forceRefresh) {
                tier = savedTier
            }
            SharedPrefManager.saveInt(
                "USER_SUBSCRIPTION_LEVEL",
                tier.level,
                this@ThriveApplication
            )

            val manager = SharedPrefManager.getInstance()
            // The debug override comes from DEBUG_SUBSCRIPTION_LEVEL. -1, the value for a missing
            // key, means no override; 2 maps to Plus, 3 to PlusLifetime and any other number to
            // Free.
            val debugTier = if (isProduction) {
                when (manager.preferences.getInt("DEBUG_SUBSCRIPTION_LEVEL", -1)) {
                    -1 -> null
                    2 -> SubscriptionTier.Plus
                    3 -> SubscriptionTier.PlusLifetime
                    else -> SubscriptionTier.Free
                }
            } else {
                null
            }
            // An override changes only the published state. The saved level and the history below
            // use the tier computed before it.
            _subscriptionTierState.value = debugTier ?: tier

            // collectLatest restarts the block for each new referral emission. The end date is
            // always recomputed from the store's details captured above, so months are not added
            // twice. The calls after this collection wait until the flow ends.
            appDataModel.observeReferralUseCase
                .invokeWithFlow(ObserveReferralUseCase.Params())
                .successDataFlow
                .collectLatest { referral: ReferralModel ->
                    if (subscriptionDetails != null) {
                        // Each redeemed referral since the subscription start adds a month
                        val sentCount = referral.sentStatus.count {
                            // Example: the subscription started on 1 January, two sent referrals
                            // were redeemed after that, and the received one was redeemed then
                            // too. extraMonths is 3, and an end date of 1 March becomes 1 June.
                            // Calendar.add carries months over into the next year.
                            it.senderRedeemedAt >= subscriptionDetails.startDate.timeInMillis
                        }
                        val received = referral.receivedStatus
                        val receivedCount = if (received != null
                            && received.receiverStatus == ReferralStatus.Status.REDEEMED
                            && received.receiverRedeemedAt >= subscriptionDetails.startDate.timeInMillis
                        ) 1 else 0
                        val extraMonths = sentCount + receivedCount
                        // With no end date from the store, the details keep a null end date and
                        // referrals add nothing.
                        val endDate = subscriptionDetails.endDate?.let {
                            Calendar.getInstance().apply {
                                timeInMillis = it.timeInMillis
                                add(Calendar.MONTH, extraMonths)
                            }
                        }
                        _subscriptionDetailsState.value = subscriptionDetails.copy(endDate = endDate)
                    }
                }

            updateSubscriptionHistory(tier)
        }
    }

    /**
     * Writes a row only on a change of state. A Free tier adds UNSUBSCRIBED only after a
     * SUBSCRIBED entry. A paid tier adds SUBSCRIBED when the history is empty or the entry peek
     * returns is UNSUBSCRIBED. Repeated syncs with the same tier add nothing, yet the history is
     * saved every time.
     */
    private fun updateSubscriptionHistory(tier: SubscriptionTier) {
        val history = SharedPrefManager.getInstance().getSubscriptionHistory()
        if (tier is SubscriptionTier.Free) {
            if (history.isNotEmpty() && history.peek().second == SubscriptionStatus.SUBSCRIBED) {
                history.add(Pair(Calendar.getInstance().timeInMillis, SubscriptionStatus.UNSUBSCRIBED))
            }
        } else if (history.isEmpty() || history.peek().second == SubscriptionStatus.UNSUBSCRIBED) {
            history.add(Pair(Calendar.getInstance().timeInMillis, SubscriptionStatus.SUBSCRIBED))
        }
        SharedPrefManager.getInstance().saveSubscriptionHistory(history)
    }

    fun assignNewJourney(journeyTitle: String) {
        // Sets the flags first and then asks the data model for the next journey. The toggle send
        // runs in its own coroutine, so it is not ordered against the lines after it.
        appScope.launch(Dispatchers.IO) {
            toggleAssignNewJourney(true)
            SharedPrefManager.getInstance().savePreviouslyCompletedJourneyTitle(journeyTitle)
            setShowPathCompletionBanner(true)
            appDataModel.apply {
                assignNewJourney()
            }
        }
    }

    /**
     * Parsed from remote config on every access. A blank value gives an empty list, and the JSON
     * literal null fails requireNotNull. Moshi reads JSON numbers into a plain List as Double
     * values.
     */
    val forceUpdateVersions: List<*>
        get() = getRemoteConfig(this)
            .getString("force_update_versions")
            .takeIf { it.isNotBlank() }
            ?.let { requireNotNull(with(MoshiConverter.getInstance().moshi.adapter(List::class.java)) { fromJson(it) }) }
            ?: listOf<Any>()

    /** The app-wide data the screens read. */
    val appRepository: AppDataModel get() = appDataModel

    /**
     * Alias of subscriptionDetailsFlow.
     */
    val subscriptionDetails get() = subscriptionDetailsFlow

    /** True while the network is available. */
    val connectivityState: Flow<Boolean> get() = ConnectionStatusFlow(appDataModel.connectionStatus)

    /** A journey ran past its duration: the next one is assigned. */
    fun onJourneyDurationExceeded(journeyTitle: String) = assignNewJourney(journeyTitle)

    /** The tier flow as callers outside this file name it. */
    val subscriptionTier: StateFlow<SubscriptionTier> get() = subscriptionTierFlow

    /**
     * Version codes from force_update_versions that require an update; entries that are not
     * numbers are skipped.
     */
    fun getNotchVersions(): List<Long> = forceUpdateVersions.mapNotNull { (it as? Number)?.toLong() }

    /** The builds the splash compares with this one: the required ones (force_update_versions); one above it checks for an update. */
    fun getModuleVersionCodes(): List<Long> = getNotchVersions()

    /** The analytics session, which home starts when it opens. */
    class SessionManager {
        /** Amplitude begins a new session unless the current one is still within its timeout. */
        fun startSession() {
            // The safe call makes this do nothing while no analytics client is available.
            AnalyticsManager.getAmplitudeClient()?.startNewSessionIfNeeded(System.currentTimeMillis())
        }
    }

    private val sessionManager = SessionManager()

    fun getSessionManager(): SessionManager = sessionManager

    /** The background sounds' players as the sound pickers see them: loadingState is true while one loads. */
    class SoundPlayer {
        /**
         * Starts false. Players set it and pickers observe it, with no other logic here.
         */
        val loadingState = MutableStateFlow(false)
    }

    private val soundPlayer = SoundPlayer()

    fun getSoundPlayer(): SoundPlayer = soundPlayer

    private val _showPathCompletionBanner = MutableStateFlow(false)

    /** True from a journey's completion until its congratulation tile on home is dismissed. */
    val showPathCompletionBanner: StateFlow<Boolean> = _showPathCompletionBanner.asStateFlow()

    /**
     * A plain state write, safe from any thread. The StateFlow skips the emission when the value
     * is unchanged.
     */
    fun setShowPathCompletionBanner(show: Boolean) {
        _showPathCompletionBanner.value = show
    }

    /**
     * Launched so the caller never suspends on the rendezvous send. If nothing collects
     * toggleFlow, this coroutine stays suspended until something does.
     */
    fun toggleAssignNewJourney(newJourneyReloadable: Boolean) {
        appScope.launch(Dispatchers.IO) {
            toggleChannel.send(newJourneyReloadable)
        }
    }

    /**
     * Waits 15 seconds so the preload does not compete with startup. The WebView is then prepared
     * on the main thread, since WebView must be used on the UI thread.
     */
    fun preloadWebViews() {
        appScope.launch(Dispatchers.IO) {
            delay(15000)
            val calendlyLink = companionRemoteConfig.getString("calendly_link")
            withContext(Dispatchers.Main) {
                WebViewActivity.prepWebView(calendlyLink)
            }
        }
    }

    companion object {
        /**
         * Assigned only in onCreate (the setter is private). Reading it earlier throws
         * UninitializedPropertyAccessException, which isInitialized relies on.
         */
        lateinit var appContext: Context
            @JvmName("appContextValue") get
            private set

        /**
         * Each accessor from here to applicationContext returns appContext under another name; the
         * JvmName annotations keep their JVM getters from clashing.
         */
        @JvmStatic
        fun getAppContext(): Context = appContext
        fun appContext(): Context = appContext
        fun getContext(): Context = appContext
        val context: Context @JvmName("contextValue") get() = appContext
        val applicationContext: Context get() = appContext

        @JvmStatic
        fun getInstance(): ThriveApplication = companion
        val instance: ThriveApplication @JvmName("instanceValue") get() = companion
        fun get(): ThriveApplication = companion

        /** The application scope under the other names its callers use. */
        val applicationScope get() = appScope
        val scope get() = appScope
        val coroutinesScope get() = appScope
        val repoScope get() = appScope
        val globalScope get() = appScope
        val applicationAsyncScope get() = appScope

        /**
         * App-wide handling of a failure: a no-internet failure is posted to the error live data,
         * any other is only logged. A null throwable counts as no internet.
         */
        fun handleException(throwable: Throwable?) {
            // Example: a null throwable or a no-internet failure posts the shared
            // NoInternetException object; an IOException that is not recognized as no internet is
            // only logged.
            if (throwable == null || AtomException.NoInternetException.isNoInternetException(throwable)) {
                postNoInternetError(AtomException.NoInternetException)
            } else {
                Timber.e(throwable)
            }
        }
        /**
         * Each alias from here through handleAtomException only forwards to handleException.
         */
        fun handleNoInternet(throwable: Throwable?) = handleException(throwable)
        fun handleNoInternetException(throwable: Throwable?) = handleException(throwable)
        fun notifyNoInternet(throwable: Throwable?) = handleException(throwable)
        fun onNoInternet(throwable: Throwable?) = handleException(throwable)
        fun onNoInternetException(throwable: Throwable?) = handleException(throwable)
        fun handleNetworkException(throwable: Throwable?) = handleException(throwable)
        fun checkInternetWorkerException(throwable: Throwable?) = handleException(throwable)
        fun showNoInternetError(throwable: Throwable?) = handleException(throwable)
        fun showNoInternet(throwable: Throwable?) = handleException(throwable)
        fun reportNoInternet(throwable: Throwable?) = handleException(throwable)
        fun logNoInternet(throwable: Throwable?) = handleException(throwable)
        fun reportException(throwable: Throwable?) = handleException(throwable)
        fun logException(throwable: Throwable?) = handleException(throwable)
        fun showError(throwable: Throwable?) = handleException(throwable)
        fun handleError(throwable: Throwable?) = handleException(throwable)
        fun handleAtomException(throwable: Throwable?) = handleException(throwable)

        /** Whether the active network has validated internet access. */
        fun isInternetAvailable(): Boolean = ConnectionFlowImpl(appContext).isNetworkAvailable()
        fun isOnline(): Boolean = isInternetAvailable()
        fun isNetworkConnected(): Boolean = isInternetAvailable()
        fun isNetworkAvailable(): Boolean = isInternetAvailable()

        /** The app's remote config under the other names its callers use. */
        val remoteConfig: FirebaseRemoteConfig @JvmName("remoteConfigValue") get() = companionRemoteConfig
        /**
         * Each of these resolves to the same lazily created instance held by the application.
         */
        fun remoteConfig(): FirebaseRemoteConfig = companionRemoteConfig
        fun getRemoteConfig(application: Context): FirebaseRemoteConfig = getCompanionRemoteConfig(application)
        fun getFirebaseRemoteConfig(context: Context): FirebaseRemoteConfig = getCompanionRemoteConfig(context)
        fun getConfig(context: Context): FirebaseRemoteConfig = getCompanionRemoteConfig(context)
        fun getFirebaseRemoteConfigManager(context: Context): FirebaseRemoteConfig = getCompanionRemoteConfig(context)
        fun remoteConfigFor(context: Context): FirebaseRemoteConfig = getCompanionRemoteConfig(context)

        /**
         * Casts appContext, which onCreate always sets to this instance. It throws before onCreate
         * has run.
         */
        val companion get() = appContext as ThriveApplication

        /**
         * A SupervisorJob keeps one failed child from cancelling the others. Main is the default
         * dispatcher unless a launch passes another, and the handler logs failures that are not
         * caught instead of crashing.
         */
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main) +
                CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

        val isProduction = listOf("staging", "development").contains("production")

        /** True in a debuggable build of the app. */
        val isDebug: Boolean
            get() = companion.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        /**
         * Created on first use.
         */
        val perf by lazy {
            FirebasePerformance.getInstance()
        }

        /**
         * Goes through the application context, so the first read also triggers the remote-config
         * setup in firebaseRemoteConfig.
         */
        private val companionRemoteConfig get() = getCompanionRemoteConfig(companion)

        fun getCompanionRemoteConfig(context: Context): FirebaseRemoteConfig {
            // The cast requires a context whose application context is this class; any other
            // throws ClassCastException.
            return (context.applicationContext as ThriveApplication).firebaseRemoteConfig
        }

        fun isAppReady(): Boolean = companion.appDataModel.isAppReady

        /** Reads the purchases from the store again (the billing client connects with the manager). */
        fun connectBillingClient(context: Context) =
            (context.applicationContext as ThriveApplication).syncSubscription(false)

        /** The active journeys changed: they are collected again. */
        fun refresh() = companion.appDataModel.initializeFlows()

        /** A purchase changed: the tier is read from the store again, over any stored one. */
        fun handlePurchasesUpdated(application: ThriveApplication) = application.syncSubscription(true)

        /**
         * Returns the status value exposed by the injected setup use case.
         */
        fun userCreationStatusHandler(context: Context) =
            (context.applicationContext as ThriveApplication).userSetupHandler.userCreationStatus

        /**
         * Alias of migrateUser.
         */
        suspend fun migrateUserCourse(
            activity: MigrationActivity,
            courseId: String?,
            activeRankOffset: String?,
            todayRank: String?,
            todayOffset: String?
        ) = migrateUser(activity, courseId, activeRankOffset, todayRank, todayOffset)

        suspend fun migrateUser(
            activity: MigrationActivity,
            courseId: String?,
            activeRankOffset: String?,
            todayRank: String?,
            todayOffset: String?
        ) = (activity.applicationContext as ThriveApplication).userSetupHandler.migrateUser(
            // Absent values are left out of the request.
            HashMap<String, Any>(mapOf(
                "userCourseID" to courseId,
                "activeRankOffset" to activeRankOffset,
                "todayRank" to todayRank,
                "todayOffset" to todayOffset
            ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap())
        )

        fun setupNewUser(application: ThriveApplication, user: UserEntity) {
            (application.applicationContext as ThriveApplication).userSetupHandler.setupNewUser(user)
        }

        fun postNoInternetError(throwable: AtomException.NoInternetException) {
            // postValue is safe from background threads. Several posts before the main thread runs
            // deliver only the last one; here they are the same object.
            companion.errorLiveData.postValue(throwable)
        }

        /**
         * Parsed from remote config on every read. A blank value gives a default MeditationSounds,
         * and JSON that Moshi rejects throws to the caller.
         */
        val meditationSilence: MeditationSounds
            get() = companionRemoteConfig
                .getString("meditation_sounds")
                .takeIf { it.isNotBlank() }
                ?.let { requireNotNull(with(MoshiConverter.getInstance().moshi.adapter(MeditationSounds::class.java)) { fromJson(it) }) }
                ?: MeditationSounds()
        val sounds: MeditationSounds get() = meditationSilence

        /**
         * Read from the activated remote config on every access, with no caching.
         */
        val isTreeGrowthEnabled get() = companionRemoteConfig.getBoolean("tree_growth_enabled")

        /** A growing sapling shows its remaining time on the forest (remote config switch). */
        fun isSaplingTimerEnabled(): Boolean = companionRemoteConfig.getBoolean("sapling_timer_enabled")

        /** The voice/duration/sound row on the meditation player (remote config switch). */
        fun showMeditationPreferences(): Boolean = companionRemoteConfig.getBoolean("show_meditation_preferences")

        /** True once onCreate has set the application context. */
        fun isInitialized(): Boolean = runCatching { appContext }.isSuccess

        /**
         * A foldable (it has a hinge sensor) showing its narrow cover screen: the smallest width is
         * under the 600dp of an unfolded inner screen.
         */
        fun isFoldableAndClosed(): Boolean =
            appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
                    && appContext.resources.configuration.smallestScreenWidthDp < 600

        /**
         * Feature flags: a remote config boolean of the flag's name, or the same key stored on the
         * device, as ContentAudioFragmentViewModel reads its flag.
         */
        class FeatureFlags(private val remoteConfig: FirebaseRemoteConfig, private val preferences: SharedPreferences) {
            // The form without a name asks the iOS-style onboarding switch (OnBoardingConfigRepoImpl).
            fun isEnabled(name: String = "ENABLE_IOS_ONBOARDING_FEATURE_FLAG"): Boolean =
                preferences.getBoolean(name, false) || remoteConfig.getBoolean(name)

            fun isFeatureEnabled(name: String): Boolean = isEnabled(name)
        }

        /**
         * Builds a new FeatureFlags on every access, so both sources are read fresh each time.
         */
        val featureFlags: FeatureFlags get() = featureFlags(companion)

        fun featureFlags(context: Context): FeatureFlags =
            FeatureFlags(getCompanionRemoteConfig(context), SharedPrefManager.getInstance().preferences)

        /** Trees stay saplings (shown indoors) while tree growth is switched off. */
        fun isIndoor(): Boolean = !isTreeGrowthEnabled
        /**
         * Both aliases give the same results as the originals.
         */
        fun isNoTreeMode(): Boolean = isIndoor()
        val isDebugMode: Boolean get() = isDebug
        /** Home's "Debug Menu" button, which opens the debug screen: on, as in the debug build. */
        const val isDebugMenuEnabled = true
    }
}
