/*
 * Runs the app's home screen: a bottom navigation bar whose tabs swap cached fragments into a
 * content container, an overlay container for secondary screens, and a game-progress header above
 * them. setupView and afterBinding both start work from the intent, remote config and shared
 * preferences; afterBinding then calls initListeners, which creates the billing client and starts
 * collecting view-model flows that drive the header, badges, snackbars and navigation visibility.
 * The header, content and isBottomNavReady flags on loadOrderState are shared between fragment
 * callbacks and those collectors, and they decide when refreshBottomNav may reveal the navigation.
 * Every tab switch goes through navigateToFragment, which reuses instances from fragmentCache. The
 * lifecycle overrides refresh session, reminder and referral state, and onStop ends the billing
 * connection.
 */
package com.lorberia.thrive.screens.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.navigation.NavigationBarView
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.ActivityHomeBinding
import com.lorberia.thrive.databinding.ContentGameProgressHeaderBinding
import com.lorberia.thrive.domain.model.level.LevelModel
import com.lorberia.thrive.domain.usecase.user.OnGameProgressChangeListener
import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.maff.MascotData
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.community.FragmentDiscordCommunity
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.favorites.FragmentFavorites
import com.lorberia.thrive.screens.home.account.FragmentAccountDetails
import com.lorberia.thrive.screens.home.account.FragmentAccountHome
import com.lorberia.thrive.screens.home.account.FragmentEditName
import com.lorberia.thrive.screens.home.account.FragmentFeatureFlags
import com.lorberia.thrive.screens.home.account.FragmentGamificationFlags
import com.lorberia.thrive.screens.home.account.FragmentReportOptions
import com.lorberia.thrive.screens.home.account.reminder.FragmentDailyReminder
import com.lorberia.thrive.screens.home.account.reminder.FragmentDailyReminderHabits
import com.lorberia.thrive.screens.home.alarm.FragmentAlarm
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment
import com.lorberia.thrive.screens.home.calendar.GoalsEditFragment
import com.lorberia.thrive.screens.home.calendar.MeditationDurationsFragment
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import com.lorberia.thrive.screens.home.habitcoach.FragmentHabitCoachConnect
import com.lorberia.thrive.screens.home.habitcoach.FragmentHabitCoachIntro
import com.lorberia.thrive.screens.home.journeys.FragmentJourneySwitch
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.issue.fragment.FragmentReportIssue
import com.lorberia.thrive.screens.referral.MyRewardsFragment
import com.lorberia.thrive.screens.referral.ReferralFragment
import com.lorberia.thrive.screens.referral.ReferralViewModel
import com.lorberia.thrive.screens.share.ReferralClaimBottomSheetFragment
import com.lorberia.thrive.screens.signin.AuthMethodsFragment
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionDetailFragment
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The listener interfaces let hosted fragments, game-progress changes and the referral claim sheet
 * call back into this activity. The overrides further down (onContentReady, onFragmentLoading,
 * onFragmentLoaded, onGameProgressChange, onClaim, showShop and the rest) are the entry points
 * those callers reach.
 */
