/*
 * Builds the home day screen as a single ComposeView that renders CalendarScreen and turns its
 * click events into analytics, new activities, subscription screens and view-model calls. The day
 * offsets (todayOffset, selectedOffset) live in the activity-scoped HomeViewModel. They are
 * recomputed by refreshOffsets before every place that reads them to build an intent or a
 * locked/unlocked flag. Activity-result launchers are registered in onAttach, and the subscription
 * launcher refetches home data when the subscription screen returns. The free-trial snackbar
 * survives a pause by saving the day offset it was showing on and checking it again in onResume
 * and onItemClick. Companion functions take the fragment as an explicit argument and reach its
 * view model, context and activity through it.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.hideKeyboard
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.common.utils.toArrayList
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.ActivityHomeBinding
import com.lorberia.thrive.databinding.LayoutStarRatingBinding
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiEvent
import com.lorberia.thrive.domain.model.user.articlesOn
import com.lorberia.thrive.domain.model.user.mainArticlesOn
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.listeners.RoutineDatesListListener
import com.lorberia.thrive.models.CustomCalendarDate
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.screens.home.DialogAppRating
import com.lorberia.thrive.screens.home.FragmentLoadedListener
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.NotificationNudgeStatus
import com.lorberia.thrive.screens.home.account.DialogPrefTimePicker
import com.lorberia.thrive.screens.home.calendar.compose.articles.ClickListener
import com.lorberia.thrive.screens.home.calendar.compose.calendar.OtherContentUiEvent
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.rating.RatingFeedbackActivity
import com.lorberia.thrive.screens.referral.ReferralActivity
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.store.rating.RatingStore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.min

/**
 * Hilt-injected home fragment that is the listener for the calendar strip, the day-start time
 * picker, the shop dialog, the first-article bottom sheet and the compose article callbacks. Each
 * interface method below is reached from one of those sources rather than from this fragment's own
 * code.
 */
