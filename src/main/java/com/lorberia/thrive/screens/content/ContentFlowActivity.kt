/*
 * Runs a task screen that plays a content flow for an article or meditation task and turns
 * finishing the task into game rewards. The flow is a JSON graph of nodes. setupView reads the
 * intent extras and wires views and listeners, then initialize resets reward state, starts the
 * view-model loads and observes their results. Each content emission goes through setupContent,
 * which builds one fragment per node and shows the start node. Fragments report ActionEvents to
 * onActionEvent: plain steps move on through changeFragment and flowStack, and completions go
 * through handleTaskCompletion. handleTaskCompletion waits for isRewardsLoaded, merges session
 * rewards into the stored game progress and hands off through showRewardScreen and
 * launchNextActivity. Back presses run through onBackPressed or handleBack, which pop nodes, close
 * preference screens or show the lost-reward dialog.
 */
package com.lorberia.thrive.screens.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.StepProgressBar
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragmentCallback
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentDataFactory
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentFactory
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.common.ui.content.fragment.ContentQuizFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentQuizInputFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentQuizResultFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentTextQuizFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesDurationFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesSilenceFragment
import com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.combineWith
import com.lorberia.thrive.common.utils.hideKeyboardInActivity
import com.lorberia.thrive.common.utils.zipWith
import com.lorberia.thrive.databinding.ActivityContentFlowBinding
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.getTaskType
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.engine.presenter.PresenterStatus
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.events.DimEvent
import com.lorberia.thrive.events.GiveRewardEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.content.FlowPath
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.Streak
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.screens.reward.fragment.DialogLostReward
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.screens.survey.FullScreenSurveyActivity
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Fragments, dialogs and RewardHelper call back into this activity through the listener interfaces
 * it implements. As a StateStore it reads and writes the shared StateStore.entries map rather than
 * its own fields.
 */