@AndroidEntryPoint
class HomeActivity
    :
    Hilt_HomeActivity<HomeViewModel, ActivityHomeBinding>(),
    FragmentLoadedListener,
    OnGameProgressChangeListener,
    ReferralClaimBottomSheetFragment.ClickListener
    {

    @Inject
    lateinit var appDataModel: AppDataModel

    @Inject
    lateinit var eventManager: IEventManager

    @Inject
    lateinit var mPerformanceTracer: PerformanceTracer

    // Assigned only in initListeners, which runs from afterBinding. onStop checks isInitialized
    // before ending the connection, so a stop that arrives before that point does not touch an
    // unassigned property.
    lateinit var billingClient: BillingClient

    // Stays null unless both mascot use cases in setupView succeed and the stored progress index
    // falls inside the mascot list.
    var mascotData: MascotData? = null

    var onBoardingTreeShown = false

    // Is true for two seconds after a back press that shows the exit toast. A second back press in
    // that window takes the super.onBackPressed branch and leaves the screen.
    var exitToastShown = false

    // Makes the update snackbar show at most once for this activity instance, even if
    // isInAppUpdateAvailable emits true again later.
    var isInAppUpdateSnackbarShown = false

    override fun getBindingViewModelClass() = HomeViewModel::class.java
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = ActivityHomeBinding::inflate

    // Registered in setupView. launchSubscription and every subscription prompt depend on it, so
    // they only work after setupView has run.
    lateinit var subscriptionResult: ActivityResultLauncher<Intent>

    // Any exception thrown inside runCatching is swallowed, including an unassigned launcher or a
    // failed launch. In that case no screen opens and the caller gets no signal.
    fun launchSubscription(launchPoint: SubscriptionLaunchPoint) {
        runCatching {
            subscriptionResult.launch(
                Intent(this, SubscriptionActivity::class.java).apply {
                    // The launch point travels as an intent extra. Because putExtra has no
                    // overload for arbitrary objects, SubscriptionLaunchPoint has to be Parcelable
                    // or Serializable.
                    putExtra("com.lorberia.thrive.screens.subscription.launch.point", launchPoint)
                }
            )
            // The fade pair is applied to the transition that the launch call just started.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    // The new level number is written into the current progress object in place and saved to
    // preferences. When there is no progress yet, nothing is saved, but the header count is still
    // refreshed.
    fun onLevelUpdated(level: LevelModel) {
        val progress = viewModel.gameProgressState.value
        if (progress != null) {
            progress.level = level.number
            prefManager.saveGameProgress(progress)
        }
        updateHcCount()
    }

    override fun setupView(viewModel: HomeViewModel, binding: ActivityHomeBinding) {
        TimeLogger.log { "onCreate" }

        FirebaseFirestore.getInstance()

        // The false default is written only when the key is absent, so a value stored earlier,
        // including true, is kept.
        if (!SharedPrefManager.getInstance().preferences.contains("IS_NEW_SIGN_UP"))
            SharedPrefManager.getInstance().setNewSignUp(false)

        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this has to stay in setupView and not move into a later callback.
        subscriptionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSubscriptionResult(it) }

        // A blank remote value becomes null, so the preference receives null rather than a
        // whitespace or empty string.
        val regionalVoiceKey = getRemoteConfig().getString("default_voice")
            .run { this.takeIf { it.isNotBlank() } }
        SharedPrefManager.getInstance().saveString("KEY_REGIONAL_VOICE", regionalVoiceKey)

        // The local fetch states are passed along with the trace name. The trace is stopped when
        // navigateToFragment first shows a non-calendar fragment, or in onPause.
        mPerformanceTracer.startTrace("app_home_loading", prefManager.getLocalDataFetchStates())

        checkUserSetup()

        if (Utils.isDarkMode(this)) binding.viewGameProgressHeader.ivSettings.setImageResource(R.drawable.ic_settings_v2) else binding.viewGameProgressHeader.ivSettings.setImageResource(
            R.drawable.ic_settings_light_gray
        )

        // Defaults to -1 when the intent carries no selected calendar position.
        viewModel.selectedCalendarPosition.value =
            intent.getIntExtra("KEY_CAL_SELECTED_POSITION", -1)

        // The collection lasts for the activity's lifetime. Every emission with isBottomNavReady
        // set posts another refresh, so refreshBottomNav can run many times; its dialog step is
        // guarded by onBoardingTreeShown.
        lifecycleScope.launch {
            viewModel.loadOrderState.collect {
                // Posted: a tab fragment counts as visible only once the window is attached (a recreated home's state is ready before)
                if (it.isBottomNavReady) binding.bottomNavigation.post { refreshBottomNav(sharedPrefManager.isOnboardingCompleted()) }
            }
        }

        // Both use cases are called directly and give back a Result. Every non-Success branch
        // leaves mascotData unchanged.
        val mascotResult = viewModel.getMascotDataUseCase(BaseUseCase.Parameters())
        when (mascotResult) {
            is Result.Success -> {
                val dataList = mascotResult.data
                val index = viewModel.getMascotProgressUseCase(BaseUseCase.Parameters())
                when (index) {
                    is Result.Success -> {
                        // The progress index is converted with toInt and looked up with getOrNull.
                        // An index of 5 against a three-item list therefore yields null and keeps
                        // the previous mascot.
                        val data = dataList.getOrNull(index.data.toInt())
                        if (data != null)
                            mascotData = data
                    }
                    is Result.Failure -> Unit
                    is Result.Loading.FromNetwork -> Unit
                    is Result.Loading.FromCache -> Unit
                }
            }
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). Below that level
        // the permission counts as granted without a check.
        val isForAboveNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        val notificationPermission =
            !isForAboveNougat || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) ==
                PackageManager.PERMISSION_GRANTED

        // The stored flag is rewritten from the live permission state every time setupView runs.
        sharedPrefManager.saveBoolean("IS_NOTIFICATION_PERMISSION_GRANTED", notificationPermission)

        // The initial icon state comes from preferences and defaults to off. Later changes arrive
        // through forestSoundEnabledLiveData in initListeners.
        val isForestOn = sharedPrefManager.preferences.getBoolean("KEY_IS_FOREST_SOUND_ENABLE", false)

        setForestSoundIcon(isForestOn)

        initFragmentListener()

        // When the eager trace is still active, it is attached as a child of the home-loading
        // trace started above, so both are reported together.
        val eagerTrace = mPerformanceTracer.getActiveTrace("app_home_loading_eager")
        if (eagerTrace != null) {
            mPerformanceTracer.getActiveTrace("app_home_loading")?.apply {
                attachChild(eagerTrace)
            }
        }

        val environment = "production"
        if (environment.equals(
                "development",
                true
            ) || environment.equals("staging", true)
        ) {
            lifecycleScope.launch {
                TimeLogger.log { "Non-production environment" }
            }
        }

        val meditationReminderConfig = getRemoteConfig().getString("meditation_reminder_setup")
        // The raw remote-config string is handed to the view model unparsed, whatever its content.
        viewModel.prefetchReminderTask(meditationReminderConfig)

        // Opening from the tree notification selects the games tab instead of the saved tab.
        val isFromTreeNotification =
            intent.getStringExtra("com.lorberia.thrive.notificationAction") == "ACTION_TREE_NOTIFICATION"

        if (isFromTreeNotification) {
            lifecycleScope.launch {
                // Storing the tab in the view model as well as selecting it matters because
                // initListeners later reselects viewModel.selectedTabResId. That reselection
                // therefore also lands on the games tab.
                viewModel.selectedTabResId = R.id.menu_games
                binding.bottomNavigation.selectedItemId = R.id.menu_games
            }
        }

        ThriveApplication.getInstance().getSessionManager().startSession()

        // The goal-task list is refreshed if needed, then fetched for the current day count.
        // runCatching ignores any failure of the fetch.
        val diff = Utils.getDaysSinceStart().toLong()
        appDataModel.refreshGoalTasksIfNeeded()
        runCatching {
            viewModel.getGoalTasks(diff)
        }

        // The empty listener still makes the info icon clickable, so taps on it are consumed
        // without any effect.
        getGameProgressHeaderBinding().ivHcInfo.setOnClickListener { }
    }

    private fun checkUserSetup() {
        lifecycleScope.launch { viewModel.checkUserSetup() }
    }

    private fun initFragmentListener() {
        // Each fragment attach recomputes the content top margin, because the margin depends on
        // the selected tab and the onboarding state.
        supportFragmentManager.addFragmentOnAttachListener { _, _ -> updateContentTopMargin() }
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    onBaseFragmentResumed(fm, f)
                }
            },
            false
        )
    }

    // Counts purchase-query completions. The two queries started in initListeners each call
    // endBillingConnection once.
    var billingRetryCount = 0

    // The first completion only raises the count to 1. The second raises it to 2 and ends the
    // connection if it is still connected, so the connection closes only after both queries have
    // answered.
    fun endBillingConnection() {
        billingRetryCount++
        if (billingRetryCount > 1 && billingClient.connectionState == BillingClient.ConnectionState.CONNECTED)
            billingClient.endConnection()
    }

    // Back presses take one of three paths. Listed detail screens, or a content fragment whose
    // handleBackPress returns true, fall through to default handling. Favorites, Discord and
    // duration overlays are popped explicitly. Anything else, such as a main tab, shows the exit
    // toast first.
    override fun onBackPressed() {
        val current =
            supportFragmentManager.findFragmentById(binding.contentFragment.id)
        val currentFloating = supportFragmentManager.findFragmentById(binding.overlayFragment.id)

        // Because handleBackPress is evaluated first, the current fragment gets its own back
        // handling before the list is checked. When it returns true, default handling also runs.
        if ((current is ContentFlowActivity.OnBackPressedListener && current.handleBackPress())
            || current is FragmentAccountDetails ||
            current is FragmentReportOptions || currentFloating is FragmentReportOptions
            || current is FragmentEditName || current is SubscriptionDetailFragment ||
            current is FragmentReportIssue || current is FragmentAlarm || current is AuthMethodsFragment
            || current is FragmentDailyReminderHabits || current is FragmentDailyReminder
            || currentFloating is FragmentDailyReminder
            || current is GoalsEditFragment || currentFloating is GoalsEditFragment
            || current is FragmentFeatureFlags || currentFloating is ReferralFragment || currentFloating is MyRewardsFragment
            || current is FragmentGamificationFlags || currentFloating is FragmentGamificationFlags
            || exitToastShown
        ) {
            super.onBackPressed()
        } else if (
            currentFloating is FragmentFavorites
            || (currentFloating is FragmentDiscordCommunity)
            || (currentFloating is MeditationDurationsFragment)
        ) {
            supportFragmentManager.popBackStack()
        } else {
            // The first back press on a main tab only arms exitToastShown and shows the toast. A
            // second press within two seconds matches exitToastShown in the first branch and
            // leaves.
            exitToastShown = true
            AtomToast.makeToast(
                this,
                getString(R.string.exit_toast),
                null
            ).show()

            // The coroutine runs on lifecycleScope, so the reset is cancelled along with the
            // activity if the activity is destroyed first.
            lifecycleScope.launch {
                delay(2000L)
                exitToastShown = false
            }
        }
    }

    // The opt-in is needed for typeOf(...).javaType, which the discount parsing below uses.
    @OptIn(ExperimentalStdlibApi::class)
    override fun afterBinding() {
        TimeLogger.log { "initWhenConnected" }

        // The value read here is compared with -1 below, and -1 is treated as no start section.
        viewModel.readStartSectionNumber(intent)

        lifecycleScope.launch { syncUserStateStore(viewModel) }

        // The event manager is initialised only for a signed-in user. Without a uid it stays
        // uninitialised here.
        FirebaseAuth.getInstance().uid?.let {
            eventManager.init(it)
        }

        val value: MutableMap<String, String> = LinkedHashMap()
        // Date.toString gives the device's local time in the default format.
        value["Time"] = Date().toString()

        AnalyticsManager.logEventWithProperties(
            "USER_TIME",
            value
        )

        // The completion event is logged only when the intent supplied a start section.
        // runCatching drops any analytics error.
        if (viewModel.startSectionNumber != -1) {
            runCatching {
                AnalyticsManager.logEvent("CALLER_TASK_COMPLETION")
            }
        }

        updateContentTopMargin()
        // Clearing the tint list makes the navigation draw its menu icons in their own colours
        // instead of a single tint.
        binding.bottomNavigation.itemIconTintList = null

        // Passing false hides the header and sets isFreeTrialFlowEngaged to false. initListeners
        // then calls it again with true.
        refreshGameHeaderState(false)

        val currentDays = Utils.getDaysSinceStart()

        // The discount prompt is considered only on these exact day counts since start, and only
        // for free-tier users.
        if (currentDays in listOf(2, 4, 10, 14, 19, 28, 34, 49)) {
            val appInstance = ThriveApplication.getInstance()
            // Discount prompts are only offered on the free tier
            if (appInstance.subscriptionTier.value is SubscriptionTier.Free) {
                val activeDiscountsRaw =
                    ThriveApplication.remoteConfig().getString("active_discounts")
                        .run { takeIf { it.isNotBlank() } }

                if (activeDiscountsRaw != null) {

                    // The config is first read as an untyped JSON list. requireNotNull throws if
                    // the JSON is the literal null.
                    val discountsParsed =
                        requireNotNull(
                            MoshiConverter.getInstance().moshi.adapter(List::class.java)
                                .fromJson(activeDiscountsRaw)
                        )

                    // Each element is a map from the untyped parse. It is written back to JSON and
                    // decoded again as a Discount, which gives typed fields. An element that is
                    // not a map fails the cast.
                    val activeDiscounts = discountsParsed.map {
                        val converter = MoshiConverter.getInstance()
                        val type = typeOf<HomeViewModel.Discount>().javaType
                        val json = converter.moshi
                            .adapter(Any::class.java)
                            .toJson(it as Map<*, *>)
                        val discount: HomeViewModel.Discount = converter.convertFromJson(json, type)
                        discount
                    }.filter { it.validTill > Calendar.getInstance().timeInMillis }

                    if (activeDiscounts.isNotEmpty()) {
                        // The largest discount value wins. With 20 and 30 active, the prompt uses
                        // the 30 discount.
                        val discount = activeDiscounts.maxBy { it.discount }
                        val launchPoint =
                            SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt(discount)
                        val countDownFlow = getDiscountCountDownString(discount.validTill)

                        handleDiscountPrompt(countDownFlow, launchPoint)
                    }
                }
            }
        }

        initListeners()

        showInAppUpdateAvailableSnackBar()

        val extras = intent.extras
        val hasChangedJourney = extras?.getBoolean("journey_changed_status", false) ?: false
        val newTitle = extras?.getString("journey_changed_title")

        if (hasChangedJourney && newTitle != null && !viewModel.isFirstLoad) {
            showNewPathToast(newTitle)
        }

        lifecycleScope.launch { viewModel.updateUserGameProgress(150L) }

        updateHcCount()
    }

    // Emits the remaining time once a second and completes once validTill has passed. Hours do not
    // wrap at 24. For example, 3,725,000 ms left gives hours 1, minutes 62 % 60 = 2 and seconds
    // 3725 % 60 = 5, so the output is 01:02:05.
    private fun getDiscountCountDownString(validTill: Long): Flow<String> = flow {
        while (true) {
            val remaining = validTill - System.currentTimeMillis()
            // Once expired the loop exits and the flow completes. A discount that is already
            // expired therefore emits nothing.
            if (remaining <= 0) break
            val hours = remaining / 3_600_000
            val minutes = remaining / 60_000 % 60
            val seconds = remaining / 1000 % 60
            emit(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds))
            delay(1000L)
        }
    }.distinctUntilChanged()

    private fun handleDiscountPrompt(
        countDown: Flow<String>,
        launchPoint: SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt
    ) {
        // Only the first countdown value is used, as a check that the discount has not yet
        // expired. The countdown text itself is not shown from here.
        lifecycleScope.launch {
            // Skip the prompt when the discount has already expired
            countDown.firstOrNull() ?: return@launch
            launchSubscription(launchPoint)
        }
    }

    private fun initListeners() {
        // The purchase-update listener ignores every update. Pending purchases are enabled for
        // one-time products.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Both subscription and in-app purchases are queried whatever the setup result
                // code. Each callback ignores the returned list and only calls
                // endBillingConnection, which closes the connection after the second call.
                listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP).forEach { type ->
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(type).build()
                    ) { _, _ -> endBillingConnection() }
                }
            }

            // No reconnection is attempted when the billing service disconnects.
            override fun onBillingServiceDisconnected() {}
        })

        viewModel.forestSoundEnabledLiveData.observe(this) { setForestSoundIcon(it) }

        // launchWhenCreated pauses the collection while the lifecycle is below CREATED. Each
        // emission shows or hides the referral button in the header.
        lifecycleScope.launchWhenCreated {
            viewModel.isFreeTrialFlowEngaged.collect { setReferralButtonVisible(it) }
        }

        lifecycleScope.launch {
            viewModel.forestSoundLoadingState.collect { setForestSoundLoading(it) }
        }

        binding.bottomNavigation.run {
            // Logs which tab was tapped and from where. It reads selectedTabResId as the source
            // tab, so it must run before onBottomNavItemSelected overwrites that value.
            onManualTouchClickListener = NavigationBarView.OnItemSelectedListener { item ->
                AnalyticsManager.logEventWithProperties(
                    "uC_homeScreen_tabClicked",
                    getTabClickProperties(viewModel.selectedTabResId, item.itemId)
                )
                false
            }

            // This listener performs the actual navigation for every selection, including the
            // programmatic ones set through selectedItemId.
            setOnItemSelectedListener { onBottomNavItemSelected(it) }
        }

        // Called after the listeners exist, this shows the header and recomputes the free-trial
        // engagement from the survey count.
        refreshGameHeaderState(true)

        // Selecting the saved tab goes through the listener registered above, so the saved tab's
        // fragment is shown. That is why this line comes after setOnItemSelectedListener.
        binding.bottomNavigation.selectedItemId =
            viewModel.selectedTabResId

        // A toast appears only when the pair asks to be shown and the reason text is not empty.
        viewModel.reasonLiveData.observe(this) { (show, reason) ->
            if (show && reason.isNotEmpty()) AtomToast.makeToast(this, reason, null).show()
        }

        lifecycleScope.launch {
            // A null progress hides the HC counter. A non-null one re-reads the saved progress
            // through updateHcCount.
            viewModel.gameProgressState.collect {
                if (it != null) {
                    updateHcCount()
                } else {
                    binding.viewGameProgressHeader.hcContainer.visibility = View.GONE
                }
            }
        }

        lifecycleScope.launch {
            // Each non-null level is written into the saved game progress by onLevelUpdated.
            viewModel.levelLiveData.observe(this@HomeActivity) { level -> level?.let { onLevelUpdated(it) } }
        }

        lifecycleScope.launch {
            // The coaching tab's visibility depends on the subscribed journey's section rank, so
            // it is recomputed on each change.
            viewModel.subscribedJourneyFlow.collect { updateCoachingTabVisibility() }
        }

        lifecycleScope.launch {
            viewModel.settingsButtonVisibility.collect { setSettingsButtonVisible(it) }
        }

        lifecycleScope.launch {
            viewModel.gameHeaderIconVisibility.collect { setGameHeaderIconVisible(it) }
        }

        lifecycleScope.launch {
            // The top margin depends on the selected tab, so every load-order change reapplies it.
            viewModel.loadOrderState.collect { updateContentTopMargin() }
        }

        lifecycleScope.launch {
            // The home tab shows its dot whenever the count is above zero.
            viewModel.notificationRedDot.collect { count ->
                setNavBadgeVisible(R.id.menu_item_ki_home, count > 0)
            }
        }

        lifecycleScope.launch {
            viewModel.forestSoundHiddenEvents.collect { hideForestSoundIcon { } }
        }

        lifecycleScope.launch {
            // This collector only ever hides the navigation. showOnBoardingTreeDialog and
            // setBottomNavigationVisible are the places that show it again.
            viewModel.bottomNavHidden.collect { if (it) hideBottomNav() }
        }

        lifecycleScope.launch {
            viewModel.shouldHideBigSnackBarFlow.collect {
                // Dismisses whatever snackbar is stored in the snackbar field, which
                // showInAppUpdateAvailableSnackBar fills with the update notice.
                if (it) snackbar?.dismiss()
            }
        }

        lifecycleScope.launch {
            viewModel.reportIssueErrorFlow.collect { message ->
                AtomToast.makeToast(this@HomeActivity, message, null).show()
            }
        }

        lifecycleScope.launch {
            viewModel.journeyRedDotState.collect { setNavBadgeVisible(R.id.menu_item_journey, it) }
        }

        lifecycleScope.launch { viewModel.getTopicsInfo() }

        viewModel.showReviewLiveData.observe(this) {
            // A true value closes the activity, and false does nothing. The !! throws on a null
            // value.
            if (it!!) finish()
        }

        lifecycleScope.launch {
            viewModel.newPathTitles.collect { showNewPathToast(it) }
        }

        lifecycleScope.launch {
            // True opens the full-screen onboarding subscription. False reveals the navigation
            // through showOnBoardingTreeDialog.
            viewModel.showFullOnBoardingState.collect {
                if (it) {
                    launchSubscription(SubscriptionLaunchPoint.HomeScreen.FullScreenOnBoardingSubscribe)
                } else {
                    showOnBoardingTreeDialog()
                }
            }
        }
    }

    // The menu id is mapped to a cache tag, with the home tab and any unknown id mapped to
    // CalendarFragment. selectedTabResId is stored before the margin is computed so the margin
    // uses the new tab. Returning true lets the navigation mark the item as selected.
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        val tag = when (item.itemId) {
            R.id.menu_games -> "FragmentGame"
            R.id.menu_account -> "FragmentAccountHome"
            R.id.menu_coach -> "FragmentHabitCoachConnect"
            R.id.menu_subscription -> "SubscriptionFragmentTag"
            R.id.menu_item_journey -> "FragmentJourneySwitch"
            else -> "CalendarFragment"
        }
        viewModel.selectedTabResId = item.itemId
        updateContentTopMargin()
        navigateToFragment(binding.contentFragment.id, false, tag, false)
        return true
    }

    // Holds the in-app update snackbar so that shouldHideBigSnackBarFlow can dismiss it later.
    var snackbar: Snackbar? = null

    // restartProcess relaunches the process only when some local fetch state is incomplete.
    // Otherwise this simply finishes the activity.
    override fun onCancel() {
        restartProcess()
        finish()
    }

    // As with onCancel, a restart happens only for incomplete fetch states. recreate then rebuilds
    // this activity in the current process.
    override fun onRetry() {
        restartProcess()
        recreate()
    }

    // Closing the no-internet dialog leaves the app the same way as closing the retry dialog.
    override fun cancel() {
        onCancel()
    }

    private val referralViewModel: ReferralViewModel by viewModels()

    private fun referralButtonClicked() {
        // Once this flag is saved, setReferralButtonVisible no longer swaps in the gift-box image.
        sharedPrefManager.saveBoolean("IS_REFERRAL_CLICKED_FOR_FIRST_TIME", true)
        // The referral screen opens in the overlay container with the slide animation and a
        // back-stack entry, so back removes it.
        navigateToFragment(binding.overlayFragment.id, true, "ReferralFragment", true)
    }

    private fun settingsClicked() {
        // Selecting the account tab goes through onBottomNavItemSelected, which swaps in the
        // account fragment.
        binding.bottomNavigation.selectedItemId = R.id.menu_account
    }

    // The counter is shown only when gamification is on and the saved progress has an HC entry in
    // rewardQty; every other case hides it. For example, rewardQty {HC=12} shows 12.
    fun updateHcCount() {
        val header = getGameProgressHeaderBinding()
        val useGamification = SharedPrefManager.getInstance().isGamificationEnabled()

        header.hcContainer.run {
            if (useGamification) {
                val progress = prefManager.getUserGameProgress()
                val hasHcReward =
                    progress?.rewardQty
                        ?.containsKey(RewardType.HC.toString()) == true
                if (hasHcReward) {
                    visibility = View.VISIBLE
                    val rewardQty = prefManager.getUserGameProgress()
                        ?.rewardQty
                    val hc = rewardQty!![RewardType.HC.toString()].toString()
                    header.tvHcCount.text = hc
                    // This return leaves updateHcCount from inside the inline run block, so the
                    // GONE assignment below is skipped.
                    return
                }
            }
            visibility = View.GONE
        }
    }

    // Both referral ids come from the pending referral. requireNotNull throws if the referral has
    // been cleared before the claim is tapped.
    override fun onClaim() {
        val analyticsMap = mapOf(
            "launchPoint" to "HomeScreen",
            "referralId" to requireNotNull(appDataModel.pendingReferral.value).referralId,
            "senderUid" to requireNotNull(appDataModel.pendingReferral.value).senderUid,
            "shouldDefer" to false
        )

        AnalyticsManager.logEventWithProperties(
            "uC_claimReferral", analyticsMap
        )
        launchSubscription(SubscriptionLaunchPoint.ReferralClaim)
    }

    // Maps the source and clicked tab ids to analytics names. The journey, subscription and home
    // tabs all fall into the else branches. For example, tapping account from games gives
    // launchSourceScreen gameScreen and tabName account.
    fun getTabClickProperties(sourceTabId: Int, clickedTabId: Int): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["launchSourceScreen"] = when (sourceTabId) {
            R.id.menu_games -> "gameScreen"
            R.id.menu_coach -> "coachingScreen"
            R.id.menu_account -> "accountScreen"
            else -> "homeScreen"
        }
        map["tabName"] = when (clickedTabId) {
            R.id.menu_coach -> "coach"
            R.id.menu_games -> "game"
            R.id.menu_account -> "account"
            else -> "home"
        }
        // getBadge returns null for a tab that never had a badge created, so this reports whether
        // a badge object exists for the clicked tab.
        map["isNotificationRedDotDisplayed"] = binding.bottomNavigation.getBadge(clickedTabId) != null
        return map
    }

    fun getGameProgressHeaderBinding(): ContentGameProgressHeaderBinding {
        return binding.viewGameProgressHeader
    }

    override fun onGameProgressChange() {
        updateHcCount()
    }

        // fragmentCache maps navigation tags to fragment instances, so switching back to a tab
        // reuses the same instance. getOrCreateFragment fills it, and only showCalendarTab removes
        // an entry.
        val sharedPrefManager = SharedPrefManager.getInstance()
        val fragmentCache = HashMap<String, Fragment>()

        /**
         * Selects the calendar tab; with refresh the cached calendar fragment is dropped first so
         * the tab is built again (e.g. after the paths changed).
         */
        /** Shows the account tab's home page (screens opened from it go back here). */
        fun showAccountHome() {
            navigateToFragment(R.id.contentFragment, false, "FragmentAccountHome", false)
        }

        // Dropping the cache entry makes the next navigation to CalendarFragment build a new
        // instance when the selection listener runs.
        fun showCalendarTab(refresh: Boolean) {
            if (refresh) fragmentCache.remove("CalendarFragment")
            binding.bottomNavigation.selectedItemId = R.id.menu_item_ki_home
        }

        // The result's code and data are not read. Every return from the subscription screen shows
        // the header and recomputes the free-trial engagement.
        private fun onSubscriptionResult(result: ActivityResult) {
            refreshGameHeaderState(true)
        }

    override fun showShop(animate: Boolean, exitListener: DialogViewBindingFragmentShop.OnExitListener) {
        GameHeaderShopOpener(this, exitListener).invoke(binding.root)
    }

    override fun onContentReady() {
        // copy keeps the header flag set by toggleGameHeader. Setting isBottomNavReady wakes the
        // collector in setupView, which posts refreshBottomNav.
        viewModel.loadOrderFlow.value = viewModel.loadOrderState.value.copy(content = true, isBottomNavReady = true)
    }

    override fun onFragmentLoading(isLoading: Boolean, fragment: Fragment) {
        viewModel.isLoadingLiveData.value = isLoading
    }

    override fun onFragmentLoaded(fragment: Fragment) {
        // Engagement is true only while the calendar fragment is the one loaded and
        // canShowReferralPrompt agrees. Any other resumed fragment clears it.
        viewModel.isFreeTrialFlowEngaged.value =
            fragment is CalendarDailyViewBindingFragment && canShowReferralPrompt()
        if (fragment is CalendarDailyViewBindingFragment) {
            // This runs on every resume of the calendar fragment. Repeat calls only hit the cache.
            preloadFragments()
        }
    }

    // Only creates and caches the three tab fragments so later tab switches reuse them. Nothing is
    // added to the fragment manager here.
    private fun preloadFragments() {
        lifecycleScope.launch(Dispatchers.Main) {
            listOf(
                "FragmentGame",
                "SubscriptionFragmentTag",
                "FragmentAccountHome"
            ).forEach { getOrCreateFragment(it) }
        }
    }

        // A cached instance is returned as is. An unknown tag, including CalendarFragment, falls
        // through to a new calendar fragment that is cached under that tag.
        fun getOrCreateFragment(tag: String): Fragment {
            if (fragmentCache.containsKey(tag)) return fragmentCache[tag]!!

            val fragment = when (tag) {
                "FragmentGame" -> FragmentGame()
                "FragmentAccountHome" -> FragmentAccountHome()
                "FragmentHabitCoachConnect" -> FragmentHabitCoachConnect()
                "FragmentHabitCoachIntro" -> FragmentHabitCoachIntro()
                "FragmentJourneySwitch" -> FragmentJourneySwitch()
                "FragmentEditName" -> FragmentEditName()
                "FragmentAccountDetails" -> FragmentAccountDetails()
                "FragmentReportOptions" -> FragmentReportOptions()
                "SubscriptionFragmentTag" -> SubscriptionDetailFragment()
                "FragmentReportIssue" -> FragmentReportIssue()
                "FragmentAlarm" -> FragmentAlarm()
                "FragmentFavorites" -> FragmentFavorites()
                "FragmentDiscordCommunity" -> FragmentDiscordCommunity()
                "FragmentDailyReminderHabits" -> FragmentDailyReminderHabits()
                "FragmentDailyReminder" -> FragmentDailyReminder()
                "DurationBottomSheet" -> MeditationDurationsFragment()
                "AuthMethodsFragment" -> AuthMethodsFragment()
                "FragmentGamificationFlags" -> FragmentGamificationFlags()
                "FragmentFeatureFlags" -> FragmentFeatureFlags()
                "GoalsEditFragment" -> GoalsEditFragment()
                "ReferralFragment" -> ReferralFragment()
                "MyRewardsFragment" -> MyRewardsFragment()
                else -> CalendarDailyViewBindingFragment()
            }

            // FragmentEditName is always created fresh
            if (fragment !is FragmentEditName) fragmentCache[tag] = fragment

            return fragment
        }

        // Same as navigateToFragment, with an empty bundle by default.
        fun showFragment(containerId: Int, addToBackStack: Boolean, tag: String, animate: Boolean, bundle: Bundle = Bundle()) =
            navigateToFragment(containerId, addToBackStack, tag, animate, bundle)

        // Replaces whatever is in the container with the tagged fragment, taken from the cache or
        // newly created. Its arguments are merged with the given bundle, and the transaction is
        // committed.
        fun navigateToFragment(
            containerId: Int,
            addToBackStack: Boolean,
            tag: String,
            animate: Boolean,
            bundle: Bundle = Bundle()
        ) {
            val fragment =
                getOrCreateFragment(
                    tag
                )
            val isCalendar = fragment is CalendarDailyViewBindingFragment
            // Showing any non-calendar fragment ends the home-loading trace.
            if (!isCalendar) mPerformanceTracer.stopTrace("app_home_loading")
            val transaction = supportFragmentManager.beginTransaction()
            // animate true uses the forward slide set. A listed tag with animate false uses the
            // reversed set. Any other tag with animate false gets no custom animation.
            if (
                tag in listOf(
                    "FragmentAccountDetails",
                    "FragmentReportOptions",
                    "FragmentEditName",
                    "SubscriptionFragmentTag",
                    "FragmentReportIssue",
                    "FragmentAlarm",
                    "FragmentFavorites",
                    "FragmentDiscordCommunity",
                    "FragmentDailyReminderHabits",
                    "FragmentDailyReminder",
                    "DurationBottomSheet",
                    "GoalsEditFragment",
                    "FragmentGamificationFlags",
                    "DurationBottomSheet",
                    "ReferralFragment",
                    "MyRewardsFragment"

                ) || animate
            ) {
                if (animate)
                    transaction.setCustomAnimations(
                        R.anim.anim_slide_in,
                        R.anim.anim_slide_out,
                        R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right
                    )
                else
                    transaction.setCustomAnimations(
                        R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right,
                        R.anim.anim_slide_in,
                        R.anim.anim_slide_out
                    )
            }

            // New keys are merged into the existing arguments. On a cached fragment, keys from
            // earlier navigations stay until a later bundle overwrites them.
            val args = fragment.arguments ?: Bundle()
            args.putAll(bundle)
            fragment.arguments = args

            // The tag passed to replace is what findFragmentByTag calls elsewhere in this class
            // use to locate the fragment.
            transaction.replace(containerId, fragment, tag)

            if (addToBackStack) {
                // The back-stack entry is named after the fragment's class, not its tag.
                transaction.addToBackStack(fragment.javaClass.name)
            }

            // commit only schedules the transaction. The fragment is attached on a later main-loop
            // pass, after this method returns.
            transaction.commit()
        }

        // getOrCreateBadge returns the existing badge for the tab when there is one. Hiding
        // therefore keeps the badge object and only toggles isVisible.
        fun setNavBadgeVisible(atomHomeTabResId: Int, isVisible: Boolean) {
            val newBadge = binding.bottomNavigation.getOrCreateBadge(atomHomeTabResId)
            newBadge.backgroundColor =
                ContextCompat.getColor(this, R.color.md_theme_onPrimary)
            newBadge.number = 0
            newBadge.badgeTextColor =
                ContextCompat.getColor(this, R.color.md_theme_onPrimary)
            newBadge.horizontalOffsetWithoutText = 1
            newBadge.verticalOffsetWithoutText = 1
            newBadge.isVisible = isVisible
        }

        fun setGameHeaderIconVisible(visible: Boolean) {
            // INVISIBLE keeps the container's space in the header, whereas updateHcCount uses
            // GONE.
            binding.viewGameProgressHeader.hcContainer.visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        }

        // The gift-box image is set only while the referral button has never been clicked. After
        // that, the view keeps whichever image it already has.
        fun setReferralButtonVisible(visible: Boolean) {
            if (visible) {
                val header = binding.viewGameProgressHeader
                header.ivReferral.visibility = View.VISIBLE
                val firstTime =
                    sharedPrefManager.preferences.getBoolean(
                        "IS_REFERRAL_CLICKED_FOR_FIRST_TIME",
                        false
                    )
                with(header.ivReferral) {
                    if (!firstTime) {
                        setImageResource(R.drawable.ic_gift_box)
                    }
                    setOnClickListener {
                        referralButtonClicked()
                    }
                }

            } else {
            getGameProgressHeaderBinding().ivReferral.visibility = View.GONE
            }
        }

        fun setSettingsButtonVisible(visible: Boolean) {
            if (visible) {
                val header = binding.viewGameProgressHeader
                header.ivSettings.getTag(1)
                header.ivSettings.visibility = View.VISIBLE
                header.ivSettings.setOnClickListener {
                    settingsClicked()
                }
            } else {
                val header = binding.viewGameProgressHeader
                // INVISIBLE keeps the header layout stable, and the listener is cleared.
                header.ivSettings.visibility = View.INVISIBLE
                header.ivSettings.setOnClickListener(null)
            }
        }

        fun setForestSoundIcon(isEnabled: Boolean) {
            binding.viewGameProgressHeader.ivForestSound.setImageResource(
                if (isEnabled) R.drawable.ic_sound_on else R.drawable.ic_sound_off
            )
        }

        fun hideForestSoundIcon(onHidden: (Boolean) -> Unit) {
            // The icon becomes INVISIBLE, so setForestSoundLoading then treats it as not visible
            // and never shows the spinner.
            binding.viewGameProgressHeader.ivForestSound.visibility = View.INVISIBLE
        }

        fun setForestSoundLoading(isLoading: Boolean) {
            val header = binding.viewGameProgressHeader
            // The spinner appears only over a visible icon and blocks taps while loading. Every
            // other combination hides the spinner and re-enables taps.
            if (header.ivForestSound.visibility == View.VISIBLE && isLoading) {
                header.forestSoundProgress.visibility = View.VISIBLE
                header.ivForestSound.isClickable = false
            } else {
                header.forestSoundProgress.visibility = View.INVISIBLE
                header.ivForestSound.isClickable = true
            }
        }

        fun showNewPathToast(text: String) {
            val newPathSnackbar = AtomImageSnackbar.make(binding.root, "New path active", text, R.drawable.ic_new_path, 0)
            newPathSnackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            newPathSnackbar.show()
            AnalyticsManager.logEvent("sR_homeScreen_newPathActiveToast")
            // Setting isFirstLoad stops afterBinding from showing the journey-changed toast again
            // for this view model.
            viewModel.isFirstLoad = true
        }

        // True only on the home or journey tab, when the free trial may be shown and the Discord
        // community fragment is not visible.
        fun canShowReferralPrompt(): Boolean {
            val tppFragments = listOf("FragmentDiscordCommunity")

            // check if any TPP fragment is visible
            val shouldHide = tppFragments.any { tag ->
                supportFragmentManager.findFragmentByTag(tag)?.isVisible == true
            }

            val isExcludedTab =
                listOf(
                    R.id.menu_games,
                    R.id.menu_account,
                    R.id.menu_coach,
                    R.id.menu_subscription
                ).contains(viewModel.selectedTabResId)

            return !isExcludedTab &&
                    sharedPrefManager.shouldShowFreeTrial() &&
                    !shouldHide
        }

        override fun setGameHeaderVisibility(
            visible: Boolean,
            onExitListener: DialogViewBindingFragmentShop.OnExitListener?
        ) {
            toggleGameHeader(visible)
            // While the header is shown, tapping the HC container hides the header, but only if an
            // exit listener was given. The listener itself is not called here.
            binding.viewGameProgressHeader.hcContainer.setOnClickListener(
                if (visible) View.OnClickListener {
                    onExitListener?.let { toggleGameHeader(false) }
                } else null
            )
        }

        private fun onBaseFragmentResumed(fragmentManager: FragmentManager?, fragment: Fragment) {
            // The fragment manager argument is ignored. Every resumed fragment is forwarded to
            // onFragmentLoaded.
            onFragmentLoaded(fragment)
        }

        // The navigation stays hidden unless the user is registered, onboarding is complete, a
        // main-tab fragment is visible and isBottomNavReady has been set. When all hold, it is
        // revealed 300 ms later through showOnBoardingTreeDialog. The game refresh runs in every
        // case.
        fun refreshBottomNav(isRegistered: Boolean) {
            updateCoachingTabVisibility()

            val isChild =
                listOf(
                    "CalendarFragment",
                    "FragmentJourneySwitch",
                    "FragmentGame",
                    "FragmentAccountHome",
                    "SubscriptionFragmentTag"
                ).any { tag ->
                    supportFragmentManager.findFragmentByTag(tag)?.isVisible == true
                }

            if (isRegistered) {
                val isFullOnBoardingDoneState =
                    SharedPrefManager.getInstance().isOnboardingCompleted() && isChild
                val isFullOnBoardingStarted =
                    viewModel.loadOrderState.value.isBottomNavReady
                if (isFullOnBoardingDoneState && isFullOnBoardingStarted) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showOnBoardingTreeDialog()
                        },
                        300L
                    )
                } else {
                    binding.bottomNavigation.visibility = View.GONE
                }
            } else {
                binding.bottomNavigation.visibility = View.GONE
            }

            lifecycleScope.launch { viewModel.refreshGame() }
        }

        fun updateCoachingTabVisibility() {
            val item = binding.bottomNavigation.menu.findItem(R.id.menu_coach)

            // A missing subscribed journey counts as rank 0, which keeps the tab hidden unless the
            // cut-off is 0 or below.
            val rank = viewModel.subscribedJourneyFlow.value?.activeJourneySectionRank ?: 0L
            // The remote value carries a one-character prefix before the session rank
            val cutOff = getRemoteConfig().getString("coaching_tab_visibility").drop(1)
            // If what remains after the prefix is not an integer, the cut-off falls back to 7. For
            // example, a remainder of 5 shows the tab from rank 5 onwards.
            item.isVisible = rank >= (cutOff.toIntOrNull() ?: 7)
        }

        // The snackbar margin applies only on the home and journey tabs, and only when onboarding
        // is complete or the free trial may be shown. Every other case sets the top margin to 0.
        fun updateContentTopMargin() {
            val params = binding.contentFragment.layoutParams as ConstraintLayout.LayoutParams
            val selectedTab = viewModel.selectedTabResId
            var margin = 0
            if (selectedTab != R.id.menu_account && selectedTab != R.id.menu_subscription && selectedTab != R.id.menu_games) {
                if (sharedPrefManager.isOnboardingCompleted() || sharedPrefManager.shouldShowFreeTrial()) {
                    margin = resources.getDimensionPixelSize(R.dimen.home_snackbar_margin)
                }
            }
            params.topMargin = margin
        }

        fun showOnBoardingTreeDialog() {
            // The navigation is revealed each time (a screen that hid it has left); the flag makes the rest run once
            // per activity instance.
            binding.bottomNavigation.visibility = View.VISIBLE
            if (onBoardingTreeShown) return
            lifecycleScope.launch {
                onBoardingTreeShown = true
                // A free-trial snackbar shown while the navigation was hidden moves above it as it is laid out
                (supportFragmentManager.findFragmentByTag("CalendarFragment") as? CalendarDailyViewBindingFragment)
                    ?.freeTrialSnackbar?.setAnchorViewLayoutListenerEnabled(true)
            }
        }

        // Only when at least one local fetch state is false is the restart flag saved and the
        // process relaunched. With all states true it does nothing, and the caller's finish or
        // recreate decides what happens.
        fun restartProcess() {
            val hasPendingState =
                SharedPrefManager.getInstance().getLocalDataFetchStates().values.any { !it }
            if (hasPendingState) {
                SharedPrefManager.getInstance().setAppRestarted(true)
                ProcessPhoenix.triggerRebirth(this)
            }
        }

        // Passing true shows the header. Free-trial engagement needs the header shown, free-trial
        // eligibility and at least two surveys; with one survey it is false.
        fun refreshGameHeaderState(refreshMainFragment: Boolean) {
            toggleGameHeader(refreshMainFragment)

            val showFreePlus =
                refreshMainFragment
                        && SharedPrefManager.getInstance().shouldShowFreeTrial()
                        && viewModel.surveys.value.size >= 2

            viewModel.isFreeTrialFlowEngaged.value = showFreePlus
            supportFragmentManager.findFragmentByTag("FragmentEditName")
        }

        // Showing the header sets the header flag on loadOrderState. Hiding it leaves that flag as
        // it was.
        fun toggleGameHeader(visible: Boolean) {
            val header = getGameProgressHeaderBinding()

            header.root.visibility =
                if (visible) View.VISIBLE else View.GONE

            if (visible) {
                TimeLogger.log { "toggleGameHeader" }
                viewModel.loadOrderFlow.value =
                    viewModel.loadOrderState.value.copy(header = true)
            }
        }

        private fun showInAppUpdateAvailableSnackBar() {
            lifecycleScope.launch {
                // The first true emission shows an indefinite snackbar and stores it for later
                // dismissal. The guard flag ignores later true values.
                viewModel.isInAppUpdateAvailable.collect { available ->
                    if (available && !isInAppUpdateSnackbarShown) {
                        isInAppUpdateSnackbarShown = true
                        snackbar = Snackbar.make(
                            binding.root,
                            "A new version is available",
                            Snackbar.LENGTH_INDEFINITE
                        ).also { it.show() }
                    }
                }
            }
        }

        override fun hideBottomNav() {
            binding.bottomNavigation.visibility = View.GONE
        }

        fun setBottomNavigationVisible(visible: Boolean) {
            binding.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
        }

        override fun onResume() {
            super.onResume()
            // On each resume the game session starts and the header counter and navigation are
            // refreshed. Referral engagement is then recomputed, and every stored reminder state
            // is scheduled again.
            viewModel.startGameSession()
            updateHcCount()
            refreshBottomNav(sharedPrefManager.isOnboardingCompleted())

            viewModel.isFreeTrialFlowEngaged.value = canShowReferralPrompt()

            sharedPrefManager.getReminderStates().forEach { AtomNotificationManager.scheduleDailyReminder(this, it) }
        }

        override fun onPause() {
            // Clearing engagement before pausing hides the referral button while the screen is not
            // in front. The home-loading trace is also stopped here if still running.
            viewModel.isFreeTrialFlowEngaged.value = false
            super.onPause()
            mPerformanceTracer.stopTrace("app_home_loading")
        }

        override fun onStop() {
            NewUserDataHandler.isObserving = false
            if (::billingClient.isInitialized) {
                // endConnection is launched on the view model's scope, not lifecycleScope. The
                // client is not rebuilt on a later start, since only afterBinding creates it.
                viewModel.viewModelScope.launch {
                    billingClient.endConnection()
                }
            }
            super.onStop()
        }

        override fun onDestroy() {
            dismissLoadingDialog()
            super.onDestroy()
        }

        override fun onStart() {
            super.onStart()
            // On each start the app state and subscription details are refreshed, and the
            // notifications with ids 1 and 5 are cancelled.
            viewModel.refreshAppState()
            AtomNotificationManager.cancelNotification(1, this)
            AtomNotificationManager.cancelNotification(5, this)
            viewModel.initSubscriptionDetails()
        }
    }