@AndroidEntryPoint
class CalendarDailyViewBindingFragment :
    Hilt_CalendarDailyViewBindingFragment(),
    RoutineDatesListListener,
    DialogPrefTimePicker.ClickListener,
    DialogViewBindingFragmentShop.OnExitListener,
    FirstArticleBottomSheet.FirstArticleBottomSheetListener,
    ClickListener {

    /**
     * Looked up from the activity in onCreateView, so it is null before that; used for visibility
     * toggling and as the snackbar anchor.
     */
    var bottomNav: BottomNavigationView? = null
    /**
     * Written by onDateChanged to the date of the last tapped calendar cell.
     */
    var selectedDate: Date? = null
    var fragmentLoadedListener: FragmentLoadedListener? = null
    /**
     * Its result callback refetches home data for the current offsets, so a purchase made on the
     * subscription screen shows up on return.
     */
    lateinit var subscriptionResult: ActivityResultLauncher<Intent>
    /**
     * Returning from any activity started through this launcher only recomputes the offsets; no
     * data is refetched.
     */
    lateinit var genericResultLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var mPerformanceTracer: PerformanceTracer
    /**
     * Base date for getDateForOffset; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarStartDate: Date
    lateinit var referralLauncher: ActivityResultLauncher<Intent>
    lateinit var previousDate: Date
    /**
     * Reset to the current instant in every onResume and used as "now" when the rating flow
     * computes the day number and onItemClick classifies the tapped date.
     */
    lateinit var calendarToday: Date
    var loadJob: Job? = null
    var pendingPosition: Int = 0
    /**
     * Only the most recent snackbar is held here; showFreeTrialSnackbar replaces the reference on
     * each call.
     */
    var freeTrialSnackbar: Snackbar? = null
    /**
     * Last hour and minute chosen in the interval picker, stored as (hour, minute).
     */
    var selectedTime: Pair<Int, Int>? = null
    /**
     * Checked with isInitialized before use in refreshOffsets and refreshMascotVisibilityCheck;
     * its selectedPosition indexes calendarDates.
     */
    lateinit var horizontalCalendarViewAdapter: HorizontalCalendarViewAdapter
    lateinit var calendarEndDate: Date
    var onboardingSteps: List<*>? = null
    var pendingDate: Date? = null
    /**
     * Cells of the horizontal calendar, indexed by the adapter's selectedPosition; positions
     * outside 0 until size are ignored by the mascot check.
     */
    var calendarDates = ArrayList<CustomCalendarDate>()
    var dayCompletionJob: Job? = null
    var lastSelectedPosition = 0

    /**
     * Shared with the host activity through activityViewModels, so offsets and state written here
     * are visible to other fragments of the same activity.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    // The day completion map: completion values per day offset.
    var userProgressMap: Map<Int, Map<String, Float>> = LinkedHashMap()

    /**
     * Held once at construction; the static SharedPrefManager helpers below read and write through
     * its preferences.
     */
    val sharedPrefManager: SharedPrefManager = SharedPrefManager.getInstance()
    /**
     * Seeded with the queued tree at construction and re-emitted on resume, on shop exit and on
     * refresh so collectors see the latest value.
     */
    val sharedPrefFlow = MutableStateFlow(SharedPrefManager.getInstance().currentQueueTree)
    val scrollOffsetFlow = MutableStateFlow(0)
    val progressMilestones: List<Int> = listOf(6, 11, 14, 17, 22, 25, 40, 60, 80, 100)
    /**
     * When it becomes true while the onboarding-incomplete collectors are active, the free-trial
     * snackbar is shown.
     */
    val snackbarShownFlow = MutableStateFlow(false)

    /**
     * Read-through to the view model; a fresh value requires refreshOffsets to have run.
     */
    val todayOffset: Int
        get() = homeViewModel.todayOffset

    /**
     * Same source as todayOffset; selectedOffset == todayOffset is the test this file uses for
     * "today is selected".
     */
    val selectedOffset: Int
        get() = homeViewModel.selectedOffset

    /**
     * Classification of the tapped day relative to today, written as the dateType attribute of the
     * calendarClick trace.
     */
    enum class DayType {
        PAST, TODAY, FUTURE
    }

    /**
     * Launchers must be registered before the fragment is created, and onAttach runs before
     * onCreate, so all three registrations are done here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On return from the subscription screen the home data for the current offsets is fetched
        // again.
        subscriptionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                homeViewModel.fetchHomeData(selectedOffset, todayOffset)
            }
        // This callback only recomputes offsets.
        genericResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                refreshOffsets()
            }
        // The referral result is not handled; registration is still needed so the launcher can be
        // launched later.
        referralLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // The listener is set only when the host is HomeActivity; otherwise it stays null and the
        // loading callbacks are skipped.
        if (context is HomeActivity) {
            fragmentLoadedListener = context
        }
    }

    /**
     * Logs the home-screen view event once per fragment creation, not on every resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.logEvent("sL_homeScreen")

    }

    /**
     * Returns a ComposeView; no XML layout is inflated for the screen itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The bottom navigation belongs to the activity layout, so it is looked up from the
        // activity rather than from this fragment's view.
        bottomNav = requireActivity().findViewById(R.id.navigation)
        hideKeyboard()
        TimeLogger.log { "onCreateView" }

        // Each UI callback receives this fragment; the handler objects route compose events back
        // into onMeditationUiEvent and onOtherContentUiEvent.
        return ComposeView(requireContext()).apply {
            setComposeContent {
                CalendarScreen(
                    viewModel = homeViewModel,
                    clickListener = this@CalendarDailyViewBindingFragment,
                    onMeditationUiEvent = MeditationEventHandler(this@CalendarDailyViewBindingFragment),
                    onOtherContentUiEvent = OtherContentEventForwarder(this@CalendarDailyViewBindingFragment),
                    calendarStrip = { CalendarStrip() },
                    onDebugMenuClick = OpenDebugScreenAction(this@CalendarDailyViewBindingFragment),
                )
            }
        }
    }

    /**
     * Opens the first article of the current day without marking it read, using that article's
     * audio flag for auto-play. Returns early when there is no state or the article list is empty.
     */
    override fun onContinueClicked() {
        val articleTask =
            homeViewModel.homeActivityState.value?.articles?.takeIf { it.isNotEmpty() }?.first()
                ?: return
        // The whole non-empty article list is passed on so onArticleStateChanged can filter it to
        // the active article journey.
        val task = homeViewModel.homeActivityState.value?.articles?.takeIf { it.isNotEmpty() }
            ?: return
        onArticleStateChanged(false, articleTask, task, articleTask.audioArticlesEnabled)
    }

    /**
     * Brackets the setup between onFragmentLoading(true) and onFragmentLoaded so the host can
     * track loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentLoadedListener?.onFragmentLoading(true, this)
        // The onboarding use case is called synchronously; only a Success stores its steps, while
        // Failure and Loading leave onboardingSteps unchanged.
        val onBoardingResult = homeViewModel.getOnBoardingDataUseCase.invoke(BaseUseCase.Parameters())
        when (onBoardingResult) {
            is Result.Failure -> {
                onBoardingResult.exception
            }

            is Result.Loading -> {
            }

            is Result.Success -> {
                onboardingSteps = onBoardingResult.data.steps
            }
        }
        (activity as HomeActivity).updateContentTopMargin()
        // INVISIBLE keeps the bottom navigation's layout space when subscriptions are disabled, so
        // content below does not shift.
        val isHidden =
            if (!SharedPrefManager.getInstance().areSubscriptionsEnabled) View.INVISIBLE else View.VISIBLE
        bottomNav?.visibility = isHidden
        // With isOnboardingComplete true only the local-data observer is attached; the mascot,
        // snackbar and subscription collectors run only in the else branch.
        if (NewUserDataHandler.isOnboardingComplete) {
            NewUserDataHandler.localDataLive.observe(viewLifecycleOwner) {
                refreshOffsets()
            }
        } else {

            // The collectors use viewLifecycleOwner's scope, so they stop when the view is
            // destroyed and are started again on the next onViewCreated.
            viewLifecycleOwner.lifecycleScope.launch {
                homeViewModel.homeActivityState.collect {
                    refreshMascotVisibilityCheck()
                }
            }

            // Only a true emission shows the snackbar; false does nothing, so dismissal is handled
            // elsewhere.
            viewLifecycleOwner.lifecycleScope.launch {
                snackbarShownFlow.collect { shown ->
                    if (shown) showFreeTrialSnackbar()
                }
            }
            // Any new subscription list triggers showFreeTrialSnackbar, which itself dismisses the
            // snackbar when no plan offers a free trial.
            viewLifecycleOwner.lifecycleScope.launch {
                homeViewModel.subscriptions.collect {
                    showFreeTrialSnackbar()
                }
            }
            // The queued tree is read off the main thread and pushed into the state flow.
            lifecycleScope.launch(Dispatchers.Default) {
                sharedPrefFlow.value = SharedPrefManager.getInstance().currentQueueTree
            }
        }


        // A null preference means dark mode was never set, logged as "default"; true and false map
        // to "enabled" and "disabled".
        val map = mutableMapOf<String, Any?>()
        val value = SharedPrefManager.getInstance().darkModeEnabled
        map.put(
            "darkModeStatus",
            if (value == null) "default" else if (value) "enabled" else "disabled"
        )

        AnalyticsManager.logEventWithParams("darkModeStatus", map)
        // Ends the account-loading trace once the home view is ready.
        mPerformanceTracer.stopTrace("app_account_loading")

        TimeLogger.log { "onViewCreated" }

        // Clears the pending home-refresh flag now that the home view has been built.
        SharedPrefManager.getInstance().setHomeRefreshPending(false)
        PerformanceTracer.instance().stopTrace("home_tab_switch-home")

        // Tells the host activity the fragment has finished loading, closing the bracket opened at
        // the start of this method.
        fragmentLoadedListener?.onFragmentLoaded(this)
    }

    /**
     * Runs each time the screen comes back into view: refreshes queue tree, data, nudge flag and
     * snackbar, then offers the sign-up prompt.
     */
    override fun onResume() {
        super.onResume()
        // Updated on resume because the queued tree may have changed while another screen was in
        // front.
        sharedPrefFlow.value = SharedPrefManager.getInstance().currentQueueTree

        TimeLogger.log { "onResume" }
        homeViewModel.onFragmentResumed(requireContext().applicationContext)
        (activity as HomeActivity).updateContentTopMargin()
        // Reset here so later "today" comparisons use the time of this resume rather than of
        // creation.
        calendarToday = Date()

        homeViewModel.refreshData()

        // The retention nudge is shown only when the stored nudge status is SECOND_MED_DONE.
        val showNotificationRetentionNudge =
            BaseViewModel.getSharedPrefs()
                .notificationNudgeStatus == NotificationNudgeStatus.SECOND_MED_DONE
        homeViewModel.showNotificationRetentionNudge.value = showNotificationRetentionNudge
        // -1 is returned when no snackbar day has been saved and never equals a day offset
        // produced by refreshOffsets, so the first run shows nothing here. Example: onPause saved
        // 12 and todayOffset is still 12, so the snackbar is shown again.
        val lastSnackbarShownDay =
            SharedPrefManager.readLong(prefManager.preferences, "KEY_FREE_TRIAL_SNACKBAR_SHOWN_ON", -1L)
        if (lastSnackbarShownDay == todayOffset.toLong()) {
            // Only re-shows a snackbar that already exists but is no longer on screen
            if (freeTrialSnackbar?.isShownOrQueued == false) {
                showFreeTrialSnackbar()
            }
        }

        // Captured before the coroutine starts, so the check uses the state as it was at resume
        // time.
        val signupPromptInfo = homeViewModel.homeActivityState.value?.signupPromptInfo

        // The home data is refetched only when sign-up prompt info is present in the current
        // state.
        lifecycleScope.launch {
            if (!signupPromptInfo.isNullOrEmpty()) {
                homeViewModel.fetchHomeData(selectedOffset, todayOffset)
            }
        }
        // The sign-up prompt is offered once the day's progress is known.
        checkSignupPrompt(userProgressMap)
    }

    /**
     * Stores the day on which the snackbar was visible, so onResume and onItemClick can bring it
     * back the same day, then hides it while the screen is away.
     */
    override fun onPause() {
        super.onPause()
        mPerformanceTracer.stopTrace("app_home_loading")

        // The day is saved only when the snackbar is showing or queued; a dismissed or never-shown
        // snackbar leaves the stored day unchanged.
        if (freeTrialSnackbar?.isShownOrQueued == true) {
            SharedPrefManager.saveLong(
                sharedPrefManager.preferences, "KEY_FREE_TRIAL_SNACKBAR_SHOWN_ON", todayOffset.toLong()
            )
        }
        freeTrialSnackbar?.dismiss()
    }

    /**
     * Syncs donation button visibility and starts collecting forceShowMascot, re-running the
     * mascot check on each emission.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.syncDonationButtonVisibility()
        // This collector uses the fragment's lifecycleScope, not the view's, so it runs until the
        // fragment is destroyed.
        lifecycleScope.launch {
            homeViewModel.forceShowMascot.collect {
                refreshMascotVisibilityCheck()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the HomeActivity reference taken in onAttach so the fragment does not keep the
        // activity after detaching.
        fragmentLoadedListener = null
    }

    /**
     * Handles a tap on a calendar cell: traces the click, resets the displayed tasks, moves the
     * selection and loads the new day, then logs what kind of day was picked.
     */
    override fun onItemClick(article: CustomCalendarDate, i: Int) {
        val tracer: PerformanceTracer = PerformanceTracer.instance()
        val todayDate = Pair("todayDate", Date())
        val selectedDate = Pair("selectedDate", article.date)
        val position = Pair("position", i)
        // Opens a calendarClick trace with today, the tapped date and position; its attributes are
        // filled in further down once the offsets are known.
        tracer.createTrace("calendarClick", mapOf(todayDate, selectedDate, position))

        // Cancels any home load still running for the previous day so its result cannot overwrite
        // the newly selected day.
        homeViewModel.homeLoadJob?.cancel()

        // Clears article and meditation tasks so the old day's tasks are not shown while the new
        // day loads.
        homeViewModel.updateHomeActivityState(articleTasks = null, meditationTasks = null)
        homeViewModel.calendarClickPosition.value = i
        refreshOffsets()
        // onDateChanged runs as the reset callback, so the fetch for the new date starts after the
        // state reset.
        homeViewModel.onStateReset {
            onDateChanged(this, article.date)
        }

        // Example: selectedOffset 5 and todayOffset 7 gives PAST; 9 and 7 gives FUTURE; equal
        // values give TODAY.
        PerformanceTracer.instance().getActiveTrace("calendarClick")?.apply {
            val dayType = when {
                selectedOffset == todayOffset -> DayType.TODAY
                selectedOffset > todayOffset  -> DayType.FUTURE
                else                          -> DayType.PAST
            }
            setAttribute("selectedOffset", selectedOffset.toString())
            setAttribute("todayOffset", todayOffset.toString())
            setAttribute("dateType", dayType.name)
        }

        // Same per-day snackbar rule as onResume, but here the snackbar is rebuilt even if one is
        // already on screen.
        val lastSnackbarDay =
            SharedPrefManager.readLong(prefManager.preferences, "KEY_FREE_TRIAL_SNACKBAR_SHOWN_ON", -1L)
        if (lastSnackbarDay == todayOffset.toLong()) {
            showFreeTrialSnackbar()
        }

        // compareTo == 0 needs the same millisecond as calendarToday; any other earlier date is
        // "pastDate" and any later one "futureDate".
        val clickedDate = getDateForOffset(i)
        val dateType = when {
            clickedDate.compareTo(calendarToday) == 0 -> "today"
            clickedDate > calendarToday                -> "futureDate"
            else                                       -> "pastDate"
        }
        // A failure while logging is swallowed so it cannot interrupt the date switch.
        runCatching {
            AnalyticsManager.logEventWithParams("uA_homeScreen_switchToDate", hashMapOf("type" to dateType))
        }
    }

    /**
     * Shown when a locked day is tapped; the message names the CURRENT article the user still has
     * to read.
     */
    override fun onRoutineDateSelectedDismiss() {
        val state = homeViewModel.homeActivityState.value
        val articles = state?.articles.orEmpty()
        val view = requireView()
        // Picks the first article whose state is State.CURRENT.
        val currentItem = articles.firstOrNull { it.state is State.CURRENT }
        val title = currentItem?.title

        AtomImageSnackbar.make(
            view, "Locked", "Unlocks after you read \"$title\"",
            R.drawable.ic_information_icon, Snackbar.LENGTH_LONG
        ).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE).show()
    }


    /**
     * Applies the new day-start time from the picker and logs the old and new times with the
     * source screen.
     */
    override fun onIntervalSelected(picker: IntervalTimePicker) {
        val properties = mutableMapOf<String, Any?>().apply {
            putAll(
                mapOf(
                    "changeTimeFrom" to sharedPrefManager.getDayStartTime().time,
                )
            )
        }

        val hour: Int
        val minute: Int
        // On API 23 and above the picker's hour and minute properties are used; below that,
        // currentHour and currentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = picker.hour
            minute = picker.minute
        } else {
            hour = picker.currentHour
            minute = picker.currentMinute
        }

        // The view model receives the new start time before the local copy and the analytics are
        // updated.
        homeViewModel.setDayStartTime(hour, minute)
        selectedTime = Pair(hour, minute)
        // changeTimeTo is today's date with the picked hour and minute; seconds and milliseconds
        // stay those of the current instant.
        Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            properties["changeTimeTo"] = this.time
        }

        properties["sourceScreen"] = "homeScreen"
        AnalyticsManager.logEventWithParams(
            "uC_multipleScreens_startTimeSelectionDrawer_newStartTimeOfDaySelected",
            properties
        )
    }

    /**
     * Splits "H:M" at the first colon. Example: "07:30" gives (7, 30). With no colon both
     * substring calls return the whole string, so "7" gives (7, 7). Values are not range-checked,
     * so "24:99" gives (24, 99).
     */
    fun parseTimeString(timeStr: String): Pair<Int, Int> {
        return try {
            val hour = timeStr.substringBefore(":").toInt()
            val minute = timeStr.substringAfter(":").toInt()
            Pair(hour, minute)
        } catch (e: Throwable) {
            // Any non-numeric part ("ab:10") or empty input ends here with (0, 0).
            Pair(0, 0)
        }
    }

    /**
     * Decides whether the mascot should appear for today; it only ever sets isMascotVisible to
     * true and never hides it.
     */
    fun refreshMascotVisibilityCheck() {
        // Before the calendar strip has created its adapter there is no selected cell to check.
        if (!::horizontalCalendarViewAdapter.isInitialized) {
            return
        }
        val adapterPosition = horizontalCalendarViewAdapter.selectedPosition
        if (adapterPosition < 0 || adapterPosition >= calendarDates.size) {
            return
        }

        var showMascot = false

        // The mascot is only considered when today is the selected day.
        if (todayOffset == selectedOffset) {
            if (homeViewModel.forceShowMascot.value == true) {
                showMascot = true
            } else {
                val selectedPosition = horizontalCalendarViewAdapter.selectedPosition
                if (selectedPosition >= 0 && selectedPosition < calendarDates.size) {
                    val customCalendarDate = calendarDates[selectedPosition].date
                    // This local todayOffset shadows the property: it is the 1-based day number of
                    // the selected cell counted from the user's start date. Example: start date
                    // two days before the selected date gives 3.
                    val todayOffset = Utils.calendarDaysBetween(
                        homeViewModel.userStartDate.value, customCalendarDate
                    ).toInt() + 1

                    // A gap needs progress data whose last key is at least 3, so users in their
                    // first two days never get one.
                    var isGap = false
                    if (userProgressMap.isNotEmpty()) {
                        val lastKey = userProgressMap.keys.last()
                        if (lastKey >= 3) {
                            // Example: day number 5 checks days 4 and 3; the gap is true only when
                            // both have zero meditations.
                            val yesterdayMeds = userProgressMap.meditationsOn(todayOffset - 1)
                            val twoDaysAgoMeds = userProgressMap.meditationsOn(todayOffset - 2)
                            isGap = (yesterdayMeds + twoDaysAgoMeds) == 0
                        }
                    }
                    // Mascot shows after two days without meditation, at most once per day after being closed
                    if (isGap && Utils.isToday(customCalendarDate)) {
                        val lastClosed = SharedPrefManager.readLong(
                            BaseViewModel.getSharedPrefs().preferences, "MAFF_MASCOT_LAST_CLOSED", 0L
                        )
                        // 0 means the mascot was never closed, so it is shown straight away.
                        if (lastClosed != 0L) {
                            val closedAt = SharedPrefManager.readLong(
                                BaseViewModel.getSharedPrefs().preferences, "MAFF_MASCOT_LAST_CLOSED", 0L
                            )
                            // Shown again only when the selected day is later than the day it was
                            // last closed, giving at most one showing per day after a close.
                            if (Utils.daysDifference(customCalendarDate, Date(closedAt)) > 0) {
                                showMascot = true
                            }
                        } else {
                            showMascot = true
                        }
                    }
                }

            }
        }
        if (showMascot) {
            homeViewModel.isMascotVisible.value = true
        }
    }


    /**
     * Opens an article in ContentFlowActivity. openScreen becomes KEY_ISREAD, and the
     * repeating-task flag is set when the article is already COMPLETE.
     */
    override fun onArticleStateChanged(
        openScreen: Boolean,
        articleModel: ArticleTaskModel,
        allArticleTasks: List<ArticleTaskModel>,
        autoPlayAudio: Boolean,
    ) {
        AnalyticsManager.logEventWithParams(
            "uC_ArticleClick", mapOf(
                "todayOffset" to todayOffset + 1,
                "selectedOffset" to selectedOffset + 1
            )
        )
        refreshOffsets()
        // Unlocked when the selected day is today, or is yesterday and early access is not allowed
        // for the current progress. Example: todayOffset 10 and selectedOffset 9 is unlocked only
        // when isEarlyAccessAllowed returns false.
        val isUnlocked =
            todayOffset == selectedOffset || (todayOffset == selectedOffset + 1 && !Utils.isEarlyAccessAllowed(
                userProgressMap
            ))
        val intent = Intent(requireContext(), ContentFlowActivity::class.java)
            .putExtra("KEY_MEDITATION", false)
            .putExtra("KEY_ISREAD", openScreen)
            .putExtra("KEY_ISTODAY", isUnlocked)
            .putParcelableArrayListExtra(
                "KEY_JOURNEYMEDITATIONTASKMODEL",
                homeViewModel.homeActivityState.value?.meditations?.toArrayList()
            )
            .putExtra(
                "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
                articleModel.state == State.COMPLETE
            )
            .putExtra("KEY_CAL_SELECTED_POSITION", homeViewModel.selectedCalendarPosition.value)
            .putExtra("KEY_JOURNEY", articleModel.journeyId)
            .putExtra("KEY_JOURNEYSECTIONID", articleModel.journeySectionId)
            .putExtra("KEY_JOURNEYSECTIONRANK", articleModel.journeySectionRank)
            .putExtra("TASK_DAY_OFFSET", selectedOffset)

        // Only articles from the user's active article journey are passed on as the next-article
        // list.
        val sameJourneyArticles = allArticleTasks
            .filter { it.journeyId == homeViewModel.user.value?.active?.get(
                JourneyTypeModel.ARTICLE()) }
            .toArrayList()

        intent.putExtra(
            "KEY_START_POINT",
            ContentFlowActivity.StartPoint.HOME
        )
            .putExtra("KEY_JOURNEYTASKMODEL", articleModel)
            .putParcelableArrayListExtra(
                "KEY_NEXTARTICLE_TASK",
                sameJourneyArticles
            )
            .putExtra("KEY_TYPE", "ARTICLE")
            .putExtra("KEY_AUDIO_ARTICLE", autoPlayAudio)

        // Started directly rather than through a launcher, so returning from it triggers no
        // refresh in this fragment.
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.screen_slide_in_right,
            R.anim.screen_slide_out_right
        )
    }

    /**
     * A locked article opens the subscription screen, carrying its journey, section rank, id and
     * the selected day offset.
     */
    override fun onArticleClick(articleTask: ArticleTaskModel) {
        val journeyId = articleTask.journeyId
        val journeySectionRank = articleTask.journeySectionRank
        val id = articleTask.id.toString()
        val selectedOffset = selectedOffset
        launchSubscription(
            SubscriptionLaunchPoint.HomeScreen.LockedArticle(
                journeyId, journeySectionRank, id, selectedOffset
            )
        )
    }

    /**
     * Starts ContentFlowActivity for a meditation after refreshOffsets. isRepeatingTask becomes
     * KEY_ISREAD, and the first article of the day supplies the special-article rank and journey
     * id, defaulting to 0 and "".
     */
    fun launchMeditation(
        isRepeatingTask: Boolean,
        meditationTaskModel: MeditationTaskModel,
    ) {
        refreshOffsets()
        val articles = homeViewModel.homeActivityState.value?.articles
        val context = requireActivity()
        val intent = Intent(requireActivity(), ContentFlowActivity::class.java)
        // Same unlock rule as for articles: today, or yesterday when early access is not allowed.
        val isUnlocked =
            todayOffset == selectedOffset || (todayOffset == selectedOffset + 1 && !Utils.isEarlyAccessAllowed(
                userProgressMap
            ))
        intent.putExtra("KEY_ISREAD", isRepeatingTask)
            .putExtra("KEY_CAL_SELECTED_POSITION", homeViewModel.selectedCalendarPosition.value)
            .putExtra(
                "com.lorberia.thrive.screens.content.ContentFlowActivity.KEY_IS_FROM_GOALS",
                meditationTaskModel.isFromGoals
            )
            .putExtra(
                "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
                meditationTaskModel.state == State.COMPLETE
            )
            .putExtra(
                "KEY_ISTODAY",
                isUnlocked
            )
            .putExtra(
                "KEY_JOURNEY",
                meditationTaskModel.journeyId
            )
            .putExtra(
                "KEY_JOURNEYSECTIONID",
                meditationTaskModel.journeySectionId
            )
            .putExtra(
                "KEY_JOURNEYSECTIONRANK",
                meditationTaskModel.journeySectionRank
            )
            .putExtra(
                "KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK",
                articles?.takeIf { it.isNotEmpty() }?.firstOrNull()?.journeySectionRank ?: 0L
            )
            .putExtra(
                "KEY_SPECIAL_ARTICLE_JOURNEYID",
                articles?.takeIf { it.isNotEmpty() }?.firstOrNull()?.journeyId ?: ""
            )
        // The meditation only opens when the user has an active article journey
        val articleJourneyId =
            homeViewModel.user.value?.active?.get(JourneyTypeModel.ARTICLE()) ?: return
        // The next-article list holds the day's articles from the active article journey and is
        // empty when none match or the state is null.
        val nextArticles = ArrayList<ArticleTaskModel>().apply {
            homeViewModel.homeActivityState.value?.articles
                ?.filter { it.journeyId == articleJourneyId }
                ?.let { addAll(it) }
        }
        // These extras are added only after the active-journey check above has passed.
        intent.putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticles)
            .putExtra(
                "KEY_JOURNEYTASKMODEL",
                meditationTaskModel
            )
            .putExtra("TASK_DAY_OFFSET", selectedOffset)
        // Started on the activity from requireActivity, so a fragment that is no longer attached
        // throws IllegalStateException.
        context.startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.screen_slide_in_right, R.anim.screen_slide_out_right
        )
    }

    /**
     * Shows an indefinite upsell snackbar above the bottom navigation; it appears only while today
     * is selected and at least one subscription offers a free trial.
     */
    fun showFreeTrialSnackbar() {
        // On any other day nothing happens, and an existing snackbar is left as it is.
        if (todayOffset != selectedOffset) {
            return
        }

        val subscriptions = homeViewModel.subscriptions.value
        // none is true for an empty list, so with no subscriptions loaded the snackbar is
        // dismissed.
        if (subscriptions.none { it.isFreeTrialAvailable }) {
            freeTrialSnackbar?.dismiss()
            return
        }

        // Each call builds a new Snackbar and overwrites freeTrialSnackbar, so onPause and
        // onResume act on the newest one only.
        lifecycleScope.launch {
            // LENGTH_INDEFINITE keeps it visible until it is dismissed (for example in onPause) or
            // its action is used.
            freeTrialSnackbar = Snackbar
                .make(
                    requireView(),
                    getString(R.string.upgrade_to_keep_your_path),
                    Snackbar.LENGTH_INDEFINITE
                )
                .setAction(getString(R.string.see_full_access)) {
                    launchSubscription(
                        SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard(selectedOffset + 1)
                    )
                }
                .setAnchorView(bottomNav)
            freeTrialSnackbar?.show()
        }
    }

    /**
     * The day strip above the tasks (horizontal_calendar_layout), updated for the user's start date and the day
     * completions by updateDayCompletion.
     */
    @Composable
    private fun CalendarStrip() {
        // The start date and the completion map are collected as compose state, so a change in
        // either causes a recomposition and a new update call.
        val startDate by homeViewModel.userStartDate.collectAsState()
        val completions by homeViewModel.dayCompletionMap.collectAsState(null)
        // Nothing is drawn until the user's start date is known.
        val date = startDate ?: return
        // The factory inflates the strip layout once; update runs after the first layout and again
        // each time the collected values change.
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context -> HorizontalCalendarLayoutInflater(LayoutInflater.from(context), null, false).root },
            update = { view ->
                val recyclerView = view.findViewById<RecyclerView>(R.id.rvCustomCalenderDate)
                val completionMap = completions ?: emptyMap()
                viewLifecycleOwner.lifecycleScope.launch {
                    // Each update launches a coroutine on the view lifecycle that passes the
                    // strip's RecyclerView, the start date and the completion map (empty when not
                    // yet emitted) to restartDayCompletionUpdate.
                    restartDayCompletionUpdate(this, recyclerView, date, completionMap)
                }
            },
        )
    }

    /** Scrolls the day strip to the selected day. */
    fun scrollToSelectedDate(recyclerView: RecyclerView) {
        // Uses the adapter's selectedPosition; calling this before the adapter is assigned throws
        // UninitializedPropertyAccessException.
        recyclerView.smoothScrollToPosition(horizontalCalendarViewAdapter.selectedPosition)
    }

    fun getDateForOffset(offset: Int): Date {
        // Example: with calendarStartDate on the 1st, offset 4 gives the 5th.
        return calendarStartDate.run { Utils.addDays(this, offset) }
    }

    /**
     * Recomputes the day offsets and writes them to the view model; callers run it before reading
     * todayOffset or selectedOffset.
     */
    fun refreshOffsets() {
        // When isOnboardingComplete is true both offsets are set to 1 and no dates are read.
        if (NewUserDataHandler.isOnboardingComplete) {
            homeViewModel.selectedOffset = 1
            homeViewModel.todayOffset = 1
        } else {
            // todayOffset is the day count from the user's start date to now. requireNotNull
            // throws IllegalArgumentException when the start date is not loaded yet.
            homeViewModel.todayOffset =
                Utils.daysFromStartOfDay(requireNotNull(homeViewModel.userStartDate.value), Date()).toInt()

            // selectedOffset is derived from the date of the adapter's selected cell. Example:
            // start on the 1st and a selected cell on the 4th gives the value daysFromStartOfDay
            // returns for those two dates.
            if (::horizontalCalendarViewAdapter.isInitialized) {
                homeViewModel.selectedOffset = Utils.daysFromStartOfDay(
                    requireNotNull(homeViewModel.userStartDate.value),
                    getDateForOffset(horizontalCalendarViewAdapter.selectedPosition)
                ).toInt()
            } else {
                // With no adapter yet, the selected day defaults to today.
                homeViewModel.selectedOffset = todayOffset
            }
            // The notification-nudge flag is refreshed in this branch as well, with the same
            // SECOND_MED_DONE rule as in onResume.
            val showNotificationRetentionNudge =
                BaseViewModel.getSharedPrefs()
                    .notificationNudgeStatus == NotificationNudgeStatus.SECOND_MED_DONE
            homeViewModel.showNotificationRetentionNudge.value = showNotificationRetentionNudge
        }
    }

    /**
     * Opens SubscriptionActivity with the launch point as an extra; when it returns,
     * subscriptionResult refetches home data.
     */
    fun launchSubscription(source: SubscriptionLaunchPoint) {
        // runCatching swallows any failure, for example requireContext throwing on a detached
        // fragment, so a failed launch does nothing.
        kotlin.runCatching {
            subscriptionResult.launch(
                Intent(
                    requireContext(),
                    SubscriptionActivity::class.java
                ).apply { putExtra("com.lorberia.thrive.screens.subscription.launch.point", source) })
            requireActivity().overridePendingTransition(
                R.anim.screen_slide_in_top,
                R.anim.screen_slide_out_bottom
            )

        }
    }

    /**
     * Adds the dialog to the child fragment manager unless a fragment with the eventName tag is
     * already present.
     */
    fun showPrefDialog(sheet: DialogFragment, eventName: String) {
        if (childFragmentManager.findFragmentByTag(eventName) != null) {
            return
        }
        childFragmentManager.beginTransaction().run {
            add(sheet, "DialogPrefTimePicker")
            commit()
        }
    }


    /**
     * Returns the day's completion as 0 to 100: 50 for at least one meditation, plus up to 50 for
     * articles. The map key is day + 1, so day 0 reads key 1.
     */
    fun getProgressPercent(day: Int): Int {
        // A negative day or an empty or null progress map gives 0.
        if (day <= -1 || Utils.isNullOrEmptyMap(userProgressMap)) {
            return 0
        }

        // A day that has no entry in the map gives 0.
        if (!userProgressMap.keys.contains(day + 1)) {
            return 0
        }

        var totalProgress = 0
        val niceProgress = userProgressMap.mainArticlesOn(day + 1)
        val mainArtOnDay = userProgressMap.articlesOn(day + 1)
        val mainMedCount = userProgressMap.meditationsOn(day + 1)
        // One meditation or more is worth half the day.
        if (mainMedCount >= 1) {
            totalProgress = 50
        }

        // With no main articles on the day, any meditation raises the total to 100; with neither
        // meditations nor main articles it stays 0.
        if (niceProgress == 0) {
            if (mainMedCount > 0) {
                totalProgress = 100
            }
        } else {
            // Integer share of articles over main articles, capped at 50. Example: meditation
            // done, 1 of 2 read gives 50 + 25 = 75; 1 of 3 gives 50 + 16 = 66; no meditation and 3
            // of 2 gives min(75, 50) = 50.
            totalProgress += min(mainArtOnDay * 50 / niceProgress, 50)
        }

        return totalProgress
    }


    /**
     * Entry point for meditation-card events from compose.
     */
    fun onMeditationUiEvent(event: MeditationUiEvent) {
        when (event) {
            is MeditationUiEvent.MeditationClick -> {
                trackStartMeditatingClick(event.position, event.task, event.buttonText)
                // A COMPLETE meditation is opened as a repeat.
                launchMeditation(event.task.state == State.COMPLETE, event.task)
            }
            is MeditationUiEvent.LockedMeditationClick -> {
                // A locked meditation opens the subscription screen with its journey, rank, id and
                // the selected day offset.
                val task = event.task
                launchSubscription(
                    SubscriptionLaunchPoint.HomeScreen.LockedMeditation(
                        task.journeyId, task.journeySectionRank, task.id.toString(), selectedOffset
                    )
                )
            }
        }
    }

    /**
     * Delegates to the companion handler, which takes the fragment as an argument.
     */
    fun onOtherContentUiEvent(event: OtherContentUiEvent) {
        handleOtherContentEvent(this, event)
    }

    // Back from the shop, the queued tree may have changed.
    override fun onExit() {
        handleRefresh()
    }

    /**
     * Updates the activity's count when the host is HomeActivity and re-emits the queued tree; the
     * safe cast skips the count for any other host.
     */
    private fun handleRefresh() {
        (activity as? HomeActivity)?.updateHcCount()
        sharedPrefFlow.value = SharedPrefManager.getInstance().currentQueueTree
    }

    /**
     * The refresh callback does the same work as returning from the shop.
     */
    override fun onRefresh() {
        handleRefresh()
    }

    /**
     * Logs the tapped meditation's title, state, button text and tile scroll position together
     * with the day offsets.
     */
    fun trackStartMeditatingClick(position: Int, model: MeditationTaskModel, buttonText: String) {
        val properties = mutableMapOf<String, Any?>()
        properties["meditationSessionTitle"] = model.title
        properties["meditationStatus"] = model.state
        properties["buttonText"] = buttonText
        properties["meditationTileScrollPosition"] = position
        // Offsets are logged one higher than stored, the same shift getProgressPercent applies to
        // reach the progress-map key for a day.
        properties["todayOffset"] = todayOffset + 1
        properties["selectedOffset"] = selectedOffset + 1
        AnalyticsManager.logEventWithParams("uC_homeScreen_startMeditatingButton", properties)
    }

    /**
     * Static helpers that take the fragment explicitly; they reach state only through the fragment
     * passed in.
     */
    companion object {
        @JvmField
        val milestoneDays: List<Int> = listOf(4, 8, 15, 31)

        /**
         * Recomputes offsets, stores the tapped date and fetches home data for the new selected
         * and today offsets, in that order.
         */
        @JvmStatic
        fun onDateChanged(fragment: CalendarDailyViewBindingFragment, date: Date) {
            Timber.tag("Calendar")
                .d("Date changed: $date")
            // Offsets must be refreshed first, or the fetch below would use the previous day's
            // selection.
            fragment.refreshOffsets()
            fragment.selectedDate = date
            fragment.homeViewModel.fetchHomeData(
                fragment.selectedOffset,
                fragment.todayOffset
            )
        }


        /**
         * Shows the "path unlocked" snackbar on the fragment's view and logs the
         * all-paths-unlocked event; requireView throws if the view is gone.
         */
        @JvmStatic
        fun showPathUnlockedToast(fragment: CalendarDailyViewBindingFragment) {
            val view = fragment.requireView()
            val title = fragment.getString(R.string.path_unlock_toast_title)
            val message = fragment.getString(R.string.path_unlock_toast_message)
            AtomImageSnackbar.make(
                view,
                title, message,
                R.drawable.ic_path_unlocked,
                Snackbar.LENGTH_LONG
            ).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE).show()
            AnalyticsManager.logEventWithParams(
                "sR_multipleScreens_allPathsUnlockedToast",
                mutableMapOf<String, Any?>("launchSourceScreen" to "CalendarFragment")
            )
        }

        /**
         * Routes every OtherContentUiEvent from the compose screen to a navigation, analytics or
         * view-model action; event types without a branch fall into the empty else.
         */
        @JvmStatic
        fun handleOtherContentEvent(fragment: CalendarDailyViewBindingFragment, event: OtherContentUiEvent) {
            // Dismissing the notification nudge passes the negation of openSettings to the view
            // model.
            when (event) {
                is OtherContentUiEvent.NotificationNudgeDismissed -> fragment.homeViewModel.dismissNotificationNudge(
                    fragment.requireContext(),
                    !event.openSettings
                )
                is OtherContentUiEvent.EmailNudgeClicked -> {
                    (fragment.requireActivity() as HomeActivity).let {
                        // The email-setup flag is set before the tab switch, so it is already in
                        // place when the account tab is selected.
                        it.viewModel.navigateToEmailSetup = true
                        it.findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.menu_account
                    }
                }
                is OtherContentUiEvent.DiscountClick -> {
                    // Discount and repeating free-trial launch points carry the selected day as
                    // selectedOffset + 1.
                    fragment.launchSubscription(
                        SubscriptionLaunchPoint.HomeScreen.DiscountCard(fragment.selectedOffset + 1)
                    )
                }
                is OtherContentUiEvent.RepeatFreeTrialBannerClicked -> {
                    fragment.launchSubscription(
                        SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard(fragment.selectedOffset + 1)
                    )
                }

                is OtherContentUiEvent.CongratulationTileDismissed -> {
                    // Hides the path-completion banner and clears the stored previously completed
                    // journey title.
                    ThriveApplication.getInstance().setShowPathCompletionBanner(false)
                    SharedPrefManager.getInstance().savePreviouslyCompletedJourneyTitle(null)
                    AnalyticsManager.logEvent("uC_homeScreen_dismissPathCompletionBanner")
                }
                is OtherContentUiEvent.ExploreFreePathTileClicked -> {
                    (fragment.requireActivity() as HomeActivity).let {
                        it.findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.menu_item_journey
                        AnalyticsManager.logEvent("uC_homeScreen_exploreFreePathsBanner")
                    }
                }

                is OtherContentUiEvent.SetupRatingsBar -> {
                    // Wires the inline star-rating bar: hide it once a rating is submitted, enable
                    // submit only for a rating of at least one star, and submit on tap.
                    val binding = event.binding
                    // Runs on the fragment's lifecycleScope, so the bar stays hidden while
                    // isRatingSubmitted is true for as long as the fragment lives.
                    fragment.lifecycleScope.launch {
                        fragment.homeViewModel.isRatingSubmitted.collect { submitted ->
                            binding.root.visibility = if (submitted) View.GONE else View.VISIBLE
                        }
                    }

                    // Submit starts disabled until the user picks a rating.
                    binding.submitButton.isEnabled = false

                    // Example: 0.5 stars keeps submit disabled; 1.0 or more enables it.
                    binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                        binding.submitButton.isEnabled = rating >= 1f
                    }
                    // The click handler reads the bar's current rating at the moment of the tap.
                    binding.submitButton.setOnClickListener {
                        handleRatingSubmit(fragment, binding)
                    }
                }
                is OtherContentUiEvent.MascotClosed -> {
                    // The saved close time is what refreshMascotVisibilityCheck compares against
                    // so the mascot does not show again on the same day.
                    val date: Date = event.date
                    fragment.homeViewModel.isMascotVisible.value = false
                    // The event's date in milliseconds is stored under the same preference key the
                    // mascot check reads.
                    SharedPrefManager.saveLong(
                        BaseViewModel.getSharedPrefs().preferences,
                        "MAFF_MASCOT_LAST_CLOSED",
                        date.time
                    )
                }
                is OtherContentUiEvent.GoalTaskClick -> {
                    val item = event.task
                    // Goal tasks open as meditations when the tier allows the content; otherwise
                    // the subscription screen opens with a LockedMeditation point whose last
                    // argument is true.
                    if (SubscriptionTier.canAccessContent(item.taskSubscriptionType, event.subscriptionTier)) {
                        fragment.launchMeditation(
                            item.state == State.COMPLETE,
                            item.toMeditationTaskModel()
                        )
                    } else {
                        fragment.launchSubscription(
                            SubscriptionLaunchPoint.HomeScreen.LockedMeditation(
                                item.journeyId,
                                item.journeySectionRank,
                                item.id.toString(),
                                fragment.selectedOffset,
                                true
                            )
                        )
                    }
                }
                is OtherContentUiEvent.EditGoalsClick -> {
                    (fragment.requireActivity() as HomeActivity).navigateToFragment(
                        R.id.overlayFragment,
                        true,
                        "GoalsEditFragment",
                        false
                    )
                }
                is OtherContentUiEvent.RefreshGoalsClick -> {
                    // Asks the view model to reload the goal tasks.
                    fragment.homeViewModel.refreshGoalTasks()
                }
                is OtherContentUiEvent.ShowInAppReview -> {
                    fragment.lifecycleScope.launch {
                        // Uses the Play in-app review API: request a review flow, then launch it
                        // only when the request succeeded.
                        val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
                        // A failed request is ignored and no review UI is shown.
                        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                            if (request.isSuccessful) {
                                reviewManager.launchReviewFlow(fragment.requireActivity(), request.result)
                            }
                        }
                    }
                }
                is OtherContentUiEvent.ShowDiscordCommunity -> {
                    // Logs the Discord invite click, then opens the community screen in the
                    // overlay container.
                    AnalyticsManager.logEvent("uC_homeScreen_discordInvite")
                    val fragmentContainerId = R.id.overlayFragment
                    (fragment.activity as HomeActivity).navigateToFragment(
                        fragmentContainerId,
                        true,
                        "FragmentDiscordCommunity",
                        false
                    )
                }
                is OtherContentUiEvent.PlusLifetimeClick -> {
                    // The lifetime plan launch point uses todayOffset + 1, not the selected day.
                    AnalyticsManager.logEvent("uC_homeScreen_upgradeToAtomPlusLifetime")
                    fragment.launchSubscription(SubscriptionLaunchPoint.HomeScreen.LifetimePlus(fragment.todayOffset + 1))
                }
                is OtherContentUiEvent.StartUnguidedMeditationClick -> {
                    // Opens the unguided meditation screen directly from the fragment.
                    fragment.requireContext().let {
                        fragment.startActivity(Intent(it, UnguidedMeditationActivity::class.java))
                        fragment.requireActivity().overridePendingTransition(
                            R.anim.screen_slide_in_right,
                            R.anim.screen_slide_out_right
                        )
                    }
                }
                is OtherContentUiEvent.MeditationFavoriteClick -> {
                    // Opens a favourited meditation as a read, repeating task tied to today's
                    // offset with the FAVOURITE start point and an empty next-article list.
                    val model = event.task
                    trackFavoriteClick(model)
                    val context = fragment.requireActivity()
                    val intent = Intent(fragment.requireActivity(), ContentFlowActivity::class.java).apply {
                        putExtra("KEY_ISREAD", true)
                        putExtra("KEY_ISTODAY", false)
                        // Favourites use todayOffset whatever day is selected in the calendar.
                        putExtra("TASK_DAY_OFFSET", fragment.homeViewModel.todayOffset)
                        putExtra("KEY_JOURNEY", model.journeyId)
                        putExtra(
                            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
                            true
                        )
                        putExtra("KEY_JOURNEYSECTIONID", model.journeySectionId)
                        putExtra("KEY_JOURNEYSECTIONRANK", model.journeySectionRank)
                        putParcelableArrayListExtra(
                            "KEY_NEXTARTICLE_TASK", arrayListOf<ArticleTaskModel>()
                        )
                        putExtra("KEY_JOURNEYTASKMODEL", model)
                        putExtra("KEY_START_POINT", ContentFlowActivity.StartPoint.FAVOURITE)
                        // True only when the same id is in today's meditations with state CURRENT;
                        // a missing task or missing state compares null with CURRENT and gives
                        // false.
                        putExtra(
                            "IS_FAVORITE_CURRENT_TASK",
                            fragment.homeViewModel.homeActivityState.value?.meditations
                                ?.find { it.id == model.id }
                                ?.state == State.CURRENT
                        )
                    }
                    context.startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_right
                    )
                }
                is OtherContentUiEvent.RemoveMeditationFavoriteClick -> {
                    // Logs the un-favourite with the meditation task type and the journey title,
                    // then removes the favourite through the view model.
                    val model = event.task
                    val map = mutableMapOf<String, Any?>()
                    map.put("taskType", "meditation")
                    map.put("screenName", "homeScreen")
                    map.put("taskTitle", model.journeyTitle)

                    // The event is logged before the favourite is removed.
                    AnalyticsManager.logEventWithParams("uA_multipleScreens_unFavorite", map)
                    fragment.homeViewModel.removeFavorite(model)
                }
                is OtherContentUiEvent.ArticleFavoriteClick -> {
                    // Opens a favourited article in the same way as a favourited meditation,
                    // additionally marking KEY_MEDITATION false and KEY_TYPE "ARTICLE".
                    val model = event.task
                    trackFavoriteClick(model)
                    val intent = Intent(fragment.requireContext(), ContentFlowActivity::class.java).apply {
                        putExtra("KEY_MEDITATION", false)
                        putExtra("KEY_ISREAD", true)
                        putExtra("KEY_ISTODAY", false)
                        // As with meditations, the offset passed is today's, not the selected
                        // day's.
                        putExtra("TASK_DAY_OFFSET", fragment.homeViewModel.todayOffset)
                        putExtra("KEY_JOURNEY", model.journeyId)
                        putExtra("KEY_START_POINT", ContentFlowActivity.StartPoint.FAVOURITE)
                        // True only when today's article list holds this id in state CURRENT.
                        putExtra(
                            "IS_FAVORITE_CURRENT_TASK",
                            fragment.homeViewModel.homeActivityState.value?.articles
                                ?.find { it.id == model.id }
                                ?.state == State.CURRENT
                        )
                        putExtra(
                            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
                            true
                        )
                        putExtra("KEY_JOURNEYSECTIONID", model.journeySectionId)
                        // The section rank is taken from the stored favourites entry for this id,
                        // not from the model, and is null when no entry exists.
                        putExtra(
                            "KEY_JOURNEYSECTIONRANK",
                            fragment.sharedPrefManager.userFavorites
                                ?.articleTasks
                                ?.get(model.id)
                                ?.journeySectionRank
                        )
                        putExtra("KEY_JOURNEYTASKMODEL", model)
                        putParcelableArrayListExtra(
                            "KEY_NEXTARTICLE_TASK", arrayListOf<ArticleTaskModel>()
                        )
                        putExtra("KEY_TYPE", "ARTICLE")
                    }
                    fragment.requireActivity().startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_right
                    )
                }
                is OtherContentUiEvent.RemoveArticleFavoriteClick -> {
                    val model = event.task
                    val map = mutableMapOf<String, Any?>()
                    map.put("taskType", "article")
                    map.put("screenName", "homeScreen")
                    map.put("taskTitle", model.journeyTitle)

                    AnalyticsManager.logEventWithParams("uA_multipleScreens_unFavorite", map)
                    fragment.homeViewModel.removeFavorite(model)
                }
                is OtherContentUiEvent.ViewAllFavoritesClick -> {
                    // The tab index from the event is passed to the favourites screen in a Bundle
                    // under "defaultTab".
                    val taskType = event.defaultTab
                    fragment.requireActivity().run {
                        (this as HomeActivity).showFragment(
                            R.id.overlayFragment,
                            true,
                            "FragmentFavorites",
                            false,
                            Bundle().apply {
                                putInt("defaultTab", taskType)
                            }
                        )
                    }
                }
                is OtherContentUiEvent.ShowFeedbackOptionsClick -> {
                    val fragmentContainerId = R.id.overlayFragment
                    (fragment.activity as HomeActivity).navigateToFragment(
                        fragmentContainerId,
                        true,
                        "FragmentReportOptions",
                        false
                    )
                }
                is OtherContentUiEvent.OpenReferralClicked -> {
                    // Starts the referral screen directly with startActivity; referralLauncher is
                    // not used here.
                    val i = Intent(fragment.requireContext(), ReferralActivity::class.java)
                    fragment.startActivity(i)
                    fragment.activity?.overridePendingTransition(
                        R.anim.screen_slide_in_right,
                        R.anim.screen_slide_out_right
                    )
                }
                else -> {}
            }
        }

        /**
         * Marks the rating as submitted, records that the user rated, then sends five stars to the
         * store dialog and anything lower to the feedback screen.
         */
        @JvmStatic
        fun handleRatingSubmit(fragment: CalendarDailyViewBindingFragment, binding: LayoutStarRatingBinding) {
            // Set first so the collector started for SetupRatingsBar hides the bar right away.
            fragment.homeViewModel.isRatingSubmitted.value = true

            val rate = binding.ratingBar.rating.toInt()

            // A second-time flag is also saved once the active journey section rank is 21 or
            // higher; requireNotNull throws when the user journey is not loaded.
            if (requireNotNull(fragment.homeViewModel.userJourney.value).activeJourneySectionRank >= 21L) {
                SharedPrefManager.saveBoolean(
                    fragment.sharedPrefManager.preferences,
                    "PREF_USER_RATED_APP_SECOND_TIME",
                    true
                )
            }
            // The rated-app flag is saved for every submission, whatever the rating.
            SharedPrefManager.saveBoolean(
                fragment.sharedPrefManager.preferences,
                "PREF_USER_RATED_APP",
                true
            )

            // Only exactly 5 stars goes to the store path; 1 to 4 open the feedback screen. The
            // rating is truncated, so 4.5 becomes 4.
            if (rate == 5) {
                RatingStore.getInstance().submitRating(
                    Utils.daysFromStartOfDay(
                        requireNotNull(fragment.homeViewModel.userStartDate.value),
                        fragment.calendarToday
                    ).toInt(),
                    rate, "", null
                )
                // A five-star rating is recorded with the current day number and an empty comment
                // before the store-rating dialog is shown.
                DialogAppRating()
                    .show(
                        fragment.requireActivity().supportFragmentManager,
                        "dialog_rate_on_playstore"
                    )
            } else {
                // The feedback screen receives the rating and the day number counted from the
                // user's start date to calendarToday.
                val activityIntent =
                    Intent(fragment.activity, RatingFeedbackActivity::class.java)
                activityIntent.putExtra("rating", rate)
                activityIntent.putExtra(
                    "day_number",
                    Utils.daysFromStartOfDay(
                        requireNotNull(fragment.homeViewModel.userStartDate.value),
                        fragment.calendarToday
                    ).toInt()
                )
                runBlocking {
                    fragment.startActivity(activityIntent)
                }
            }
        }

        /**
         * Logs a favourite tap with the task's type, id, title, state and section rank, for both
         * meditation and article favourites.
         */
        @JvmStatic
        fun trackFavoriteClick(model: BaseTaskModel) {
            AnalyticsManager.logEventWithParams(
                "uC_favoriteTaskClick",
                arrayOf<Pair<String, Any?>>(
                    "taskType" to model.taskType,
                    "taskId" to model.id,
                    "taskTitle" to model.title,
                    "taskState" to model.state,
                    "rank" to model.journeySectionRank
                ).toMap()
            )
        }
    }
}