@AndroidEntryPoint
class ContentFlowActivity :
    Hilt_ContentFlowActivity<ContentFlowViewModel, ActivityContentFlowBinding>(),
    DialogLostReward.OnClickListener, ContentBaseFragment.ActionEventListener,
    ContentBaseFragment.DimEventListener, ContentBaseFragment.OnVisibleListener,
    RewardHelper.OnRewardCompleteEvent, StateStore,
    DialogTurnOffAllNotifications.OnClickListener {

    /**
     * Read from the KEY_START_POINT extra. isFromWidget and isFavoriteStart compare that extra
     * against WIDGET and FAVOURITE.
     */
    enum class StartPoint { HOME, FAVOURITE, GAME, WIDGET, BONUS }

    /**
     * Injected by Hilt. showRewardScreen calls its trackEvent once per screen. A non-null result
     * means that event flow took over, and the activity waits for startForResult to report back.
     */
    @Inject
    lateinit var eventManager: IEventManager

    // Flow
    private var isFromOnboarding = false
    /**
     * Defaults to true and is read from KEY_MEDITATION, in setupView for non-widget starts and
     * again in initialize for every start. It decides whether the meditation start node is merged
     * in, whether navigation is shown, which transition animations run and whether the favourite
     * receiver is registered.
     */
    var isMeditation = true
    /**
     * Cleared at the start of fetchStreaks and set when no streak is stale. fetchRewards does
     * nothing until both this and isContentLoaded are true.
     */
    private var isStreaksFetched = false
    /** The streaks are in (fetchStreaksFor): isStreaksFetched under the name it uses. */
    var noStreaksPending by this::isStreaksFetched
    /**
     * Set only after viewModel.fetchContent returns in initialize, right before fetchRewards is
     * tried.
     */
    private var isContentLoaded = false
    var taskId: String? = null
    var content: Content? = null
    /**
     * Keys of flow nodes that already granted a reward this run. giveFlowRewards checks and adds
     * to it, so revisiting a node never grants a second time.
     */
    private var rewardedFlowKeys: HashSet<String>? = null
    /**
     * Maps each node key to its fragment. parseFlow rebuilds it on every setupContent, and onStop
     * saves each fragment's contentJson under its key.
     */
    val fragments = HashMap<String, ContentBaseFragment>()
    /**
     * Maps node keys to image URLs from ContentFragmentManager.getImageIds. showStartFragment
     * preloads all of them.
     */
    private val imageUrls = HashMap<String, String>()
    /**
     * The first path set returned by splitFlowPaths. setupProgress looks a node up here first and
     * falls back to secondaryFlowPath.
     */
    private var flowPath: FlowPath? = null
    private var secondaryFlowPath: FlowPath? = null

    // Nodes for which the navigation buttons are hidden
    private val navigationLocks = HashMap<String, Boolean>()
    /**
     * Keys of the visited nodes, with the start key at the bottom. changeFragment appends a key
     * only when it is absent, handleBack pops the top, and the size is used as the page number in
     * analytics and as KEY_ARTICLE_PAGE.
     */
    val flowStack = Stack<String>()

    // UI
    private var backgroundView: View? = null
    /**
     * onDimEvent animates its alpha. setOverlayEnabled(false) forces it visible again.
     */
    var dimView: View? = null
    /**
     * While task completion is handled, this view is shown, brought to front and made clickable,
     * so touches do not reach the fragment underneath.
     */
    private var overlayView: View? = null
    private var fragmentContainer: FrameLayout? = null
    /**
     * Assigned in setupView before initialize runs, because setupProgress and the content observer
     * touch it.
     */
    lateinit var progressBar: StepProgressBar
    private var navLayout: LinearLayout? = null
    private var rewardCard: CardView? = null
    var titleView: TextView? = null
    private var lostRewardDialog: DialogLostReward? = null
    private var rootLayout: RelativeLayout? = null
    /**
     * Set by parseFlow when any node of the parsed flow is a ContentAudioFragment.
     */
    var hasAudioFragment = false
    /**
     * Set when changeFragment moves to an audio node.
     */
    var audioFragmentOpened = false
    lateinit var favoriteButton: ImageView
    lateinit var notificationButton: ImageView
    private lateinit var shareButton: ImageView

    // Game
    private var rewardQuantities: HashMap<String, Long>? = null
    private val sharedPrefManager = SharedPrefManager.getInstance()
    /**
     * Restored in initialize. GameUtil.giveReward adds to its userRewards, and
     * handleTaskCompletion empties them after copying them out.
     */
    var gameSession: GameSession? = null
    private var treeList: ArrayList<Parcelable>? = null
    /**
     * Snapshot of the session's rewards taken in handleTaskCompletion before the session is
     * emptied. It is sent to the reward screen as INTENT_USER_REWARDS.
     */
    private var userRewards: ArrayList<UserReward>? = null
    var userGameProgress: UserGameProgress? = null
    var gameProgress: UserGameProgress?
        get() = userGameProgress
        set(value) { userGameProgress = value }
    /**
     * Starts empty in initialize. It is passed to fragments and next intents as INTENT_REWARDS,
     * and onActionEvent checks whether it is empty.
     */
    private var rewards: ArrayList<Parcelable>? = null
    var streaks: ArrayList<Streak>? = null
    /**
     * Filled by GameUtil.processRewards in fetchRewards. The same map instance is handed to
     * RewardHelper.initialize beforehand, so RewardHelper sees the rewards once they load.
     */
    var rewardMap: HashMap<String, MutableList<Reward>>? = null
    /**
     * Only while true do showRewardScreen and launchNextActivity leave the screen; otherwise they
     * only prepare nextIntent. It is set only in onActionEvent, after eventService has been
     * assigned.
     */
    var rewardsEnabled = false
    /**
     * The last intent prepared by prepareNextIntent. The startForResult callback and
     * handleTaskCompletion prefer it over building a new reward intent.
     */
    private var nextIntent: Intent? = null
    private var isTaskCompleted = false
    /**
     * Task event types that arrived before the rewards loaded. handleTaskCompletion replays each
     * of them through giveFlowRewards.
     */
    val pendingRewards = ArrayList<TaskEventType>()
    /**
     * Set in fetchRewards' coroutine once processRewards has run. handleTaskCompletion polls it
     * and isRewardReady reports it.
     */
    private var isRewardsLoaded = false
    /**
     * Caches the first trackEvent result, so later showRewardScreen calls neither track again nor
     * launch while a presenter is active.
     */
    private var presenterStatus: PresenterStatus? = null
    /**
     * Seeded in initialize from the stored progress's rewardQty entry for RewardType.HC, or 0 when
     * there is none.
     */
    var hcCount = 0L
    // The audio page's completion screen shows the grown-tree ending ("Awesome", the tree-grown text)
    var isGrownTree = true

    // Set once the quiz question screen event was sent, so it is sent once per flow
    var pendingFlag = false

    // Tasks
    var sectionRank = 0L
    // The day (section rank) the flow plays, as the audio page reads it.
    val journeySectionRank: Int get() = sectionRank.toInt()
    /**
     * Counts the "please wait" toasts. showRewardScreen and launchNextActivity share it, so the
     * toast appears at most once per screen.
     */
    private var toastShownCount = 0
    /**
     * Read from INTENT_USER_FLOW. The value "meditate to grow" skips the first-completion branch
     * of onActionEvent and lets onGiveReward process rewards even for completed tasks.
     */
    private var userFlow: String? = null
    var meditationPreferences: JourneyPreferences.MeditationJourneyPreferences? = null
    /**
     * Set from currentTask in setupView. Widget starts skip that block, and initRewards, which
     * needs it, runs only for non-widget starts.
     */
    lateinit var journeyId: String
    lateinit var journeySectionId: String
    private var isToday = true
    /**
     * Set to dayOffset + 1 when a user journey loads. onActionEvent stores it as
     * SECOND_ARTICLE_DONE_OFFSET.
     */
    var secondArticleOffset = 0
    /**
     * Time the activity was created, handed to RewardHelper.initialize.
     */
    var startTime = Date()
    var currentTask: BaseTaskModel? = null
    var journey: JourneysModel? = null
    var nextArticleTasks = ArrayList<ArticleTaskModel>()
    /**
     * Both come from extras and default to 0 and "". showRewardScreen and launchNextActivity use
     * specialJourneyId to decide whether to continue without the toast.
     */
    var specialSectionRank: Long = 0L
    var specialJourneyId: String? = null
    /**
     * Zero-based day index; analytics and the completion calls receive dayOffset + 1. For example,
     * an offset of 2 is reported as selectedOffset 3.
     */
    var dayOffset: Int = 0
    // The day the flow plays, as the audio page reads it.
    val taskDayIndex: Int get() = dayOffset
    /**
     * Read from KEY_ISREAD and passed to registerCompletionTime.
     */
    private var isRead = false
    private var isRepeatingTask = false
    /**
     * Read from KEY_AUDIO_ARTICLE. It is posted to the view model, forwarded to the next screen,
     * and picks "audio" or "text" as the articleMode in analytics.
     */
    var audioArticle = false
    private val ritualFlowViewModel by viewModels<RitualFlowViewModel>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lets a broadcast toggle the favourite state. setupView registers it and onDestroy
     * unregisters it, both only when isMeditation is true, so the flag must hold the same value at
     * both points.
     */
    private val favoriteBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            toggleFavorite()
        }
    }

    var startPoint: StartPoint? = null
    /**
     * Meditation tasks of the journey. prepareNextIntent hands them on at most once per day.
     */
    var journeyMeditationTasks = ArrayList<Parcelable>()
    /**
     * All three launchers are registered in setupView, before the activity is started, as the
     * Activity Result API requires. resultLauncher reloads the user, startForResult continues to
     * the next activity, and surveyResult returns home.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var surveyResult: ActivityResultLauncher<Intent>
    /**
     * Set in onActionEvent to "MEDITATION" or "ARTICLE" before showRewardScreen passes it to
     * eventManager.trackEvent.
     */
    private lateinit var eventService: String

    /**
     * Interface to handle back press in local content
     */
    interface OnBackPressedListener {
        /**
         * Returning true means the fragment consumed the back press. A fragment can override
         * either method; the default delegates to onBackPressed2, which returns false.
         */
        fun handleBackPress(): Boolean = onBackPressed2()

        /** The audio page's name for [handleBackPress]. */
        fun onBackPressed2(): Boolean = false
    }

    /**
     * Hardware back. It logs the source screen, then checks in order: open preference screens are
     * closed, a meditation's voice prompt may be shown, and the exit dialog is shown when rewards
     * could be lost. Only then does the fragment get the press, before the screen finishes. Unlike
     * handleBack, this never pops flow nodes.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val sourceProperties = LinkedHashMap<String, Any?>()
        sourceProperties["sourceScreen"] = fragment.toString()
        AnalyticsManager.logEventWithProperties("uC_phoneBack", sourceProperties)

        val properties = LinkedHashMap<String, Any?>()
        val eventName: String
        if (!isMeditation) {
            properties["articleTitle"] = currentTask?.title.toString()
            properties["articleScreenNumber"] = 1
            properties["taskPositionOnHomeScreen"] = specialSectionRank
            properties["articleStatus"] = if (isCompleted()) "completedBefore" else "toBeCompleted"
            eventName = "uC_articleScreen_phoneBack"
        } else {
            // The audio fragment's "data" argument supplies the session name for analytics.
            val data: Flow.AudioFlowData? = fragment?.arguments?.getParcelable("data")
            properties["meditationSessionName"] = data?.title.toString()
            properties["meditationJourneyName"] = journey?.title.toString()
            properties["meditationJourneyDay"] = sectionRank
            properties["meditationStatus"] = if (isCompleted()) "completed" else "notStarted"
            eventName = "uC_playMeditationScreen_backArrow"
        }
        AnalyticsManager.logEventWithProperties(eventName, properties)
        // Preference screens share the back stack name PREF_FRAGMENT. Popping inclusively removes
        // all of them, after the progress bar is reset to the node on top of flowStack.
        if ((fragment is PreferencesMusicSoundFragment || fragment is PreferencesVoiceFragment ||
                    fragment is PreferencesSilenceFragment || fragment is PreferencesDurationFragment)
        ) {
            if (flowStack.isNotEmpty()) {
                setupProgress(flowStack.peek())
            }
            supportFragmentManager.popBackStack(
                "PREF_FRAGMENT",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            return
        }
        // The voice prompt applies only to meditations on an audio node, when coming from
        // onboarding or when MED_QUIT_VOICE_SHOWN is not yet true. The fragment itself decides
        // through shouldShowVoiceDialog.
        if (isMeditation && (isFromOnboarding || !sharedPrefManager.preferences.getBoolean("MED_QUIT_VOICE_SHOWN", false)) && fragment is ContentAudioFragment) {
            if (fragment.shouldShowVoiceDialog()) {
                fragment.showVoicePreferences(true)
                return
            }
        }
        // Shows the exit dialog when the session holds any reward or the flow is a meditation. An
        // article with an empty session falls through to finishing; a meditation always reaches
        // showExitDialog.
        if (!(Utils.isMapEmpty(gameSession?.userRewards) && !isMeditation)) {
            showExitDialog()
            return
        }
        // A listening fragment can keep the screen open by returning true.
        if (fragment is OnBackPressedListener) {
            if (fragment.handleBackPress()) return
            logTaskExit("back button")
            hideKeyboardInActivity()
            finish()
        } else {
            logTaskExit("back button")
            hideKeyboardInActivity()
            finish()
        }
    }

    /**
     * The base class inflates the view binding through this reference.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityContentFlowBinding =
        ActivityContentFlowBinding::inflate

    override fun getBindingViewModelClass(): Class<ContentFlowViewModel> = ContentFlowViewModel::class.java

    /**
     * Called by the base class. The steps run in order: result launchers, layout, intent extras,
     * view lookups, listeners, favourite receiver, and finally initialize.
     */
    override fun setupView(viewModel: ContentFlowViewModel, binding: ActivityContentFlowBinding) {

        // Result Launcher
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { lifecycleScope.launch { viewModel.getUser() } }
        // Runs when the activity started by eventManager.trackEvent returns. It continues with the
        // prepared nextIntent, or with a fresh reward intent when none was prepared.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { launchNextActivity(nextIntent ?: createRewardIntent()) }

        // Returning from the quit survey always goes home.
        surveyResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { navigateToHome() }

        // prepareNextIntent later reads the loaded reminder from viewModel.userReminder.
        lifecycleScope.launch {
            viewModel.loadUserReminder()
        }

        // Every findViewById below looks in this layout.
        setContentView(R.layout.activity_content_flow)

        favoriteButton = findViewById(R.id.iv_favorite_status)
        notificationButton = findViewById(R.id.iv_turn_off_notification)
        shareButton = findViewById(R.id.iv_share)

        // Hides Intercom's launcher and in-app messages while this screen shows.
        Intercom.client().setLauncherVisibility(Intercom.GONE)
        Intercom.client().setInAppMessageVisibility(Intercom.GONE)

        // Widget starts skip this block, so currentTask and the journey ids are not read here.
        // initialize reads most of the other extras again for every start.
        if (!isFromWidget()) {
            // receiving extras
            userFlow = intent.getStringExtra("INTENT_USER_FLOW")
            currentTask = intent.getParcelableExtra("KEY_JOURNEYTASKMODEL")
            startPoint = intent.getSerializableExtra("KEY_START_POINT") as? StartPoint
            Timber.tag("DEBUG-Reload").d("JourneyModel -> ")

            // Copies the journey and section ids from the task. sectionRank comes from the extra
            // when present, otherwise from the task.
            currentTask?.apply {
                this@ContentFlowActivity.journeyId = this.journeyId
                this@ContentFlowActivity.journeySectionId = this.journeySectionId
                sectionRank = intent.getLongExtra(
                    "KEY_JOURNEYSECTIONRANK",
                    (this.journeySectionRank)
                )
            }

            // -1 marks an unknown rank. For example, with a saved last rank of 4, sectionRank
            // becomes 4.
            if (sectionRank == -1L) {
                sectionRank = sharedPrefManager.getLastJourneySectionRank()
            }

            journey = intent.getParcelableExtra("KEY_JOURNEYMETADATA")

            // Loads the journey metadata; when it arrives it replaces the journey taken from
            // KEY_JOURNEYMETADATA.
            if (currentTask != null) this.viewModel.apply {
                val id: String = this@ContentFlowActivity.journeyId

                getJourneyMetaData(id)

                journeyMetaData.observe(this@ContentFlowActivity) {
                    journey = it
                }
            }

            isToday = intent.getBooleanExtra("KEY_ISTODAY", true)

            isMeditation = intent.getBooleanExtra("KEY_MEDITATION", true)

            isFromOnboarding =
                intent.getBooleanExtra("KEY_IS_FROM_ONBOARDING", false)

            Timber.tag("DEBUG-Reload").d("IntentExtras -> ${intent.extras}")

            // Article Content
            val taskId: String? = currentTask?.id?.also { taskId ->
                lifecycleScope.launch {
                    this@ContentFlowActivity.viewModel.loadTaskHistory(taskId)
                }
            }
            this.taskId = taskId
            nextArticleTasks =
                intent.getParcelableArrayListExtra("KEY_NEXTARTICLE_TASK") ?: arrayListOf()

            // taskId.toString() is passed, so a null id reaches the view model as the text "null".
            // The result drives favoriteTaskResult and the favourite button.
            lifecycleScope.launch { this@ContentFlowActivity.viewModel.initFavoriteStatus(taskId.toString()) }

            specialJourneyId =
                intent.extras?.get("KEY_SPECIAL_ARTICLE_JOURNEYID") as String? ?: ""
            specialSectionRank =
                intent.extras?.get("KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK") as Long? ?: 0L
            dayOffset = intent.extras?.getInt("TASK_DAY_OFFSET") ?: 0

            if (isFromWidget()) {
                dayOffset = Utils.getTodayOffset()

                // Adjust Day based on current time
                val dayCompletion = sharedPrefManager.getUserProgressMetaData()?.dayCompletionMap
                    ?.mapKeys { it.key.toInt() }

                if (!Utils.hasDayStarted(dayCompletion)) dayOffset--
            }
            // Loads the data for the chosen day offset.
            this.viewModel.loadDay(dayOffset)

            // For meditations without a special journey or without queued next articles, keeps the
            // journey's meditation tasks and the offset of the next article day.
            if (isMeditation && (specialJourneyId.isNullOrBlank() || nextArticleTasks.isEmpty())) {
                this.viewModel.meditationTasks.observe(this) {
                    journeyMeditationTasks = ArrayList<Parcelable>(it)
                }
                this.viewModel.userJourney.observe(this) {
                    if (it != null) secondArticleOffset = dayOffset + 1
                }
            }

            // Without a task there is nothing to play. Returning here also skips initialize.
            if (currentTask == null) {
                finish()
                return
            }

        }

        // Meditations opened from onboarding keep showOnboardingHints as it is; every other start
        // turns them off.
        NewUserDataHandler.isOnboardingActive = false
        if (!isMeditation || !isFromOnboarding) {
            NewUserDataHandler.showOnboardingHints = false
        }

        backgroundView = findViewById(R.id.backgroundView)

        // Flow Content
        dimView = findViewById(R.id.dimView)
        // Starts hidden; onDimEvent animates it later.
        requireNotNull(dimView).visibility = View.INVISIBLE
        overlayView = findViewById(R.id.overlayView)
        fragmentContainer = findViewById(R.id.fragment_container)
        progressBar = findViewById(R.id.pb_steps)
        navLayout = findViewById(R.id.navLayout)
        rootLayout = findViewById(R.id.rootLayout)
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        val headerSubtitle = findViewById<TextView>(R.id.headerSubtitle)
        // Navigation and progress stay hidden until setupProgress decides for the first node.
        navLayout?.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
        rewardCard = findViewById(R.id.secondCard)
        titleView = findViewById(R.id.subtitleText)

        // Listeners
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ContentBaseFragment) {
                // Every attached flow fragment reports its ActionEvents to this activity.
                fragment.actionEventListener = this
            }
        }

        // The in-screen back control uses handleBack, not onBackPressed.
        navLayout?.setOnClickListener { handleBack() }
        favoriteButton.setOnClickListener { toggleFavorite() }
        // The dialog answers through onConfirm and onCancel below.
        notificationButton.setOnClickListener {
            DialogTurnOffAllNotifications().show(supportFragmentManager, "TURN_OFF_NOTIFICATIONS_DIALOG")
        }
        // Shares only the task title as plain text through the system chooser.
        shareButton.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, currentTask?.title)
            startActivity(Intent.createChooser(shareIntent, null))
        }

        // On Android 13 (TIRAMISU) and later a runtime receiver must declare whether it is
        // exported. RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
        if (isMeditation) {
            // Register the receiver

            val filter = IntentFilter().apply {
                addAction("com.lorberia.thrive.ACTION_TOGGLE_FAVORITE")
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    favoriteBroadcastReceiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(
                    favoriteBroadcastReceiver,
                    filter
                )
            }
        }
        initialize()
    }

    /**
     * Resets the per-run reward state, restores the game session and progress, registers the
     * observers and starts the loads. It then reads the intent extras again for every start,
     * including widget starts, and applies the active sound preferences. It runs once, from
     * setupView.
     */
    private fun initialize() {
        lifecycleScope.launch { viewModel.getUser() }
        // Resets the view model's session state before new rewards accumulate.
        viewModel.resetSession()
        rewards = ArrayList()
        userRewards = ArrayList()
        rewardedFlowKeys = HashSet()
        streaks = ArrayList()
        rewardMap = HashMap()
        // The game session is restored from preferences, so rewards left from an earlier run are
        // still counted; content opened without home before it (widget, notification) starts one.
        gameSession = sharedPrefManager.getGameSession() ?: GameSession()
        val progress = sharedPrefManager.getUserGameProgress()
        var hcTotal = 0L
        if (progress != null) {
            // Stored quantities are keyed by the reward type's toString().
            hcCount = progress.rewardQty?.get(RewardType.HC.toString()) ?: 0L
        }
        userGameProgress = progress
        treeList = ArrayList()
        AnimationUtils.loadAnimation(this, R.anim.content_reward_in)
        AnimationUtils.loadAnimation(this, R.anim.fadeout)
        // initRewards needs currentTask and the journey ids, which widget starts have not set.
        if (!isFromWidget()) {
            initRewards()
        }

        // Observers
        lifecycleScope.launch {
            // Each content emission rebuilds the whole flow from its start node.
            viewModel.content.collect {
                content = it
                setupContent(it)
            }
        }
        viewModel.userProgress.observe(this) {
            updateFirstMeditationFlag()
        }
        viewModel.meditationTasks.observe(this) {
            journeyMeditationTasks = ArrayList<Parcelable>(it.orEmpty())
        }
        viewModel.userJourney.observe(this) {
            if (it != null) secondArticleOffset = dayOffset + 1
        }
        viewModel.nextArticles.observe(this) {
            nextArticleTasks = ArrayList(it)
        }
        // A non-required dialog: its retry does not finish the screen.
        viewModel.isContentReady
            .zipWith(ThriveApplication.instance.connectivityState.asLiveData())
            .observe(this) {
                if (it.second == false) showNoInternetDialog(isRequired = false)
            }
        // The title shows the HC earned plus the sum of all quiz HC values. For example, hc 5 and
        // quiz values 2 and 3 show "10".
        if (prefManager.isHcEnabled() && !isMeditation) {
            viewModel.hcEarned.combineWith(viewModel.quizHcEarned) { hc, quizHc ->
                (hc ?: 0L) + (quizHc?.values?.sum() ?: 0L)
            }.observe(this) { total ->
                titleView?.text = total.toString()
            }
        }
        viewModel.favoriteTaskResult.observe(this) {
            favoriteButton.isSelected = it == true
        }
        lifecycleScope.launch {
            viewModel.loadNextArticleTasks()
        }
        lifecycleScope.launch {
            viewModel.loadMeditationTasks()
        }

        // Runs once connectivity is known
        viewModel.getDayCompletion { isConnected ->
            if (!isConnected) showNoInternetDialog()
        }

        // fetchRewards waits until both isContentLoaded and isStreaksFetched are true. It is
        // called after the content loads and, when no streak is stale, from fetchStreaks. Widget
        // starts instead hand over to InitMeditationFromWidgetCallback.
        if (!isFromWidget()) {
            val homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
            userGameProgress?.let { homeViewModel.updateUserGameProgress(it) }
            fetchStreaks()
            lifecycleScope.launch {
                viewModel.fetchContent(taskId.toString())
                isContentLoaded = true
                fetchRewards()
            }
        } else InitMeditationFromWidgetCallback(this)(false)

        isRepeatingTask = intent.getBooleanExtra(
            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK", false
        )
        isRead = intent.getBooleanExtra("KEY_ISREAD", false)
        // These values replace the ones setupView read, and apply to widget starts too.
        isToday = intent.getBooleanExtra("KEY_ISTODAY", true)
        isMeditation = intent.getBooleanExtra("KEY_MEDITATION", true)
        nextArticleTasks = intent.getParcelableArrayListExtra("KEY_NEXTARTICLE_TASK") ?: ArrayList()
        journeyMeditationTasks =
            intent.getParcelableArrayListExtra("KEY_JOURNEYMEDITATIONTASKMODEL") ?: ArrayList()
        audioArticle = intent.getBooleanExtra("KEY_AUDIO_ARTICLE", false)
        viewModel.isAudioArticle.postValue(audioArticle)
        specialJourneyId = intent.extras?.get("KEY_SPECIAL_ARTICLE_JOURNEYID") as String? ?: ""
        specialSectionRank = intent.extras?.get("KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK") as Long? ?: 0L
        dayOffset = intent.extras?.getInt("TASK_DAY_OFFSET") ?: 0
        // For widget starts the offset is today's, minus one when the day has not started. For
        // example, a today offset of 4 with no started day gives 3.
        if (isFromWidget()) {
            dayOffset = Utils.getTodayOffset()
            val dayCompletion = sharedPrefManager.getUserProgressMetaData()?.dayCompletionMap
                ?.mapKeys { it.key.toInt() }
            if (!Utils.hasDayStarted(dayCompletion)) dayOffset--
        }
        if (isMeditation) {
            if (specialJourneyId.isNullOrBlank() || nextArticleTasks.isEmpty()) {
                viewModel.loadDay(dayOffset)
            }
        }
        updateFirstMeditationFlag()

        // Apply the sounds of the active meditation preferences
        val activePreferences = viewModel.activeJourney.value?.activePreferencesModel
        val sounds = activePreferences?.sounds?.list
        // NATURE sounds that are not PAID are collected and saved as a set. Every other sound
        // writes its name under "Music", or clears "Music" when it is PAID and the user is not
        // premium, so the last such sound in the list decides the value.
        if (activePreferences != null) {
            val hasSounds: Boolean? = sounds?.isNotEmpty()
            if (hasSounds!!) {
                val natureSounds = HashSet<String?>()
                for (sound in sounds!!) {
                    if (sound.type == "NATURE") {
                        if ("PAID" != sound.subscription) {
                            natureSounds.add(sound.name)
                        }
                        continue
                    }
                    val isPremium = sharedPrefManager.isPremiumUser()
                    val context = sharedPrefManager.context
                    if (!isPremium && "PAID" == sound.subscription) {
                        sharedPrefManager.putString(context, "Music", null)
                        continue
                    }
                    sharedPrefManager.putString(context, "Music", sound.name)
                }
                sharedPrefManager.saveSounds(natureSounds.filterNotNull().toSet())
            }
        }

        // Both offsets are reported 1-based.
        AnalyticsManager.logEventWithProperties(
            "sL_taskScreen",
            mutableMapOf(
                "todayOffset" to Utils.getTodayOffset() + 1,
                "selectedOffset" to dayOffset + 1,
                "fromWidget" to isFromWidget()
            )
        )
        // Articles start the HC counter from the streak HC rewards still in the restored session.
        // For example, streak HC rewards of 2 and 3 post 2 and then 5.
        if (!isMeditation) {
            gameSession?.userRewards?.let { sessionRewards ->
                for ((_, reward) in sessionRewards) {
                    if (reward.rewardType == RewardType.HC && reward.rewardReferenceType == RewardReferenceType.STREAK) {
                        hcTotal += reward.quantity.toLong()
                        viewModel.hcEarned.postValue(hcTotal)
                    }
                }
            }
            AnalyticsManager.logEventWithProperties(
                "sL_articleScreen",
                mutableMapOf(
                    "articleTitle" to currentTask?.title.toString(),
                    "articleScreenNumber" to 1,
                    "taskPositionOnHomeScreen" to specialSectionRank,
                    "articleStatus" to (if (isCompleted()) "completedBefore" else "toBeCompleted"),
                    "articleMode" to (if (audioArticle) "audio" else "text"),
                    "articlePath" to currentTask?.journeyTitle
                )
            )
        }
    }

    /** Shows the loaded [content] from its start (for the widget, its meditation). */
    fun injectAndLaunchFragment() = setupContent(content)

    /**
     * Rebuilds the flow from a content payload. It clears the old fragments, locks and image URLs,
     * fills the placeholders, merges the meditation start node for meditations, parses the nodes
     * and shows the start node. Any exception, including a null payload or a missing start
     * fragment, is logged and ends the screen.
     */
    private fun setupContent(data: Content?) {
        try {
            var json = data!!.content
            fragments.clear()
            flowPath = null
            navigationLocks.clear()
            imageUrls.clear()
            // "$name" becomes the first space-separated word of the stored user name. "day$"
            // becomes "Day " plus sectionRank, ignoring case; for example, rank 3 gives "Day 3".
            json = json.replace(
                "\$name",
                prefManager.getUserName().split(" ").toTypedArray()[0],
                false
            ).replace("day\$", "Day $sectionRank", true)
            if (isMeditation) {
                val stream = ThriveApplication.appContext.resources.openRawResource(R.raw.json_meditation_content)
                // ContentFragmentManager.addStartNode merges the raw json_meditation_content
                // resource into the flow JSON.
                json = ContentFragmentManager.addStartNode(
                    json,
                    BufferedReader(InputStreamReader(stream)).readText()
                )
            }
            parseFlow(json)
            showStartFragment()
            logPageProgress(flowStack.size)
            // Hides the touch-blocking overlay and makes sure dimView is visible.
            setOverlayEnabled(false)
            fragmentContainer!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            CrashLogger.logException(e)
            finish()
        }
    }

    /**
     * A task counts as completed only while its state is State.COMPLETE.
     */
    private fun isCompleted(): Boolean {
        return currentTask?.state is State.COMPLETE
    }

    private fun isFavoriteStart(): Boolean {
        return intent.getSerializableExtra("KEY_START_POINT") == StartPoint.FAVOURITE
    }

    // The audio page's names for the flow's state.
    fun isFavoriteFlow(): Boolean = isFavoriteStart()

    fun isTaskCompleted(): Boolean = isTaskCompleted

    private fun isFromWidget(): Boolean {
        return intent.getSerializableExtra("KEY_START_POINT") == StartPoint.WIDGET
    }

    /**
     * Flips the favourite state based on the last favoriteTaskResult and logs favourite or
     * unFavorite. The task sent to the view model comes from RewardHelper.getCurrentTask, not from
     * currentTask.
     */
    private fun toggleFavorite() {
        val properties = mutableMapOf<String, Any?>(
            "taskType" to "article",
            "screenName" to "articleScreen",
            "taskTitle" to (currentTask?.title).toString()
        )
        val eventName: String
        if (viewModel.favoriteTaskResult.value == true) {
            viewModel.removeFavorite(RewardHelper.getCurrentTask())
            eventName = "uA_multipleScreens_unFavorite"
        } else {
            viewModel.addFavorite(RewardHelper.getCurrentTask())
            eventName = "uA_multipleScreens_favorite"
        }
        AnalyticsManager.logEventWithProperties(eventName, properties)
    }

    /**
     * requireNotNull throws inside the try when there is no task, so nothing is logged then. The
     * same holds for the two loggers below.
     */
    private fun logTaskExit(quitAction: String) {
        try {
            val taskExitProperties = HashMap<String, Any?>()
            taskExitProperties["Section Rank"] = requireNotNull(currentTask).rank
            taskExitProperties["Task Type"] = if (currentTask is ArticleTaskModel) "ARTICLE" else "MEDITATION"
            taskExitProperties["Task Title"] = requireNotNull(currentTask).title
            taskExitProperties["Day Number"] = requireNotNull(currentTask).journeySectionRank
            taskExitProperties["Quit Action"] = quitAction
            AnalyticsManager.logEventWithProperties("TASK_EXIT", taskExitProperties)
        } catch (e: Exception) {}
    }

    private fun logPageProgress(pageNumber: Int) {
        try {
            val taskProgressProperties = HashMap<String, Any?>()
            taskProgressProperties["Page Number"] = pageNumber
            taskProgressProperties["Section Rank"] = requireNotNull(currentTask).rank
            taskProgressProperties["Task Type"] = if (currentTask is ArticleTaskModel) "ARTICLE" else "MEDITATION"
            taskProgressProperties["Task Title"] = requireNotNull(currentTask).title
            taskProgressProperties["Day Number"] = requireNotNull(currentTask).journeySectionRank
            AnalyticsManager.logEventWithProperties("TASK_PROGRESS", taskProgressProperties)
        } catch (e: Exception) {}
    }

    /**
     * Unlike the two loggers above, the task type comes from getTaskType, and the 1-based day
     * offset is added.
     */
    private fun logEvent(eventName: String) {
        try {
            val taskCorrectnessProperties = HashMap<String, Any?>()
            taskCorrectnessProperties["Section Rank"] = requireNotNull(currentTask).rank
            taskCorrectnessProperties["Task Type"] = requireNotNull(currentTask).getTaskType()
            taskCorrectnessProperties["Task Title"] = requireNotNull(currentTask).title
            taskCorrectnessProperties["Day Number"] = requireNotNull(currentTask).journeySectionRank
            taskCorrectnessProperties["taskDayOffset"] = dayOffset + 1
            AnalyticsManager.logEventWithProperties(eventName, taskCorrectnessProperties)
        } catch (e: Exception) {}
    }

    /**
     * Clears RewardHelper's listener so it no longer reaches this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        RewardHelper.listener = null
        if (isMeditation) {
            unregisterReceiver(favoriteBroadcastReceiver)
        }
    }

    /**
     * Collects every fragment's non-empty contentJson under its node key and saves them for the
     * task. A failing fragment is skipped. This runs before super.onStop.
     */
    override fun onStop() {
        currentTask?.let {
            val responses = JSONObject()
            for ((key, value) in fragments) {
                try {
                    if (value.contentJson.length() > 0) {
                        responses.put(key, value.contentJson)
                    }
                } catch (e: Exception) {}
            }
            val journeyId = this.journeyId
            val userName = SharedPrefManager.getInstance().getUserName()
            viewModel.saveResponses(responses.toString(), it, userName, journeyId)
        }

        super.onStop()
    }

    /**
     * Hides the soft keyboard from whichever view holds focus.
     */
    override fun onPause() {
        super.onPause()
        val focusedView = currentFocus
        if (focusedView != null) {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                focusedView.windowToken,
                0
            )
        }
    }

    /**
     * Any playback speed above 1x shows the fast icon.
     */
    override fun onStart() {
        super.onStart()
        val speedIcon = if (SharedPrefManager.getInstance().getPlaybackSpeed() > 1f) {
            R.drawable.ic_speed_fast
        } else {
            R.drawable.ic_speed_normal
        }
        findViewById<ImageView>(R.id.icon3).setImageResource(speedIcon)
    }

    /**
     * Overload for the platform Fragment type. The casts through Any let the flow fragment check
     * compile against this parameter type.
     */
    override fun onAttachFragment(fragment: android.app.Fragment) {
        if ((fragment as Any) is ContentBaseFragment) {
            ((fragment as Any) as ContentBaseFragment).actionEventListener = this
        }
    }

    /**
     * Dimming fades dimView's alpha to 0, moves the background colour to content_dim and hides the
     * fragment container when the animation ends. It also switches to sticky immersive full
     * screen. Undimming reverses these steps and keeps only the layout flags.
     */
    override fun onDimEvent(event: DimEvent) {
        val animatorSet = AnimatorSet()
        val animDuration = resources.getInteger(R.integer.content_dim_duration)
        val isDimmed = event.isDim
        val containerVisibility = if (isDimmed) View.INVISIBLE else View.VISIBLE
        val alpha = if (isDimmed) 0f else 1f
        val colorRes = if (isDimmed) R.color.content_dim else R.color.content_undim
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(dimView, View.ALPHA, alpha),
            ObjectAnimator.ofArgb(backgroundView, "backgroundColor", resources.getColor(colorRes))
        )
        animatorSet.duration = animDuration.toLong()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fragmentContainer?.visibility = containerVisibility
            }
        })
        animatorSet.start()
        val decorView = window.decorView
        decorView.systemUiVisibility =
            if (isDimmed) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    // region Handle Rewards
    override fun onGiveReward(event: GiveRewardEvent) {
        // Rewards are processed only for tasks not completed before, or for the meditate-to-grow
        // flow.
        if (!isCompleted() || "meditate to grow" == userFlow) {
            RewardHelper.processCompletedRewards(applicationContext, viewModel.updateUserRewardsAndStreaksUseCase)
        }
    }

    override fun isActionAllowed(): Boolean = true

    /**
     * A flagged event marks a completion. A first completion on today's, not yet completed task,
     * outside the meditate-to-grow flow, enables rewards and runs handleTaskCompletion without
     * navigating. Any other flagged event either does the same or logs TASK_REDONE and navigates.
     * An unflagged event gives node rewards, now or once rewards load, then navigates.
     */
    override fun onActionEvent(event: ActionEvent) {
        if (event.flag) {
            lifecycleScope.launch { viewModel.syncTaskResult() }
            if (!isMeditation) {
                SharedPrefManager.saveBoolean(sharedPrefManager.context, "IS_ANY_ARTICLE_DONE", true)
                // A missing rank counts as 1, so only tasks of rank 2 or more mark the anchor
                // article as done.
                if ((currentTask?.rank ?: 1L) >= 2L) {
                    val manager = SharedPrefManager.getInstance()
                    SharedPrefManager.saveBoolean(manager.context, "KEY_IS_ANCHOR_ARTICLE_DONE", true)
                }
            }
        }
        eventService = if (isMeditation) "MEDITATION" else "ARTICLE"

        val isMeditateToGrowFlow = "meditate to grow" == userFlow
        val taskEventType = event.type
        if (!isMeditateToGrowFlow && event.flag && isToday && !isCompleted()) {
            rewardsEnabled = true
            setOverlayEnabled(true)
            // Article completions record their time and add the task to the user journey; other
            // tasks take the meditation branch.
            if (requireNotNull(currentTask).getTaskType() == JourneyTypeModel.ARTICLE().type) {
                val task = requireNotNull(currentTask)
                val journeyId = this.journeyId
                val journeySectionId = this.journeySectionId
                viewModel.registerCompletionTime(
                    task, journeyId, journeySectionId, dayOffset + 1, sectionRank, isRead, isFavoriteStart()
                )
                eventService = "ARTICLE"
                sharedPrefManager.putString(this, "LAST_EVENT", "ARTICLE")

                // Record the day offset of the second article completion
                val value = viewModel.userJourney.value
                // Stored when the active section rank is 1 and at least one task is already
                // completed.
                if (value != null && value.activeJourneySectionRank == 1L && value.tasksCompleted.size >= 1) {
                    sharedPrefManager.putInt("SECOND_ARTICLE_DONE_OFFSET", secondArticleOffset, sharedPrefManager.context)
                }
                val taskId = requireNotNull(currentTask).id!!
                val activeArticle = viewModel.userModel.value?.active?.get(JourneyTypeModel.ARTICLE())
                // The last argument is true unless the task was started from favourites; in that
                // case IS_FAVORITE_CURRENT_TASK decides, defaulting to true.
                viewModel.addTaskToUserJourney(
                    taskId,
                    activeArticle.toString(),
                    dayOffset + 1,
                    sectionRank,
                    isFavoriteStart().not() || intent.getBooleanExtra(
                        "IS_FAVORITE_CURRENT_TASK", true
                    )
                )
            } else if (!Utils.isListEmpty(rewards) && isToday || !isRewardsLoaded) {
                // Meditations enable rewards when rewards exist or are still loading. isToday is
                // already true in this branch.
                rewardsEnabled = true
                setOverlayEnabled(true)
                eventService = "MEDITATION"
                sharedPrefManager.putString(this, "LAST_EVENT", "MEDITATION")
            }
            handleTaskCompletion(taskEventType)
            // Clears the app's notifications with ids 3, 2 and 4.
            AtomNotificationManager.cancelNotification(3, this)
            AtomNotificationManager.cancelNotification(2, this)
            AtomNotificationManager.cancelNotification(4, this)
            logEvent("TASK_COMPLETED")
        } else {
            if (event.flag) {
                if (requireNotNull(currentTask).getTaskType() == JourneyTypeModel.ARTICLE().type) {
                    val task = requireNotNull(currentTask)
                    val journeyId = this.journeyId
                    val journeySectionId = this.journeySectionId
                    viewModel.registerCompletionTime(
                        task, journeyId, journeySectionId, dayOffset + 1, sectionRank, isRead, isFavoriteStart()
                    )
                }
                // Repeated completions still go through the reward path when rewards exist or are
                // still loading. Returning here skips navigation.
                if (!Utils.isListEmpty(rewards) || !isRewardsLoaded) {
                    rewardsEnabled = true
                    setOverlayEnabled(true)
                    eventService = "MEDITATION"
                    sharedPrefManager.putString(this, "LAST_EVENT", "MEDITATION")
                    handleTaskCompletion(taskEventType)
                    return
                }
                logEvent("TASK_REDONE")
            } else {
                // Before the rewards load, the event type is queued; handleTaskCompletion replays
                // it later.
                if (isRewardsLoaded) {
                    giveFlowRewards(taskEventType)
                } else {
                    pendingRewards.add(taskEventType)
                }
            }
            // Reached for unflagged events and for repeats that ended with TASK_REDONE.
            changeFragment(event)
        }
    }

    /**
     * A null value removes the key instead of storing it.
     */
    override fun put(key: String, value: String?) {
        if (value == null) {
            StateStore.entries.remove(key)
        } else {
            StateStore.entries[key] = value
        }
    }

    override fun get(key: String): String? = StateStore.entries[key]
    // endregion
    // region On Actions
    override fun onCloseClick() {
        if (isMeditation) {
            viewModel.isQuit.value = true
        }
        logTaskExit("lost reward quit")
        val properties = LinkedHashMap<String, Any?>()
        if (isMeditation) {
            AnalyticsManager.logEvent("uC_playMeditationScreen_exitButtonPopUp_exitCrossButton")
        } else {
            properties["articleTitle"] = currentTask?.title.toString()
            properties["articleScreenNumber"] = 1
            properties["taskPositionOnHomeScreen"] = specialSectionRank
            properties["articleStatus"] = if (isCompleted()) "completedBefore" else "toBeCompleted"
            properties["buttonText"] = "QUIT"
            AnalyticsManager.logEventWithProperties("uC_articleScreen_exitArticlePopUp_exitArticleButton", properties)
        }
        val questions = viewModel.quitSurvey
        if (questions != null) {
            // A failure to start the survey is swallowed, and the screen stays open.
            runCatching {
                val intent = Intent(this, FullScreenSurveyActivity::class.java).apply {
                    putExtra("com.lorberia.thrive.screens.survey.FULL_SCREEN_SURVEY", questions as Parcelable)
                }
                surveyResult.launch(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.stay)
            }
        } else {
            navigateToHome()
        }
    }

    /**
     * Cancelling the turn-off dialog turns all reminders back on; confirming turns them off.
     */
    override fun onCancel() {
        lifecycleScope.launch { viewModel.toggleAllReminders(true) }
    }

    override fun onConfirm() {
        lifecycleScope.launch { viewModel.toggleAllReminders(false) }
    }

    override fun onContinueClick() {
        logEvent("TASK_CONTINUE")
        val properties = LinkedHashMap<String, Any?>()
        if (!isMeditation) {
            properties["articleTitle"] = currentTask?.title.toString()
            properties["articleScreenNumber"] = 1
            properties["taskPositionOnHomeScreen"] = specialSectionRank
            properties["articleStatus"] = if (isCompleted()) "completedBefore" else "toBeCompleted"
            properties["buttonText"] = "CANCEL"
            AnalyticsManager.logEventWithProperties("uC_articleScreen_exitArticlePopUp_continueReadingButton", properties)
        }
    }
    // endregion

    private fun initRewards() {
        // Precondition: currentTask and the journey ids are set. rewardMap is still empty here;
        // fetchRewards fills this same instance later.
        RewardHelper.initialize(
            rewardMap!!, requireNotNull(currentTask), journeyId, journeySectionId, startTime, sectionRank,
            this
        )
        val manager = SharedPrefManager.getInstance()
        manager.putString(manager.context, "JOURNEY_TITLE", requireNotNull(currentTask).journeyTitle)
        // Loads the quit survey that onCloseClick and navigateToHome read.
        viewModel.getQuitSurvey(requireNotNull(currentTask))
    }

    /**
     * Turns a completion into rewards. It waits for the rewards to load and grants the node
     * rewards and the COMPLETION reward. It then moves the session's rewards into userRewards,
     * merges the totals into the game progress, saves the result, syncs it and opens the reward
     * screen.
     */
    private fun handleTaskCompletion(taskEventType: TaskEventType) {
        // The event type is queued as well as retried, so on the rerun the queue is not empty and
        // every queued type is replayed.
        if (!isRewardsLoaded) {
            pendingRewards.add(taskEventType)
            // Retry once the rewards have been loaded
            lifecycleScope.launch {
                // Polls every 100 ms inside lifecycleScope. For example, rewards that load after
                // 250 ms are seen on the third check. If the activity is destroyed, the loop ends
                // with it.
                while (!isRewardsLoaded) delay(100)
                handleTaskCompletion(taskEventType)
            }
            return
        }
        // rewardedFlowKeys already holds the nodes rewarded by the first type, so later types
        // grant only for nodes not yet rewarded.
        if (pendingRewards.isNotEmpty()) {
            for (pendingType in pendingRewards) {
                giveFlowRewards(pendingType)
            }
        } else {
            giveFlowRewards(taskEventType)
        }
        // Quiz HC is added once, onto the first non-streak HC reward in the map's iteration order.
        // For example, task HC 5 with quiz values 1 and 2 becomes 8.
        gameSession?.userRewards?.let { sessionRewards ->
            var quizHcAdded = false
            for ((_, reward) in sessionRewards) {
                if (!quizHcAdded && reward.rewardType == RewardType.HC
                    && reward.rewardReferenceType != RewardReferenceType.STREAK
                ) {
                    // Quiz HC earned in this session is added once, onto the first non-streak HC
                    // reward.
                    val quizHc = viewModel.quizHcEarned.value?.values?.sum() ?: 0L
                    reward.quantity = reward.quantity + quizHc.toInt()
                    quizHcAdded = true
                }
            }
        }
        // The COMPLETION reward is granted once per call, on top of the node rewards.
        GameUtil.giveReward(requireNotNull(gameSession), TaskEventType.COMPLETION, requireNotNull(rewardMap))
        prefManager.saveGameSession(gameSession)
        // Copies the rewards out and then saves an empty session. initialize restores the session
        // from preferences, so rewards left in it would be counted again on the next run.
        userRewards!!.clear()
        for ((_, reward) in gameSession!!.userRewards) {
            userRewards!!.add(reward)
        }
        gameSession!!.userRewards = HashMap()
        prefManager.saveGameSession(gameSession)
        rewardQuantities = HashMap()
        // Adds quantities per reward type. For example, two HC rewards of 5 and 3 give "HC" = 8.
        for (reward in userRewards!!) {
            val key = reward.rewardType.toString()
            val current = if (rewardQuantities!!.containsKey(key)) rewardQuantities!![key]!! else 0L
            rewardQuantities!![key] = current + reward.quantity
        }
        // When the held progress has no quantities, the stored progress or a new empty one is
        // used.
        if (userGameProgress?.rewardQty.isNullOrEmpty()) {
            userGameProgress = sharedPrefManager.getUserGameProgress() ?: UserGameProgress()
        }
        // Adds the stored totals. For example, a session HC of 8 and a stored HC of 100 give 108.
        if (!userGameProgress?.rewardQty.isNullOrEmpty()) {
            val rewardQty = requireNotNull(userGameProgress?.rewardQty)
            for ((key, quantity) in rewardQty) {
                val current = if (rewardQuantities!!.containsKey(key)) rewardQuantities!![key]!! else 0L
                rewardQuantities!![key] = current + quantity
            }
        }
        // Only streaks marked isSyncToServer are copied into the progress and sent to the server.
        val streaksToSync = HashMap<String, UserStreak>()
        if (!Utils.isMapEmpty(requireNotNull(gameSession).streakCount)) {
            for ((key, streak) in requireNotNull(gameSession).streakCount) {
                val isSyncToServer = streak.isSyncToServer
                if (isSyncToServer != null && isSyncToServer == true) {
                    streaksToSync[key] = streak
                }
            }
        }
        if (userGameProgress!!.rewardQty == null) {
            userGameProgress!!.rewardQty = HashMap()
        }
        if (userGameProgress!!.userStreaks == null) {
            userGameProgress!!.userStreaks = HashMap()
        }
        // The combined totals overwrite the progress quantities per key.
        for ((key, value) in rewardQuantities!!) {
            userGameProgress!!.rewardQty?.put(key, value)
        }
        for ((key, streak) in streaksToSync) {
            userGameProgress!!.userStreaks?.put(key, streak)
        }
        // Keep the highest known quantity of each reward
        var savedRewardQty: Map<String, Long> = prefManager.getUserGameProgress()?.rewardQty ?: emptyMap()
        // Each quantity becomes the higher of the new value and the saved one. For example, new
        // 108 and saved 120 keep 120. The result has only the keys of the new quantities.
        userGameProgress?.rewardQty?.let { rewardQty ->
            savedRewardQty = rewardQty.map { (key, value) ->
                key to maxOf(value, savedRewardQty[key] ?: 0L)
            }.toMap()
        }
        userGameProgress?.rewardQty = savedRewardQty.toMutableMap()
        prefManager.saveUserGameProgress(userGameProgress)
        rewardQuantities?.putAll(savedRewardQty)
        // Runs on the IO dispatcher in the application scope rather than lifecycleScope, so
        // finishing this screen does not cancel it.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            viewModel.updateUserGameProgress(userGameProgress, streaksToSync)
        }
        val pendingIntent = nextIntent
        showRewardScreen(pendingIntent ?: createRewardIntent())
    }

    /**
     * Decides whether to continue now. Tasks not for today, or with queued next articles, continue
     * when a special journey id is set. Otherwise a meditation's first attempt only shows the
     * toast and prepares the intent; for example, the second attempt proceeds. When rewards are
     * enabled, eventManager is asked once; a null status launches the next activity directly.
     */
    override fun showRewardScreen(intent: Intent) {
        val canProceed: Boolean
        if ((!isToday || nextArticleTasks.isNotEmpty()) && !specialJourneyId.isNullOrEmpty()) {
            canProceed = true
        } else if (currentTask is MeditationTaskModel && toastShownCount < 1) {
            toastShownCount++
            AtomToast.makeToast(applicationContext, getString(R.string.please_wait), null).show()
            val properties = LinkedHashMap<String, Any?>()
            properties["nextArticleTask"] = nextArticleTasks.joinToString(", ")
            properties["specialArticleJourneyId"] = specialJourneyId
            AnalyticsManager.logEventWithProperties("sR_xpGainedScreen_toast", properties)
            canProceed = false
        } else {
            canProceed = true
        }
        if (rewardsEnabled && canProceed) {
            val status = presenterStatus
                ?: eventManager.trackEvent(eventService, this, startForResult, requireNotNull(currentTask))
            presenterStatus = status
            if (status == null) {
                launchNextActivity(intent)
            }
        } else {
            prepareNextIntent(intent)
        }
    }

    /**
     * Picks the start node. Widget starts use the first audio node, in the JSON's key order, whose
     * onComplete taskEventType is MEDITATION_COMPLETION, and throw when none exists. Everything
     * else starts at "$start". A missing fragment throws at the transaction, and setupContent
     * catches it.
     */
    private fun showStartFragment() {
        val startKey: String
        if (isFromWidget()) {
            val currentContent = requireNotNull(content)
            val flow = JSONObject(currentContent.content).getJSONObject("flow")
            var meditationKey: String? = null
            val keys = flow.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val node = flow.getJSONObject(key)
                if (node.getString("type") == "audio") {
                    val onComplete = node.getJSONObject("data").optJSONObject("onComplete")
                    if (onComplete != null && onComplete.getString("taskEventType") == "MEDITATION_COMPLETION") {
                        meditationKey = key
                        break
                    }
                }
            }
            startKey = meditationKey ?: throw Exception("No Meditation Screen Found")
        } else {
            startKey = "\$start"
        }
        val fragment: Fragment? = fragments[startKey]
        if (fragment != null) {
            if (fragment !is ContentAudioFragment) {
                setTopButtonsVisibility(closeVisible = false, backVisible = true)
            }
            if (fragment is ContentBaseFragment) {
                updateActionButtons(fragment)
            }
        }
        // The start fragment is not added to the back stack, so a back press from it never pops a
        // fragment transaction.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment!!, null)
            .commit()

        flowStack.push(startKey)
        setupProgress(startKey)

        for ((_, url) in imageUrls) {
            // Start images are only preloaded; their cache keys are not saved to preferences.
            preloadImageDrawable(url, false)
        }
    }

    /**
     * The in-screen back control. Articles step back one node when more than one is on the stack
     * and the top is not locked, or is a quiz result. Otherwise a meditation's voice prompt,
     * finishing, or the exit dialog follows. Preference screens are closed instead.
     */
    fun handleBack() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment !is PreferencesVoiceFragment && fragment !is PreferencesMusicSoundFragment &&
            fragment !is PreferencesDurationFragment && fragment !is PreferencesSilenceFragment
        ) {
            if (fragment is ContentAudioFragment) {
                val properties = LinkedHashMap<String, Any?>()
                properties["articleTitle"] = currentTask?.title.toString()
                properties["articleScreenNumber"] = 1
                properties["taskPositionOnHomeScreen"] = specialSectionRank
                properties["articleStatus"] = if (isCompleted()) "completedBefore" else "toBeCompleted"
                AnalyticsManager.logEventWithProperties("pU_articleScreen_exitArticlePopup", properties)
            }
            // For example, with [$start, a, b] and b unlocked, the stack becomes [$start, a], page
            // 2 is logged and the progress bar shows a.
            if (!flowStack.empty() && flowStack.size > 1) {
                val top = flowStack.peek()
                if ((navigationLocks[top] == null || fragment is ContentQuizResultFragment) && !isMeditation) {
                    flowStack.pop()
                    logPageProgress(flowStack.size)
                    setupProgress(flowStack.peek())
                    // Reverses the fragment transaction that changeFragment added to the back
                    // stack.
                    super.onBackPressed()
                    return
                }
            }
            if (isMeditation && (isFromOnboarding || !sharedPrefManager.preferences.getBoolean("MED_QUIT_VOICE_SHOWN", false)) && fragment is ContentAudioFragment) {
                if (fragment.shouldShowVoiceDialog()) {
                    fragment.showVoicePreferences(true)
                    return
                }
            }
            // Articles with an empty session finish unless the fragment consumes the press.
            // Meditations and sessions holding rewards get the exit dialog.
            if (Utils.isMapEmpty(gameSession?.userRewards) && !isMeditation) {
                if (fragment !is OnBackPressedListener || !fragment.handleBackPress()) {
                    logTaskExit("back button")
                    hideKeyboardInActivity()
                    finish()
                }
            } else {
                showExitDialog()
            }
            return
        }
        setupProgress(flowStack.peek())
        supportFragmentManager.popBackStack(
            "PREF_FRAGMENT",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /**
     * Each key of the JSON "flow" object becomes a fragment built by ContentFragmentFactory,
     * numbered from 1 in key order. Articles mark every node's data with tapToNavigate. Audio
     * nodes get the saved JOURNEY_TITLE as their artist.
     */
    private fun parseFlow(json: String) {
        val artist = prefManager.preferences.getString("JOURNEY_TITLE", "")
        val flowName = userFlow
        val tapToNavigate = !isMeditation
        val parsed = HashMap<String, ContentBaseFragment>()
        val flow = JSONObject(json).getJSONObject("flow")
        val keys = flow.keys()
        var index = 0
        while (keys.hasNext()) {
            val key = keys.next()
            val node = flow.getJSONObject(key)
            val type = node.getString("type")
            val data = node.getJSONObject("data")
            if (tapToNavigate) {
                data.put("tapToNavigate", true)
            }
            val flowData = ContentFragmentDataFactory.parseFlowData(type, data)
            if (flowData is Flow.AudioFlowData) {
                flowData.artist = artist
            }
            // The first audio node is skipped in favour of the second one
            if (flowData is Flow.TextFlowData) {
                // Only text, image-text and text-image-text actions are redirected from audio_1 to
                // audio_2; actions of other node types keep their targets.
                for (action in flowData.actions.orEmpty().filterNotNull()) {
                    if (action.next.equals("audio_1")) action.next = "audio_2"
                }
            }
            if (flowData is Flow.ImageTextFlowData) {
                for (action in flowData.actions.orEmpty().filterNotNull()) {
                    if (action.next.equals("audio_1")) action.next = "audio_2"
                }
            }
            if (flowData is Flow.TextImageTextFlowData) {
                for (action in flowData.actions.orEmpty().filterNotNull()) {
                    if (action.next.equals("audio_1")) action.next = "audio_2"
                }
            }
            // The index is raised before the factory call, so the first node gets 1.
            index++
            parsed[key] = ContentFragmentFactory.createFragment(index, key, type, flowData, flowName)
        }
        fragments.putAll(parsed)
        for ((_, fragment) in fragments) {
            if (fragment is ContentAudioFragment) {
                hasAudioFragment = true
                break
            }
        }
        // Expects splitFlowPaths to return at least two paths, primary then secondary. Fewer throws,
        // and setupContent catches it.
        flowPath = ContentFragmentManager.splitFlowPaths(json)[0] as FlowPath
        secondaryFlowPath = ContentFragmentManager.splitFlowPaths(json)[1] as FlowPath
        // Holds the keys of nodes whose navigation is hidden. setupProgress and handleBack read
        // it.
        @Suppress("UNCHECKED_CAST")
        navigationLocks.putAll(ContentFragmentManager.getHiddenBackButtons(json) as Map<String, Boolean>)
        @Suppress("UNCHECKED_CAST")
        imageUrls.putAll(ContentFragmentManager.getImageIds(json) as Map<String, String>)
    }

    /**
     * For every key on flowStack that has not been rewarded, one reward of the given type is
     * granted and the key is marked. After each grant, the sum of all HC rewards in the session is
     * posted as hcEarned. For example, with [$start, a] and $start already rewarded, only a
     * grants.
     */
    private fun giveFlowRewards(taskEventType: TaskEventType) {
        if (!flowStack.empty() && flowStack.size != 0) {
            for (key in flowStack.toList()) {
                if (!rewardedFlowKeys!!.contains(key)) {
                    rewardedFlowKeys!!.add(key)
                    GameUtil.giveReward(requireNotNull(gameSession), taskEventType, requireNotNull(rewardMap))
                    gameSession?.userRewards?.let { sessionRewards ->
                        var hcTotal = 0L
                        for ((_, userReward) in sessionRewards) {
                            if (userReward.rewardType == RewardType.HC) {
                                hcTotal += userReward.quantity.toLong()
                                viewModel.hcEarned.postValue(hcTotal)
                            }
                        }
                    }
                    // The session is saved after every grant, so granted rewards survive if the
                    // screen is killed.
                    prefManager.saveGameSession(gameSession)
                }
            }
        }
    }

    /**
     * The path number for the node (1-based) picks the path from the primary set, else from the
     * secondary set. The step is the node's position plus one; for example, y in [x, y, z] shows
     * step 2 of 3. A node on neither set slides the bar up while fading it out over 500 ms, then
     * hides it.
     */
    private fun setupProgress(nodeKey: String) {
        // Update step progress bar
        if (flowPath!!.nodePathIDMap[nodeKey] != null) {
            progressBar.alpha = 1.0f
            progressBar.visibility = View.VISIBLE
            val activePath =
                flowPath!!.paths[flowPath!!.nodePathIDMap[nodeKey]!!.toInt() - 1]
            val currentNodeIndex = activePath.nodes.indexOf(nodeKey)
            val pathSize = activePath.nodes.size
            progressBar.max = pathSize
            progressBar.step = currentNodeIndex + 1
        } else if (secondaryFlowPath!!.nodePathIDMap[nodeKey] != null) {
            progressBar.alpha = 1.0f
            progressBar.visibility = View.VISIBLE
            val activePath =
                secondaryFlowPath!!.paths[secondaryFlowPath!!.nodePathIDMap[nodeKey]!!.toInt() - 1]
            val currentNodeIndex = activePath.nodes.indexOf(nodeKey)
            progressBar.step = currentNodeIndex + 1
            progressBar.max = activePath.nodes.size
        } else {
            progressBar.animate().translationY(-progressBar.height.toFloat()).alpha(0.0f)
                .setDuration(500).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        progressBar.visibility = View.GONE
                    }
                })
        }

        // Show navigation buttons if required
        var showNavigation = true
        // Quiz result nodes ignore navigation locks; any other node with a true lock hides
        // navigation.
        if (fragments[nodeKey] !is ContentQuizResultFragment) {
            if (navigationLocks[nodeKey] != null && navigationLocks[nodeKey] != false) {
                showNavigation = false
            }
        }
        // Meditations never show navigation. Onboarding flows also hide it on the start node and
        // on audio nodes.
        if (!showNavigation || isMeditation) {
            navLayout!!.visibility = View.INVISIBLE
        } else {
            navLayout!!.visibility = View.VISIBLE
        }
        if (isFromOnboarding && "\$start" == nodeKey) {
            navLayout?.visibility = View.INVISIBLE
        }
        if (fragments[nodeKey] is ContentAudioFragment && isFromOnboarding) {
            navLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Articles with no HC at all, counting quiz HC, finish directly. Otherwise DialogLostReward
     * opens with the flow type and the total HC, added to the back stack so back dismisses it. The
     * navigationExitCross event is logged in both cases.
     */
    private fun showExitDialog() {
        val hcEarned = viewModel.hcEarned.value ?: 0L
        val quizHc = viewModel.quizHcEarned.value?.values?.sum() ?: 0L
        val totalHc = hcEarned + quizHc
        if (totalHc <= 0L && !isMeditation) {
            finish()
        } else {
            val dialog = DialogLostReward()
            val arguments = Bundle()
            arguments.putBoolean("isMeditation", isMeditation)
            arguments.putLong("earnedHc", totalHc)
            dialog.arguments = arguments
            dialog.listener = this
            lostRewardDialog = dialog
            val transaction = supportFragmentManager.beginTransaction()
            val previous = supportFragmentManager.findFragmentByTag("dialog")
            if (lostRewardDialog?.isAdded == true && previous != null) {
                transaction.remove(previous)
            }
            transaction.addToBackStack(null)
            lostRewardDialog?.show(transaction, "dialog")
            if (isMeditation) {
                AnalyticsManager.logEvent("pU_playMeditationScreen_exitButtonPopUp")
            } else {
                val properties = LinkedHashMap<String, Any?>()
                properties["Title"] = currentTask?.title.toString()
                properties["articleScreenNumber"] = 1
                properties["taskPositionOnHomeScreen"] = specialSectionRank
                properties["articleStatus"] = if (isCompleted()) "completedBefore" else "toBeCompleted"
                AnalyticsManager.logEventWithProperties("pU_articleScreen_exitArticlePopup", properties)
            }
        }
        val properties = LinkedHashMap<String, Any?>()
        properties["articleTitle"] = currentTask?.title.toString()
        properties["articleScreenNumber"] = 1
        properties["taskPositionOnHomeScreen"] = specialSectionRank
        properties["articleStatus"] = if (!isCompleted()) "toBeCompleted" else "completedBefore"
        AnalyticsManager.logEventWithProperties("uC_articleScreen_navigationExitCross", properties)
    }

    /**
     * Only one dialog with this tag is shown at a time. Keys in extraProps replace the built-in
     * ones because they are added last. Retry finishes the screen only when isRequired is true.
     */
    fun showNoInternetDialog(isRequired: Boolean = true, extraProps: Map<String, Any?> = emptyMap()) {
        if (supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") != null) {
            return
        }
        val properties = mutableMapOf<String, Any?>(
            "taskType" to currentTask?.taskType,
            "taskTitle" to currentTask?.title,
            "taskID" to currentTask?.id,
            "journeyID" to currentTask?.journeyId,
            "journeySectionRank" to currentTask?.journeySectionRank,
            "journeyTitle" to currentTask?.journeyTitle,
            "offset" to dayOffset,
            "isRequired" to isRequired
        )
        properties.putAll(extraProps)
        val dialog = DialogNoInternet.newInstance(
            object : DialogNoInternet.OnClickListener {
                override fun onRetry() {
                    if (isRequired) finish()
                }

                override fun cancel() {}
            },
            "ContentFlowActivity",
            properties
        )
        dialog.show(supportFragmentManager, "NO_INTERNET_DIALOG")
    }

    /**
     * Skips blank or already cached URLs. Glide loads by the derived cache key, keeps the decoded
     * resource on disk and, when saveToDisk is set, records the key and URL in preferences.
     * Returning false from both callbacks leaves Glide's own handling in place.
     */
    private fun preloadImageDrawable(url: String, saveToDisk: Boolean) {
        if (!Utils.isImageCached(this, url) && !url.isBlank()) {
            val cacheKey: String = Utils.getImageKey(this, url)
            val builder = Glide.with(applicationContext).asDrawable()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (saveToDisk) {
                            sharedPrefManager.putString(this@ContentFlowActivity, cacheKey, url)
                        }
                        return false
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(cacheKey)
            builder.preload()
        }
    }

    /**
     * Takes the first audio fragment in the fragments map's iteration order and returns its data
     * title, or null when there is no audio node. The audioArticle declared inside is local and
     * does not touch the field.
     */
    fun getAudioTitle(): String? {
        var audioArticle = false

        val values = fragments.values.toMutableList()

        val value = values.find { it is ContentAudioFragment }

        var title: String? = null

        if (value != null) {
            audioArticle = true

            val data = value.arguments?.getParcelable<Flow.AudioFlowData>("data")

            if (data != null) {
                title = data.title
            }
        }

        return if (audioArticle) title
        else null
    }

    /**
     * Builds the reward screen intent from the current flow state. KEY_TITLE is the audio title
     * for meditations, and KEY_ARTICLE_PAGE is the number of visited nodes. prepareNextIntent may
     * later overwrite several of these extras with its own values.
     */
    fun createRewardIntent(): Intent {
        return Intent(this, RewardActivity::class.java).apply {
            if (RewardActivity::class.java == RewardActivity::class.java) {
                putExtra(
                    "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_FROM_WIDGET",
                    isFromWidget()
                )
                putExtra(
                    "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_CURRENT_TASK_BONUS",
                    currentTask?.isBonusTask ?: false
                )
                putParcelableArrayListExtra("INTENT_USER_REWARDS", userRewards)
                putExtra("KEY_CAL_SELECTED_POSITION", intent.getIntExtra("KEY_CAL_SELECTED_POSITION", -1))
                putExtra(
                    "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
                    isRepeatingTask
                )
                putParcelableArrayListExtra("INTENT_REWARDS", rewards)
                putExtra("endSectionNumber", 0)
                putExtra("KEY_TYPE", isMeditation)
                val title: String? = if (isMeditation) getAudioTitle() else currentTask?.title
                putExtra("KEY_TITLE", title)
                putExtra("KEY_JOURNEYSECTIONID", journeySectionId)
                putExtra("KEY_JOURNEY_TITLE", currentTask?.title)
                putExtra("KEY_ISTODAY", isToday)
                putExtra("KEY_IS_TASK_COMPLETED", isCompleted())
                putExtra("TASK_DAY_OFFSET", this@ContentFlowActivity.dayOffset)
                putExtra("KEY_ARTICLE_PAGE", flowStack.size)
                putExtra("KEY_JOURNEY", this@ContentFlowActivity.journeyId)
                putExtra("KEY_JOURNEYSECTIONRANK", sectionRank)
                putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticleTasks)
                putExtra("KEY_RECENT_TASK_IN_PROGRESS", currentTask)
                putExtra("KEY_MEDITATION", isMeditation)
                putExtra("KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK", specialSectionRank)
                putExtra("KEY_SPECIAL_ARTICLE_JOURNEYID", specialJourneyId)
            } else {
                putParcelableArrayListExtra("INTENT_TREES", treeList)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }

    /**
     * Every call also points the close button at showExitDialog.
     */
    private fun setTopButtonsVisibility(closeVisible: Boolean, backVisible: Boolean) {
        val backButton = findViewById<View>(R.id.back_view)
        val closeButton = findViewById<View>(R.id.stopButton)
        backButton.visibility = if (backVisible) View.VISIBLE else View.GONE
        closeButton.visibility = if (closeVisible) View.VISIBLE else View.GONE
        closeButton.setOnClickListener { showExitDialog() }
    }

    /**
     * RewardHelper asks this before acting on rewards.
     */
    override fun isRewardReady(): Boolean {
        return isRewardsLoaded
    }

    private fun setActionButtonsVisibility(visibility: Int) {
        favoriteButton.visibility = visibility
        notificationButton.visibility = visibility
        shareButton.visibility = visibility
    }

    /**
     * The audio page hides the app's bottom navigation while its player shows ([hide]) and shows it again at the
     * meditation's end. This screen has no bottom navigation (home's is HomeActivity's), so nothing changes here.
     */
    fun toggleBottomBar(hide: Boolean, animate: Boolean) {}

    /**
     * Enabling shows the overlay in front and makes it clickable, so it swallows touches; dimView
     * keeps its current visibility. Disabling hides the overlay and forces dimView visible.
     */
    private fun setOverlayEnabled(enabled: Boolean) {
        val visibility = if (enabled) View.VISIBLE else View.GONE
        val dim = requireNotNull(dimView)
        dim.visibility = if (enabled) dim.visibility else View.VISIBLE
        overlayView!!.visibility = visibility
        overlayView!!.bringToFront()
        overlayView!!.isClickable = enabled
    }

    /**
     * Favourite, notification and share stay visible only on article nodes that are not audio or
     * quiz screens. One journey matched by id hides them on its rank-2 task while sectionRank is
     * at most 1.
     */
    private fun updateActionButtons(fragment: ContentBaseFragment) {
        val mediaFragments = listOf(
            ContentAudioFragment::class.java, ContentQuizFragment::class.java,
            ContentQuizResultFragment::class.java, ContentQuizInputFragment::class.java,
            ContentTextQuizFragment::class.java
        )
        val isMediaFragment = mediaFragments.any { it.isInstance(fragment) }
        if (currentTask?.journeyId == "cohort_anchor_habit_article_9532e8f6-cb54-11eb-b8bc-0242ac130003" && sectionRank <= 1L) {
            if (currentTask != null && currentTask!!.rank == 2L) {
                setActionButtonsVisibility(View.GONE)
                return
            }
        }
        if (!isMediaFragment && !isMeditation) {
            setActionButtonsVisibility(View.VISIBLE)
            return
        }
        setActionButtonsVisibility(View.GONE)
    }

    /**
     * Shows the fragment of the next node of the flow
     */
    private fun changeFragment(event: ActionEvent) {
        // "$finish" ends the screen. An unknown key does nothing.
        val dest = event.name
        if ("\$finish" == dest) {
            finish()
            return
        }
        val fragment: ContentBaseFragment? = fragments[dest]
        if (fragment != null) {
            updateActionButtons(fragment)
            val audioFragment: Boolean = fragment is ContentAudioFragment
            if (!audioFragment) {
                setTopButtonsVisibility(closeVisible = false, backVisible = true)
            }
            // Audio nodes get a callback that restores the top buttons and saves the fragment's
            // journey preferences as the active ones.
            if (audioFragment) {
                audioFragmentOpened = true
                val contentAudioFragment = if (audioFragment) fragment as ContentAudioFragment else null
                contentAudioFragment?.audioCallback = object : ContentAudioFragmentCallback {
                    override fun onAction() {
                        setTopButtonsVisibility(closeVisible = false, backVisible = true)
                        contentAudioFragment?.journeyPreferences?.let { viewModel.updateActivePreferences(prefManager, it) }
                    }
                }
            }
            fragment.arguments?.putParcelableArrayList("INTENT_REWARDS", rewards)
            setupProgress(dest)
            val transaction = supportFragmentManager.beginTransaction()
            if (isMeditation) {
                transaction.setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            } else {
                transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }
            // Added to the back stack, so handleBack's super.onBackPressed returns to the previous
            // node. A revisited key is shown again, but flowStack does not grow; for example,
            // [$start, a] stays size 2.
            transaction.replace(R.id.fragment_container, fragment, null)
            transaction.addToBackStack(null)
            transaction.commit()
            if (!flowStack.contains(dest)) flowStack.add(dest)
            logPageProgress(flowStack.size)
        }
    }

    /**
     * In a ConstraintLayout a size of 0 means match constraints. The parent of rootLayout must be
     * a ConstraintLayout, otherwise the cast throws.
     */
    private fun collapseRootLayout() {
        val params = rootLayout!!.layoutParams as ConstraintLayout.LayoutParams
        params.width = 0
        params.height = 0
        rootLayout!!.layoutParams = params
    }

    private fun expandRootLayout() {
        val params = rootLayout?.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = 0
        rootLayout!!.layoutParams = params
    }

    /**
     * Preference screens, and audio nodes without an action, get the full-width layout; all other
     * nodes get the collapsed one. An audio fragment without "data" throws.
     */
    private fun updateRootLayout(fragment: Fragment?) {
        if (fragment is PreferencesVoiceFragment || fragment is PreferencesMusicSoundFragment
            || fragment is PreferencesDurationFragment || fragment is PreferencesSilenceFragment
        ) {
            expandRootLayout()
        } else if (fragment !is ContentAudioFragment) {
            collapseRootLayout()
        } else {
            val data: Flow.AudioFlowData = requireNotNull(fragment.arguments?.getParcelable("data"))
            if (data.action != null) {
                collapseRootLayout()
            } else {
                expandRootLayout()
            }
        }
    }

    /**
     * Runs only once both the content and the streaks are in. It asks for the task id followed by
     * "::" and the TASK reference type, then one such id per streak with STREAK. A failed load
     * gives an empty list, yet isRewardsLoaded still becomes true, so waiting completions continue
     * without rewards.
     */
    fun fetchRewards() {
        if (isContentLoaded && isStreaksFetched) {
            val rewardIds = ArrayList<String>()
            rewardIds.add(requireNotNull(currentTask).id + "::" + RewardReferenceType.TASK)
            streaks?.let {
                for (streak in it) {
                    rewardIds.add(streak.id + "::" + RewardReferenceType.STREAK)
                }
            }
            lifecycleScope.launch {
                rewardMap?.let { GameUtil.processRewards(viewModel.getRewards(rewardIds).dataOrNull().orEmpty(), it) }
                isRewardsLoaded = true
            }
        }
    }

    /**
     * Collects the stale streak types among the four checked. With none stale, the streaks count
     * as fetched and rewards load at once. Otherwise fetchStreaksFor runs in lifecycleScope, and
     * rewards wait until isStreaksFetched is true again and fetchRewards runs.
     */
    fun fetchStreaks() {
        isStreaksFetched = false
        val streakTypes: MutableList<StreakType> = ArrayList()
        if (Utils.isStreakStale(StreakType.PAGE_READ)) streakTypes.add(StreakType.PAGE_READ)
        if (Utils.isStreakStale(StreakType.TASK)) streakTypes.add(StreakType.TASK)
        if (Utils.isStreakStale(StreakType.MEDITATION)) streakTypes.add(StreakType.MEDITATION)
        if (Utils.isStreakStale(StreakType.QUIZ_ANSWERED)) streakTypes.add(StreakType.QUIZ_ANSWERED)
        if (streakTypes.isEmpty()) {
            isStreaksFetched = true
            fetchRewards()
        } else {
            lifecycleScope.launch { fetchStreaksFor(this@ContentFlowActivity, streakTypes) }
        }
    }

    /**
     * Resizes the root layout for whichever fragment became visible.
     */
    override fun onFragmentVisible(flowFragment: ContentBaseFragment) {
        updateRootLayout(flowFragment)
    }

    /**
     * Passes the loaded quit survey along to HomeActivity and closes this screen.
     */
    private fun navigateToHome() {
        Intent(this, HomeActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(
                "com.lorberia.thrive.screens.content.ContentFlowActivity.TASK_QUIT_SURVEY",
                viewModel.quitSurvey
            )
            startActivity(this)
        }
        finish()
    }

    /**
     * Uses the same gate and the same toast counter as showRewardScreen. The intent is always
     * prepared first, so it carries the flow extras even when nothing launches. Onboarding flows
     * go home. When home is loaded, or for non-widget starts that are not widget bonuses,
     * cardIntent starts only if the reward screen is enabled or the task is an article. Any other
     * start goes home. The screen finishes in every enabled case.
     */
    fun launchNextActivity(cardIntent: Intent) {
        val canLaunch: Boolean
        if ((!isToday || nextArticleTasks.isNotEmpty()) && !specialJourneyId.isNullOrEmpty()) {
            canLaunch = true
        } else if (currentTask is MeditationTaskModel && toastShownCount < 1) {
            toastShownCount++
            AtomToast.makeToast(applicationContext, getString(R.string.please_wait), null).show()
            val properties = LinkedHashMap<String, Any?>()
            properties["nextArticleTask"] = nextArticleTasks.joinToString(", ")
            properties["specialArticleJourneyId"] = specialJourneyId
            AnalyticsManager.logEventWithProperties("sR_xpGainedScreen_toast", properties)
            canLaunch = false
        } else {
            canLaunch = true
        }

        prepareNextIntent(cardIntent)

        if (rewardsEnabled && canLaunch) {
            TimeLogger.log { "launchNextActivity" }
            var target = cardIntent
            var shouldStart = true
            if (isFromOnboarding) {
                target = Intent(this, HomeActivity::class.java)
            } else if (sharedPrefManager.isHomeLoaded() || !isFromWidget() && !intent.getBooleanExtra("IS_WIDGET_BONUS", false)) {
                shouldStart = sharedPrefManager.isRewardScreenEnabled() || !isMeditation
            } else {
                target = Intent(this, HomeActivity::class.java)
            }
            if (shouldStart) {
                startActivity(target)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            finish()
        }
    }

    /**
     * Copies the flow state into the target and keeps it as nextIntent.
     */
    private fun prepareNextIntent(target: Intent) {
        target.putExtra(
            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_FROM_WIDGET",
            isFromWidget() || intent.getBooleanExtra("IS_WIDGET_BONUS", false)
        )
        target.putExtra(
            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_CURRENT_TASK_BONUS",
            currentTask?.isBonusTask == true
        )
        target.putExtra(
            "com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK",
            isRepeatingTask
        )
        target.putExtra("KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK", specialSectionRank)
        target.putExtra("KEY_SPECIAL_ARTICLE_JOURNEYID", specialJourneyId)
        target.putExtra("TASK_DAY_OFFSET", dayOffset)
        target.putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticleTasks)
        target.putExtra("KEY_RECENT_TASK_IN_PROGRESS", currentTask)
        target.putExtra("KEY_MEDITATION", isMeditation)
        target.putParcelableArrayListExtra("INTENT_REWARDS", rewards)
        target.putExtra("endSectionNumber", 0)
        target.putExtra("INTENT_USER_FLOW", userFlow)
        val nextArticle = nextArticleTasks.firstOrNull()
        // For articles whose next article is CURRENT, meditation tasks are handed over once per
        // calendar day. The comparison uses the stored IS_TODAY_MED_DONE text, which is then set
        // to today's date.
        if (nextArticle?.state == State.CURRENT && !isMeditation) {
            val todayMeditationDone = sharedPrefManager.preferences.getString("IS_TODAY_MED_DONE", "")
            // Hand over the meditation tasks only once a day
            if (todayMeditationDone != Utils.getDateWithoutTime(Date()).toString()) {
                target.putParcelableArrayListExtra("KEY_JOURNEYMEDITATIONTASKMODEL", journeyMeditationTasks)
                val today = Utils.getDateWithoutTime(Date()).toString()
                sharedPrefManager.putString(sharedPrefManager.context, "IS_TODAY_MED_DONE", today)
            }
        }
        target.putExtra("KEY_IS_FROM_ONBOARDING", isFromOnboarding)
        target.putExtra("KEY_AUDIO_ARTICLE", audioArticle)
        target.putExtra(
            "com.lorberia.thrive.screens.reminders.KEY_USER_REMINDER",
            viewModel.userReminder.value as Parcelable?
        )
        nextIntent = target
    }

    /**
     * Counts as the first meditation when the day completion map is missing or empty.
     */
    private fun updateFirstMeditationFlag() {
        val dayCompletionMap = viewModel.userProgressMetaData?.dayCompletionMap
        val isFirstMeditation = dayCompletionMap == null || dayCompletionMap.isEmpty()
        SharedPrefManager.saveBoolean(this, "IsFirstMeditation", isFirstMeditation)
    }

    companion object {
        /**
         * Exposes the base class's view model to callers outside the activity; the top-level
         * function below forwards to it.
         */
        fun getActivityViewModel(activity: ContentFlowActivity): ContentFlowViewModel =
            activity.viewModel
    }
}

internal fun getActivityViewModel(activity: ContentFlowActivity): ContentFlowViewModel =
    ContentFlowActivity.getActivityViewModel(activity)
