/*
 * Runs the guided meditation player and the tree reward that grows with it. onViewModelCreated
 * reads the flow arguments and connects the media service, and onContentViewCreated resolves
 * voice, duration and silence from RewardHelper.currentTask, binds PlayerService and builds the
 * tree pager. It then either observes playback (isPlay) or prepares the completion screen.
 * initAudio chooses an audio URI and hands it to initAudioBody, and view model observers move the
 * UI between downloading, playing, retry and completed. A one-second timer dims the screen after
 * inactivity, using lastInteractionMillis and isAudioFinished, which many handlers share.
 * onAudioCompletion records the finished day, completes the task and emits the next ActionEvent.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Paint
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.content.CustomPageTransformer
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.utils.selectedVariant
import com.lorberia.thrive.common.utils.toArrayList
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentContentAudioBinding
import com.lorberia.thrive.domain.model.UserMeditationCohort
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.getCohortDuration
import com.lorberia.thrive.domain.model.home.mapDurations
import com.lorberia.thrive.domain.model.home.mapSilences
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.events.DimEvent
import com.lorberia.thrive.events.GiveRewardEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.TreeDialogHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.animateFade
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.media.toUri
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.models.preferences.Silence
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.models.preferences.Sound
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.ContentFlowViewModel
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.game.nursery.HorizontalMarginItemDecoration
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import com.lorberia.thrive.screens.home.game.shop.ShopViewModel
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.MediaServiceHelper
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Calendar
import java.util.Date
import java.util.Stack
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Besides being the player screen, the fragment is its own service connection, preference
 * listener, shop dialog listener, pager click listener and media player error handler, so those
 * callbacks all land in this class.
 */
class ContentAudioFragment : ContentVMBaseFragment<ContentAudioFragmentViewModel, FragmentContentAudioBinding>(),
    ContentFlowActivity.OnBackPressedListener, ContentAudioCircularAdapter.AdapterItemClickListener,
    DialogViewBindingFragmentShop.TreeSelectionListener, ServiceConnection, PreferenceChangeListener,
    DialogViewBindingFragmentShop.OnExitListener, MediaPlaybackService.PlayerErrorHandler {
    companion object {
        /**
         * The two arguments are read back under the same keys in onViewModelCreated.
         */
        fun newInstance(data: Flow.AudioFlowData, userFlow: String?): ContentAudioFragment =
            ContentAudioFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                    putString("INTENT_USER_FLOW", userFlow)
                }
            }
    }
    //region Fields & Dependencies
    var silenceOptions: List<Silence> = emptyList()
    var durationOptions: List<Duration> = emptyList()
    /**
     * Ten seconds without an interaction while audio plays is the threshold shouldDimScreen
     * checks.
     */
    private val inactivityTimeoutMillis = 10000
    /**
     * Re-read in onViewModelCreated and after the shop closes; its HC reward quantity is the coin
     * balance that canAffordItem compares against unlock costs.
     */
    var userGameProgress: UserGameProgress? = SharedPrefManager.instance().getGameProgress()

    var audioFlowData: Flow.AudioFlowData? = null

    /**
     * These three URIs come from the queued tree, the selected pager page or the default tree, in
     * that order of precedence during view setup, and drive the sapling and grown-tree images.
     */
    var treeUri: String? = null
    var smallSaplingUri: String? = null
    var mediumSaplingUri: String? = null
    var treeName: String? = null
    private val homeViewModel: HomeViewModel by activityViewModels()
    val flowViewModel: ContentFlowViewModel by activityViewModels()
    val shopViewModel: ShopViewModel by viewModels()
    var circularAdapter: ContentAudioCircularAdapter? = null

    /**
     * Set by handlePlayerError and used as the default isRetry value of initAudio; cleared again
     * whenever a new load is launched.
     */
    var hasPlaybackError = false
    var userFlowName: String? = null

    /**
     * Set true when the inactivity timer dims the screen and cleared each time the screen is
     * undimmed, so it guards against dimming twice and tells back handling a dim is active.
     */
    var isAudioFinished = false

    /**
     * Read to keep preferences, the pager and controls hidden while a meditation is running.
     */
    var isMeditationStarted = false
    /**
     * When true, onPause keeps the player service instead of releasing it.
     */
    var keepServiceAlive = false

    lateinit var musicServiceConnection: MusicServiceConnection
    var mediaMetadata: MediaMetadataCompat? = null

    var musicSounds: ArrayList<Sound>? = null
    var natureSounds: ArrayList<Sound>? = null
    /**
     * flowIndex is the progress index passed to updateSaplingImages; flowMode becomes 1 when the
     * player reports state 1, which then keeps the service in onPause and allows task completion
     * in onAudioCompletion.
     */
    var flowIndex: Int = 0
    var flowMode: Int = 0
    private val prefManager = SharedPrefManager.instance()
    var pendingRewards: List<ShopItem>? = null
    var isShopDialogShown = false
    var playerService: PlayerService? = null
    /**
     * autoTimer is created per view; inactivityTask is the one scheduled tick, cancelled before a
     * new one is scheduled.
     */
    var autoTimer: Timer? = null
    var inactivityTask: TimerTask? = null
    /**
     * Assigned only when a current task exists; reading it earlier throws
     * UninitializedPropertyAccessException, which logPlaybackEvent swallows.
     */
    lateinit var currentDuration: Duration

    var isNonSubscriber = false
    lateinit var currentSilence: Silence
    lateinit var currentVoice: Voice
    var isVoiceDialogShown = false

    /**
     * Mirrors the view model media position; more than 60000 ms played makes the restart link
     * appear when dimming.
     */
    var totalPlayedMillis = 0L
    var lastPlayStartMillis = 0L
    var downloadProgress = 0
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One polling job per fragment; the null and isActive check keeps view recreation from
     * starting a second one.
     */
    var downloadTrackerJob: Job? = null

    var isGrownTreeMode = true

    // At most one snackbar is visible at a time; the previous one is dismissed first.
    private val snackbarStack = Stack<AtomImageSnackbar>()

    // Inactivity auto-dim tracking
    var lastInteractionMillis = 0L

    /**
     * Both are sent with playback analytics, and selectedUri is also stored as the favorite URI
     * when the task is favorited.
     */
    var allPersonalizedUris: List<String> = emptyList()
    var selectedUri = ""

    var audioCallback: ContentAudioFragmentCallback? = null

    var journeyPreferences: JourneyPreferences.MeditationJourneyPreferences? = null

    /**
     * Reset to false each time the content view is created.
     */
    var isPendingStart = false
    //endregion

    // Runs a binding operation, ignoring failures caused by a missing or detached view.
    private inline fun safeBindingCall(block: FragmentContentAudioBinding.() -> Unit) {
        runCatching { binding.block() }.exceptionOrNull()?.let {
            if (it !is UninitializedPropertyAccessException && it !is NullPointerException && it !is IllegalStateException) {
                throw it
            }
        }
    }

    //region Initialization & Lifecycle
    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentAudioBinding = FragmentContentAudioBinding::inflate

    override fun prepareView() {}

    fun setScreenDimmed(dim: Boolean) {
        safeBindingCall {
            // Another fragment on the parent manager, such as a preference page, blocks dimming;
            // this return exits setScreenDimmed itself.
            if (parentFragmentManager.fragments.size > 1) return
            ivPlay.isClickable = !dim
            dimEventListener?.onDimEvent(DimEvent(dim))

            if (dim) {
                // Zeroing the interaction time keeps shouldDimScreen false while dimmed; undimming
                // restarts the clock only from that zero state, so an existing timestamp is kept.
                lastInteractionMillis = 0L
                AnalyticsManager.trackEvent("pU_playMeditationScreen_meditationPlayingBlackOverlay")
            } else if (lastInteractionMillis == 0L) {
                lastInteractionMillis = System.currentTimeMillis()
            }

            animateScreenColor(dim)
        }
    }

    fun handleNextAction() {
        // When the next step is another audio, a tree must be unlocked and queued before moving
        // on; any other next step emits the action event directly.
        val next = requireNotNull(audioFlowData).action?.next
        if (next != null && next.contains("audio")) {

            // Falls back to the default tree, decoded from its JSON form, when the pager has no
            // item at the current position.
            val currentTree = circularAdapter?.getItemAt(binding.vpTrees.currentItem)
                ?: MoshiConverter.getInstance().convertToObj(Utils.getDefaultTree(), ShopItem::class.java)
            val properties = HashMap<String, Any>()
            properties["treeName"] = requireNotNull(currentTree.name)
            properties["sourceScreen"] = "playMeditationScreen"
            properties["gameLevel"] = requireNotNull(currentTree.unlockLevel)

            // A locked tree stops here without an ActionEvent: an unlock dialog appears if the
            // coin balance covers the cost, otherwise the locked snackbar does.
            if (!Utils.isTreeUnlocked(currentTree)) {
                if (canAffordItem(currentTree)) {
                    TreeDialogHelper.showUnlockDialog(
                        requireContext(),
                        currentTree,
                        binding.konfettiView,
                        { onExit() },
                        { updatePlayButtonIcon(circularAdapter?.getItemAt(binding.vpTrees.currentItem)) }
                    )
                } else {
                    showLockedSnackbar(currentTree)
                }
                properties["treeStatus"] = "locked"
                AnalyticsManager.logEvent("sR_treeLockedToast", properties)
                return
            }
            addTreeToQueue(currentTree)
            properties["treeStatus"] = "unlocked"
            AnalyticsManager.logEvent("uA_addTreeToPlantingNext", properties)

            // Carries the next target, whether completion is marked and the task event type to the
            // host.
            actionEventListener?.onActionEvent(
                ActionEvent(
                    requireNotNull(audioFlowData).action?.next,
                    requireNotNull(audioFlowData).action?.isMarkCompletion == true,
                    requireNotNull(audioFlowData).action?.taskEventType
                )
            )
        } else {
            Timber.d("TaskEvent ${audioFlowData?.action?.next}")
            actionEventListener?.onActionEvent(
                ActionEvent(
                    requireNotNull(audioFlowData).action?.next,
                    requireNotNull(audioFlowData).action?.isMarkCompletion == true,
                    requireNotNull(audioFlowData).action?.taskEventType
                )
            )
        }
    }

    fun updatePlayButtonIcon(item: ShopItem?) {
        // A null item counts as unlocked and affordable, so the plain play icon at full alpha is
        // shown.
        val isUnlocked = item?.let { Utils.isTreeUnlocked(it) } ?: true
        val affordItem = item?.let { canAffordItem(it) } ?: true

        safeBindingCall {
            if (isUnlocked) {
                ivPlay.setImageResource(R.drawable.ic_play_circle)
                ivPlay.alpha = 1.0f
            } else {
                // Locked trees get the other icon, dimmed to 0.4 alpha when the balance is too
                // low; with 120 coins and a cost of 150 the alpha is 0.4.
                ivPlay.setImageResource(R.drawable.ic_play_audio)
                if (!affordItem) {
                    ivPlay.alpha = 0.4f
                } else {
                    ivPlay.alpha = 1.0f
                }
            }
        }
    }

    /**
     * Returns true when the selected tree is unlocked and meditation was started;
     * false when the tree is locked and the pager stays visible.
     */
    fun handleTreeSelectionFromPager(showDialog: Boolean): Boolean {
        // Returns false without logging when the adapter or the current page item is missing.
        val adapter = circularAdapter ?: return false
        val currentItem = adapter.getItemAt(binding.vpTrees.currentItem) ?: return false

        val properties = LinkedHashMap<String, Any>()
        properties["treeName"] = requireNotNull(currentItem.name)
        properties["sourceScreen"] = "playMeditationScreen"
        properties["gameLevel"] = requireNotNull(currentItem.unlockLevel)
        if (Utils.isTreeUnlocked(currentItem)) {
            addTreeToQueue(currentItem)
            smallSaplingUri = currentItem.smallSaplingURI
            mediumSaplingUri = currentItem.mediumSaplingURI
            treeUri = currentItem.treeURI
            // Passing false shows the tree frame and hides the pager before playback starts with
            // isTreeAdded true.
            updateBottomControls(false)

            properties["treeStatus"] = "unlocked"
            AnalyticsManager.logEvent("uA_addTreeToPlantingNext", properties)

            startMeditation(true)

            return true
        }
        // Clears the view model selection and dismisses any visible snackbar before showing the
        // unlock dialog or a new snackbar.
        viewModel.clearSelection()
        if (snackbarStack.isNotEmpty()) {
            snackbarStack.pop().dismiss()
        }
        // The unlock dialog needs both an affordable tree and showDialog; otherwise the locked
        // snackbar explains the cost.
        if (canAffordItem(currentItem) && showDialog) {
            TreeDialogHelper.showUnlockDialog(
                requireContext(), currentItem, binding.konfettiView,
                { onExit() },
                { updatePlayButtonIcon(circularAdapter?.getItemAt(binding.vpTrees.currentItem)) }
            )
        } else {
            showLockedSnackbar(currentItem)
        }
        properties["treeStatus"] = "locked"
        AnalyticsManager.logEvent("sR_treeLockedToast", properties)
        return false
    }

    override fun onViewModelCreated(
        savedInstanceState: Bundle?,
        viewModel: ContentAudioFragmentViewModel,
        binding: FragmentContentAudioBinding
    ) {
        // The connection targets MediaPlaybackService and is handed to the view model before any
        // playback call.
        musicServiceConnection = MusicServiceConnection.getInstance(
            requireContext(),
            ComponentName(requireContext(), MediaPlaybackService::class.java)
        )
        this.viewModel.setMusicServiceConnection(musicServiceConnection)
        audioFlowData = requireArguments().getParcelable("data")
        userFlowName = requireArguments().getString("INTENT_USER_FLOW")
        // The completion step's task event type is copied into RewardHelper so reward handling
        // sees it.
        if (requireNotNull(audioFlowData).onComplete != null) {
            requireNotNull(audioFlowData).onComplete?.taskEventType?.let {
                RewardHelper.taskEventType = it
            }
        }

        userGameProgress = SharedPrefManager.instance().getGameProgress()

        // Registers this fragment as the global player error handler; onDestroy clears it.
        MediaServiceHelper.playerErrorHandler = this
        // The host must be a ContentFlowActivity or this cast throws; the grown-tree mode comes
        // from it.
        val activity = requireActivity() as ContentFlowActivity
        isGrownTreeMode = activity.isGrownTree
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        isPendingStart = false
        // Hide bottom app navigation during the player (but not from Goals screen or completion screen)
        binding.clMain.visibility = if (!isCompleted()) View.VISIBLE else View.GONE

        if (!isFromGoals() && !isCompleted()) {
            (activity as? ContentFlowActivity)?.toggleBottomBar(true, false)
        }

        // A fresh Timer per view; startTimer schedules the inactivity ticks on it.
        autoTimer = Timer()
        val task = RewardHelper.currentTask
        val pref = prefManager
        // Options, voice, duration, silence and sounds are resolved only when a current task
        // exists, and the PlayerService is bound only then.
        if (task != null) {
            isNonSubscriber = !pref.isPremiumUser()
            // ifEmpty { null } turns an empty mapping into null so the elvis falls back to a
            // single option built from the task's durationMin.
            val availableDurations = task.variants.mapDurations().ifEmpty { null }
            durationOptions = availableDurations ?: listOf(Duration.from(task.durationMin))

            val availableSilences = task.variants.mapSilences().ifEmpty { null }
            silenceOptions = availableSilences ?: listOf(Silence.DEFAULT)

            val variant = RewardHelper.currentTask?.variants.selectedVariant()

            // Voice choice: the active voice whose folder matches the stored
            // VOICE_AUDIO_FOLDER_REF, then the regional default, then Voice.DEFAULT.
            currentVoice = task.voices.firstOrNull {
                it.storageFolderRef == pref.preferences.getString("VOICE_AUDIO_FOLDER_REF", null) && it.active
            } ?: task.voices.firstOrNull { it.regionalOrDefault } ?: Voice.DEFAULT
            // Skill level comes from the user preference map, then the stored skill level, then
            // SkillLevel.DEFAULT.
            val skillLevel = pref.getUserPreferences()[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
                ?: pref.getSkillLevel() ?: SkillLevel.DEFAULT.value
            val cohort = UserMeditationCohort.getCurrentCohort(
                skillLevel,
                currentCohortPoints()
            )

            // Base duration: the selected variant, then the default active option, then the task's
            // durationMin; the cohort's durationOffset may then move it to another option, keeping
            // the base when none is found.
            currentDuration = variant?.getDuration()
                ?: durationOptions.firstOrNull { it.default && it.active }
                ?: Duration.from(task.durationMin)
            currentDuration = durationOptions.getCohortDuration(currentDuration.durationMin, cohort.durationOffset)
                ?: currentDuration

            // A variant's silence is used only when its silenceLevel is not blank; otherwise the
            // default option or Silence.DEFAULT.
            currentSilence = variant?.takeIf { !it.silenceLevel.isBlank() }?.silence
                ?: silenceOptions.firstOrNull { it.default } ?: Silence.DEFAULT
            val preferences = task.journeyPreferencesModel
            // Sounds are split by type into music and nature lists, which onServiceConnected
            // copies into the player service.
            musicSounds = preferences.sounds.list.filterTo(ArrayList()) { it.type == "MUSIC" }
            natureSounds = preferences.sounds.list.filterTo(ArrayList()) { it.type == "NATURE" }
            journeyPreferences = preferences

            // Bound through the application context with BIND_AUTO_CREATE, with this fragment
            // receiving the connection callbacks.
            ThriveApplication.appContext.bindService(
                Intent(ThriveApplication.appContext, PlayerService::class.java),
                this, Context.BIND_AUTO_CREATE
            )
        }

        // The tree frame is a square 36% of the screen width wide; the pager is 40% of the width
        // tall and spans the full width.
        val layoutParams = binding.flTree.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = Utils.getScreenWidthPercent(0.36)
        layoutParams.width = Utils.getScreenWidthPercent(0.36)
        binding.flTree.layoutParams = layoutParams

        val viewPagerParams = binding.vpTrees.layoutParams as LinearLayout.LayoutParams
        viewPagerParams.height = Utils.getScreenWidthPercent(0.4)
        viewPagerParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.vpTrees.layoutParams = viewPagerParams

        smallSaplingUri?.let {
            binding.ivSapling.setImageDrawable(Utils.getDrawableFromUri(requireContext(), it))
        }

        // Initialize sapling images from the queued tree
        SharedPrefManager.instance().getQueueObject().smallSaplingURI?.let {
            updateSaplingImages(0, smallSaplingUri = it)
        }

        // Only premium users can pick a tree in the pager, so only they get page callbacks that
        // refresh the play icon and the tree URIs.
        if (pref.isPremiumUser()) {
            binding.vpTrees.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val currentTree = circularAdapter?.getItemAt(position) ?: return
                    updatePlayButtonIcon(currentTree)

                    mediumSaplingUri = currentTree.mediumSaplingURI
                    smallSaplingUri = currentTree.smallSaplingURI
                    treeUri = currentTree.treeURI
                }
            })
        }

        // A tree from the queue starts with controls hidden; otherwise cover images load from the
        // flow data.
        if (requireNotNull(audioFlowData).isTreeFromQueue) {
            updateControlsVisibility(false)
        } else {
            loadCoverImages()
        }
        // The stored queue object overrides the tree URIs and name set so far.
        with(SharedPrefManager.instance().getQueueObject()) {
            this@ContentAudioFragment.treeUri = treeURI
            this@ContentAudioFragment.smallSaplingUri = smallSaplingURI
            this@ContentAudioFragment.mediumSaplingUri = mediumSaplingURI
            treeName = name
        }
        // treeName must be non-null here unless no-tree mode is on, or requireNotNull throws.
        if (viewModel.playerState.value == 1 || viewModel.playerState.value == 0) {
            if (requireNotNull(audioFlowData).action != null &&
                requireNotNull(requireNotNull(audioFlowData).action).isMarkCompletion
            ) {
                binding.layoutMeditationComplete.tvDescription.text = if (ThriveApplication.isNoTreeMode()) {
                    getString(R.string.meditation_complete_no_tree)
                } else {
                    getString(R.string.meditation_complete_tree, requireNotNull(treeName))
                }
                binding.tvSubtitle.setTypeface(binding.tvSubtitle.typeface, Typeface.BOLD)
            } else {
                binding.tvSubtitle.text = requireNotNull(audioFlowData).imageDescription
            }
        }
        // These calls run in sequence: controls are shown (which can auto-start playback), covers
        // reload, and further down the controls are hidden again.
        updateControlsVisibility(true)
        loadCoverImages()
        // Any URI still missing falls back to the default tree.
        if (treeUri == null) {
            treeUri = Utils.getDefaultTree().treeURI
        }
        if (mediumSaplingUri == null) {
            mediumSaplingUri = Utils.getDefaultTree().mediumSaplingURI
        }
        if (smallSaplingUri == null) {
            smallSaplingUri = Utils.getDefaultTree().smallSaplingURI
        }

        // Sync RewardHelper so the grown tree icon picks up the correct tree
        RewardHelper.currentTreeUri = requireNotNull(treeUri)

        initViewPager()
        with(binding.layoutMeditationPreferences) {
            // GONE once completed, VISIBLE only when the feature is on and nothing has started,
            // otherwise INVISIBLE so the layout keeps its space.
            meditationPreferencesLayout.visibility = if (isCompleted()) {
                View.GONE
            } else if (ThriveApplication.showMeditationPreferences() && !isMeditationStarted) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            meditationPreferencesVoice.setOnClickListener { showVoicePreferences(false) }
            meditationPreferencesDuration.setOnClickListener { showDurationPreferences() }
            meditationPreferencesSound.setOnClickListener { showSoundPreferences() }
        }
        updateControlsVisibility(false)

        // With a stored game progress id, shop items load in a coroutine and applyShopItems
        // rebuilds the pager with them.
        if (userGameProgress != null && userGameProgress?.id != null) {
            treeUri = SharedPrefManager.instance().getQueueObject().treeURI
            updateControlsVisibility(false)
            lifecycleScope.launch {
                pendingRewards = shopViewModel.loadShopItems()
                applyShopItems()
            }
        }

        val flowData = requireNotNull(audioFlowData)
        // Player pages observe playback; other pages whose next step is not a finish queue the
        // tree under the pager. Here action.next must be non-null or requireNotNull throws.
        if (flowData.isPlay) {
            observeViewModel()
        } else if (flowData.action != null &&
            !requireNotNull(requireNotNull(audioFlowData).action?.next?.contains("finish"))
        ) {
            lifecycleScope.launch {
                circularAdapter?.getItemAt(binding.vpTrees.currentItem)?.let { saveItemToQueue(it) }
            }
        }
        binding.fadeView.animateFade(1000L)

        val properties = LinkedHashMap<String, Any>()
        properties["meditationSessionName"] = audioFlowData?.title.toString()
        properties["journeyDay"] = (activity as ContentFlowActivity).currentTask?.journeySectionRank.toString()
        properties["meditationStatus"] =
            if ((activity as ContentFlowActivity).isTaskCompleted()) "completed" else "notStarted"
        AnalyticsManager.logEvent("sL_playMeditationScreen", properties)

        with(binding.layoutMeditationComplete.btnNext) {
            // Grown-tree mode shows a fixed label with an icon laid out right to left; otherwise
            // the action's label without an icon.
            val (text, iconResId, layoutDirection) = if (isGrownTreeMode)
                Triple("Awesome", R.drawable.img_awesome, View.LAYOUT_DIRECTION_RTL)
            else
                Triple(audioFlowData?.action?.label, 0, View.LAYOUT_DIRECTION_LTR)
            container.layoutDirection = layoutDirection
            setButtonLabel(text)
            setButtonIcon(iconResId)
        }

        // A page with no action is the player itself, so audio setup starts here.
        if (requireNotNull(audioFlowData).action == null) {
            initAudio()
            binding.tvSubtitle.visibility = View.GONE
            binding.layoutMeditationComplete.grownTreeSubtext.visibility = View.GONE
            binding.tvSubtitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.audio_tree_translation).toFloat()
            )
        } else {
            // A page that marks completion runs the completion animation with the titles blanked.
            if (requireNotNull(requireNotNull(audioFlowData).action).isMarkCompletion) {
                binding.fadeView.visibility = View.GONE
                binding.tvDayTitle.text = ""
                binding.tvJourneyTitle.text = ""
                startCompletionAnimation()
            }
            binding.tvSubtitle.visibility = View.VISIBLE

            binding.layoutMeditationComplete.grownTreeSubtext.text =
                getString(if (ThriveApplication.isNoTreeMode()) R.string.no_tree_subtext else R.string.tree_grown_subtext)

            binding.layoutMeditationComplete.grownTreeSubtext.visibility =
                if (isGrownTreeMode) View.VISIBLE else View.GONE
        }
        // A duration string replaces the subtitle text at the larger size.
        if (requireNotNull(audioFlowData).duration != null) {
            binding.tvSubtitle.text = requireNotNull(audioFlowData).duration
            binding.tvSubtitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.audio_tree_translation).toFloat()
            )
        }

        // backgroundImageUri is required; a null value throws.
        binding.backgroundView.background = Utils.getDrawableFromUri(
            requireContext(),
            requireNotNull(requireNotNull(audioFlowData).backgroundImageUri)
        )

        binding.layoutMeditationComplete.btnNext.setOnClickListener { handleNextAction() }

        if (requireNotNull(audioFlowData).isPlay) {
            // Returning false lets the touch continue to child views; the first touch after
            // dimming undims the screen.
            binding.root.setOnTouchListener { _, _ ->
                lastInteractionMillis = System.currentTimeMillis()
                if (isAudioFinished) {
                    setScreenDimmed(false)
                    isAudioFinished = false
                }
                false
            }
        }

        // Start inactivity timer
        lastInteractionMillis = System.currentTimeMillis()

        // Track download progress
        val job = downloadTrackerJob
        // Polls the playback position every second off the main thread; once it is above zero the
        // downloading state is cleared on the main thread.
        if (job == null || !job.isActive) {
            downloadTrackerJob = lifecycleScope.launch(Dispatchers.IO) {
                while (isActive) {
                    val position = getPlaybackPosition()
                    withContext(Dispatchers.Main) {
                        if (position > 0L) setDownloading(false)
                    }
                    delay(1000L)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Goal tasks show the task title; journey tasks show the day number from
        // RewardHelper.sectionRank.
        binding.tvDayTitle.text = if (isFromGoals()) {
            RewardHelper.currentTask?.title.toString()
        } else {
            getString(R.string.day_number, RewardHelper.sectionRank)
        }
        binding.tvJourneyTitle.text = RewardHelper.currentTask?.journeyTitle.toString()
        isAudioFinished = false
        binding.tvRestart.visibility = View.GONE
        val preferencesLayout = binding.layoutMeditationPreferences.meditationPreferencesLayout
        // Re-applies the layout's current visibility when preferences are allowed, INVISIBLE once
        // started, GONE after completion.
        preferencesLayout.visibility = if (!isCompleted()) {
            if (ThriveApplication.showMeditationPreferences() && !isMeditationStarted)
                binding.layoutMeditationPreferences.meditationPreferencesLayout.visibility
            else
                View.INVISIBLE
        } else {
            View.GONE
        }
        if (!isFromGoals() && !isCompleted()) {
            (activity as? ContentFlowActivity)?.toggleBottomBar(true, false)
        }
    }
    //endregion

    //region Event Handlers
    private fun showPreferencesFragment(fragment: BaseViewBindingFragment<*>, selected: Parcelable?, arguments: Bundle) {
        // The preference page is added over this one in fragment_container with slide animations
        // and can be popped by back; its arguments hold the available preferences, the current
        // selection and the extra bundle.
        val tx = parentFragmentManager.beginTransaction()
        tx.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        tx.add(R.id.fragment_container, fragment)
        val args = Bundle()
        args.putParcelable("PREF_AVAILABLE", journeyPreferences)
        args.putParcelable("PREF_SELECTED", selected)
        args.putAll(arguments)
        fragment.arguments = args
        tx.addToBackStack("PREF_FRAGMENT")
        tx.commit()
    }

    private fun showDurationPreferences() {
        // Duration preferences use the combined duration and silence page, given the resolved
        // duration options and the current duration.
        val dialogFragment = PreferencesDurationSilenceFragment().apply {
            preferenceChangeListener = this@ContentAudioFragment
        }
        val args = Bundle()
        args.putParcelableArrayList(PreferencesDurationFragment.DURATIONS, ArrayList(durationOptions))
        showPreferencesFragment(dialogFragment, currentDuration, args)
    }

    private fun showSoundPreferences() {
        val dialogFragment = PreferencesSoundFragment().apply {
            preferenceChangeListener = this@ContentAudioFragment
        }
        showPreferencesFragment(dialogFragment, null, Bundle())
    }

    fun showVoicePreferences(quit: Boolean) {
        val dialogFragment = PreferencesVoiceFragment()
        dialogFragment.preferenceChangeListener = this

        // The quit variant sets MED_QUIT_VOICE_SHOWN so shouldShowVoiceDialog refuses it
        // afterwards.
        if (quit) SharedPrefManager.putBoolean(prefManager.editor, "MED_QUIT_VOICE_SHOWN", true)
        val selected = currentVoice
        val args = Bundle()
        val voices = RewardHelper.currentTask?.voices?.toArrayList()
        args.putParcelableArrayList(
            "com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment.VOICES",
            voices
        )
        args.putBoolean(
            "com.lorberia.thrive.common.ui.content.fragment.PreferencesVoiceFragment.SHOW_QUIT_VOICE",
            quit
        )
        showPreferencesFragment(dialogFragment, selected, args)
    }

    fun shouldShowVoiceDialog(): Boolean {
        // Offered only with at least two voices, when not already shown and while the regional
        // default is selected; first throws if no voice is regionalOrDefault.
        val voices = RewardHelper.currentTask?.voices ?: return false
        if (voices.size < 2) return false
        if (prefManager.preferences.getBoolean("MED_QUIT_VOICE_SHOWN", false)) return false
        val storageFolderRef = currentVoice.storageFolderRef
        return storageFolderRef == voices.first { it.regionalOrDefault }.storageFolderRef
    }

    override fun navigateForward() {
        handleNextAction()
    }

    /**
     * Only one snackbar stays on screen: the previous one is popped and dismissed first.
     */
    fun showLockedSnackbar(item: ShopItem) {
        if (snackbarStack.isNotEmpty()) {
            snackbarStack.pop().dismiss()
        }
        val affordItem = canAffordItem(item)
        val unlockCost = item.unlockCost
        // The message depends on affordability; both quote the unlock cost.
        val msg = if (!affordItem) {
            "Insufficient Coins. Unlock with $unlockCost coins"
        } else {
            "This tree is locked. Unlock with $unlockCost coins"
        }
        val snackbar = AtomImageSnackbar.make(
            requireView(), requireContext().getString(R.string.LOCKED),
            msg, R.drawable.ic_snackbar_info, BaseTransientBottomBar.LENGTH_LONG
        )
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
        snackbarStack.push(snackbar)
        snackbar.show()
    }

    fun showRetryState() {
        safeBindingCall {
            ivPlay.visibility = View.VISIBLE
            ivPlay.setImageResource(R.drawable.ic_retry)
            tvDownload.text = resources.getString(R.string.download_retry)
            tvDownload.visibility = View.VISIBLE
            pbDownload.visibility = View.GONE
            // Tapping retry calls initAudio with defaults, so isRetry takes the current
            // hasPlaybackError value.
            ivPlay.setOnClickListener { initAudio() }
        }
    }

    /**
     * Called when now-playing metadata appears, replacing the play button with duration and
     * subtitle.
     */
    fun showSubtitle() {
        binding.llDuration.visibility = View.VISIBLE
        binding.tvSubtitle.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.GONE
        binding.tvSubtitle.alpha = 1.0f
        binding.tvSubtitle.setTextColor(Utils.getThemeColor(android.R.attr.textColorPrimary, requireContext()))
    }
    //endregion

    //region Playback Control
    fun setDownloading(isDownloading: Boolean) {
        // The view model flag also drives the observers in observeViewModel and the play
        // visibility in updateControlsVisibility.
        viewModel.isDownloading.value = isDownloading
        if (isDownloading) {
            AnalyticsManager.logEvent(
                "sR_playMeditationScreen_meditationIsDownloading",
                buildAnalyticsParams()
            )
        }

        safeBindingCall {
            // Duration and subtitle are hidden in both states; showSubtitle brings them back once
            // metadata arrives.
            llDuration.visibility = View.GONE
            tvSubtitle.visibility = View.GONE

            ivPlay.visibility = if (isDownloading) View.INVISIBLE else View.VISIBLE

            // Progress and text are only shown while downloading
            pbDownload.visibility = if (isDownloading) View.VISIBLE else View.GONE
            tvDownload.visibility = if (isDownloading) View.VISIBLE else View.GONE

            if (isDownloading) {
                tvDownload.text = resources.getString(R.string.downloading)
            }

            // Preferences disappear while downloading or after completion, using the same
            // visible/invisible rule as view setup otherwise.
            layoutMeditationPreferences.meditationPreferencesLayout.visibility =
                if (isDownloading || isCompleted())
                    View.GONE
                else if (ThriveApplication.showMeditationPreferences() && !isMeditationStarted)
                    View.VISIBLE
                else
                    View.INVISIBLE
        }
    }

    fun buildAnalyticsParams(): LinkedHashMap<String, Any?> = linkedMapOf(
        "allUris" to allPersonalizedUris,
        "selectedUri" to selectedUri,
        "isMarkCompletion" to audioFlowData?.action?.isMarkCompletion
    )

    fun canAffordItem(item: ShopItem): Boolean {
        // The balance is the HC reward quantity, 0 when absent; unlockCost must be non-null or
        // requireNotNull throws.
        val currentRocketCoins = userGameProgress?.rewardQty?.get(RewardType.HC.toString()) ?: 0L
        val itemUnlockCost = requireNotNull(item.unlockCost)
        return currentRocketCoins >= itemUnlockCost.toLong()
    }

    fun setControlsVisibility(visibility: Int) {
        binding.ivPlay.visibility = visibility
        binding.ivVoice.visibility = visibility
        binding.ivSound.visibility = visibility
        // Favorite and music buttons exist only for premium users and stay GONE otherwise.
        binding.ivFavorite.visibility = if (prefManager.isPremiumUser()) visibility else View.GONE
        binding.ivMusicButton.visibility = if (!prefManager.isPremiumUser()) View.GONE else visibility
    }

    /**
     * Hide/show meditation controls for the screen-dim (inactivity) feature.
     */
    fun setControlsHidden(hide: Int) {
        // Does nothing while the screen is dimmed.
        if (isAudioFinished) {
            return
        }
        // Once meditation has started the controls stay GONE whatever is requested; alpha is reset
        // to 1 because dimming fades alpha to 0.
        val vis = if (isMeditationStarted) View.GONE else hide
        binding.controlsContainer.apply {
            visibility = vis
            alpha = 1f
        }

        binding.ivSound.apply {
            visibility = vis
            alpha = 1f
        }

        binding.ivVoice.apply {
            visibility = vis
            alpha = 1f
        }

        binding.ivMusicButton.apply {
            visibility = if (prefManager.isPremiumUser()) vis else View.GONE
            alpha = 1f
        }

        binding.ivFavorite.apply {
            visibility = if (prefManager.isPremiumUser()) vis else View.GONE
            alpha = 1f
        }
    }

    fun shouldDimScreen(): Boolean {
        // Example: last interaction at 5000 ms, now 15000 ms, a 10000 ms gap, so it dims if audio
        // is playing or meditation started; a zero timestamp never dims.
        return lastInteractionMillis != 0L &&
            System.currentTimeMillis() - lastInteractionMillis >= inactivityTimeoutMillis &&
            (viewModel.isPlaying.value == true || isMeditationStarted)
    }

    private fun startTimer() {
        // Called each time playback starts, so the old task is cancelled to keep one tick running.
        inactivityTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer thread, so view work is posted to the main looper.
                mainHandler.post {
                    // The flag set right after dimming stops later ticks from dimming again until
                    // something undims.
                    if (shouldDimScreen() && !isAudioFinished) {
                        setScreenDimmed(true)
                        isAudioFinished = true
                    }
                }
            }
        }
        inactivityTask = task
        // First check after one second, then every second.
        autoTimer?.schedule(task, 1000L, 1000L)
    }

    fun isCompleted(): Boolean {
        return flowViewModel.isCompleted
    }
    //endregion

    //region Media & Audio Operations
    fun initAudio(
        delay: Int = 0,
        forceRestart: Boolean = true,
        restartDuration: String? = null,
        isRetry: Boolean = hasPlaybackError
    ) {
        // Returns at once while audio is playing, so callers that reload set isPlaying false
        // first.
        if (viewModel.isPlaying.value == true) return
        val audioUri = requireNotNull(audioFlowData?.audioUri)
        val currentTask = (activity as? ContentFlowActivity)?.currentTask
        // The personalized pick takes the base URI, the task's variants and voices, the cohort
        // points and an optional restart duration.
        val personalizedUri = listOf(
            MedPersonalizer.selectUri(
                audioUri,
                currentTask?.variants ?: emptyList(),
                currentTask?.voices ?: emptyList(),
                currentCohortPoints(),
                restartDuration
            )
        )
        // The personalized choice comes first and the candidate URIs follow, so uris[delay]
        // with delay 0 picks the personalized one.
        var uris = personalizedUri + MedPersonalizer.getCandidateUris(
            audioUri,
            currentTask?.variants ?: emptyList(),
            currentTask?.voices ?: emptyList()
        )
        // Index out of range for the candidate list falls back to the personalized choice; the
        // recursion ends because index 0 is checked against a list that always holds at least the
        // personalized URI.
        if (uris.size <= delay) {
            initAudio(0)
            return
        }
        // A favorite URI from the launching intent is appended after the range check.
        if (activity?.intent?.getStringExtra("com.lorberia.thrive.FAVORITE_URI") != null) {
            uris = uris + listOf(
                requireNotNull(activity?.intent?.getStringExtra("com.lorberia.thrive.FAVORITE_URI"))
            )
        }
        allPersonalizedUris = uris
        // Without a view no load starts, although allPersonalizedUris has already been updated.
        if (view != null) {
            // Launched in the view lifecycle scope, so the load is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                selectedUri = uris[delay]
                hasPlaybackError = false
                if (forceRestart) viewModel.stopPlayback()
                // Downloads uris[delay]; once the file is there, mediaMetadata is built and
                // setupPlayerControls binds the controls (ContentAudioFragmentInitAudio).
                initAudioBody(uris, delay, isRetry, uris[delay])
            }
        }
    }

    fun setupPlayerControls() {
        try {
            // Probes the built metadata's media URI; failure logs the error, clears the app files
            // directory and starts initAudio again, then control wiring continues.
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(
                requireContext(),
                mediaMetadata?.let { it.getString("android.media.metadata.MEDIA_URI").toUri() }
            )
        } catch (e: Exception) {
            CrashLogger.logCrash(e)
            e.printStackTrace()
            AnalyticsManager.logEvent(
                "Invalid URI", linkedMapOf(
                    "med-title" to audioFlowData?.title.toString(),
                    "artist" to audioFlowData?.artist.toString(),
                    "journeyID" to homeViewModel.activeUserJourney.value?.journeyId,
                    "activeDay" to homeViewModel.activeUserJourney.value?.activeJourneySectionRank,
                    "error" to e.message
                )
            )
            FirebaseFileManger.clearDirectory(ThriveApplication.appContext.filesDir)
            initAudio()
        }
        binding.tvTitle.text = audioFlowData?.title
        if (isFromGoals()) {
            binding.tvTitle.visibility = View.GONE
        }
        val playButton = binding.ivPlay
        playButton.setImageResource(R.drawable.ic_play_circle)
        playButton.setOnClickListener {
            // Premium users go through the pager, where the tree must be unlocked; others start
            // playback directly without adding a tree.
            if (prefManager.isPremiumUser()) handleTreeSelectionFromPager(true) else startMeditation(false)
        }
        binding.ivRewind.setOnClickListener { seekByTenSeconds(false) }
        binding.ivForward.setOnClickListener { seekByTenSeconds(true) }
        val restartText = binding.tvRestart
        restartText.setOnClickListener { restartWithNewSettings() }
        restartText.paintFlags = restartText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.ivClose.setOnClickListener {
            if (shouldShowVoiceDialog()) showVoicePreferences(true)
            // The screen's own back handling ends the player; the dispatcher alone popped the page
            // back stack to the start page, which moves on to the player again.
            else requireActivity().onBackPressed()
        }
        // The sound icon opens duration preferences; both music buttons open sound preferences.
        binding.ivVoice.setOnClickListener { showVoicePreferences(false) }
        binding.ivSound.setOnClickListener { showDurationPreferences() }
        binding.ivMusicButton.setOnClickListener { showSoundPreferences() }
        binding.ivFavorite.setOnClickListener { toggleFavorite() }
        binding.ivMusicButtonExtended.setOnClickListener { showSoundPreferences() }
    }

    fun seekByTenSeconds(forward: Boolean) {
        // Seeking needs now-playing metadata. Example: at 7000 ms a rewind targets -3000, which
        // becomes 0; at 0 a forward skip targets 10000.
        if (viewModel.nowPlayingMetadata.value != null) {
            val currentPosition = viewModel.mediaPosition.value ?: 0L

            val targetPosition = if (forward) {
                currentPosition + 10_000
            } else {
                currentPosition - 10_000
            }

            // Reset inactivity timer
            lastInteractionMillis = System.currentTimeMillis()

            if (targetPosition > 0) {
                viewModel.seekTo(targetPosition)
            } else {
                // Seeking backward beyond the start goes to 00:00
                viewModel.seekTo(0L)
            }
        }
    }

    fun restartWithNewSettings() {
        // Only the player page restarts; the play tap is disabled so it cannot start the old audio
        // while the new one loads.
        if (requireNotNull(audioFlowData).action == null) {

            binding.ivPlay.setOnClickListener(null)

            val item = circularAdapter?.getItemAt(binding.vpTrees.currentItem)
            if (item != null) saveItemToQueue(item)

            viewModel.stopPlayback()
            // The current duration value is passed so the personalized URI matches the new length.
            initAudio(forceRestart = true, restartDuration = currentDuration.value)
        }
    }

    fun startMeditation(isTreeAdded: Boolean) {
        // Sets the sapling image for the current flowIndex before playback.
        updateSaplingImages(flowIndex)
        logPlaybackEvent("MEDITATION_START")
        logPlaybackEvent("uA_playMeditationScreen_playMeditation")

        (activity as ContentFlowActivity).journey?.title
        val sessionName = audioFlowData?.title.toString()
        val journeyDay = (activity as ContentFlowActivity).journeySectionRank
        val meditationStatus = if ((activity as ContentFlowActivity).isTaskCompleted()) "completed" else "notStarted"
        // Playback is requested only after metadata has been built; before that only the events
        // are logged.
        if (mediaMetadata != null) {
            viewModel.playMedia(
                requireNotNull(mediaMetadata),
                isTreeAdded,
                userFlowName,
                sessionName,
                journeyDay,
                meditationStatus
            )
        }
    }

    fun logPlaybackEvent(eventName: String) {
        // Wrapped because the lateinit preference fields may not be assigned yet, and analytics
        // failures are ignored.
        try {
            val params = linkedMapOf(
                "selectedDuration" to currentDuration.value,
                "selectedSilence" to currentSilence.value,
                "selectedVoice" to currentVoice.name,
                "allPersonalizedUris" to allPersonalizedUris,
                "selectedUri" to selectedUri
            )
            AnalyticsManager.logEvent(eventName, params)
        } catch (_: Exception) {
        }
    }

    fun getPlaybackPosition(): Long {
        // Reads the shared playback position, 0 when none is posted; the download tracker polls
        // this.
        return MediaServiceHelper.playbackPosition.value ?: 0L
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops inactivity tracking and undims the screen.
        lastInteractionMillis = 0L

        if (isAudioFinished) {
            setScreenDimmed(false)
            isAudioFinished = false
        }

        if (activity != null) {
            // The keep-screen-on flag is cleared on pause.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Release the player unless the service must survive (e.g. while shopping)
            if (!keepServiceAlive && flowMode != 1) {
                playerService?.release()
            }
        }
    }
    //endregion

    //region Tree & Sapling Management
    fun updateSaplingImages(
        index: Int,
        smallSaplingUri: String? = SharedPrefManager.instance().getQueueObject().smallSaplingURI,
        mediumSaplingUri: String? = SharedPrefManager.instance().getQueueObject().mediumSaplingURI,
        treeUri: String? = SharedPrefManager.instance().getQueueObject().treeURI
    ) {
        // No-tree mode swaps in the alternate sapling view.
        if (ThriveApplication.isNoTreeMode()) {
            binding.ivSapling.visibility = View.INVISIBLE
            binding.ivAlternateSapling.visibility = View.VISIBLE
        } else {
            binding.ivAlternateSapling.visibility = View.INVISIBLE
            binding.ivSapling.visibility = View.VISIBLE
            // The sapling grows with the meditation progress
            val (guidelinePercent, uri) = when {
                index in 50..99 -> 0.42f to mediumSaplingUri
                index == 100 -> 0.3f to treeUri
                else -> 0.57f to smallSaplingUri
            }
            if (uri != null) {
                binding.guideline.setGuidelinePercent(guidelinePercent)
                binding.ivSapling.setImageDrawable(Utils.getDrawableFromUri(requireContext(), uri))
            }
        }
    }

    fun addTreeToQueue(item: ShopItem) {
        // Clears the shop's selection so only this tree is queued.
        shopViewModel.selectedItems.clear()
        saveItemToQueue(item)
    }

    fun saveItemToQueue(item: ShopItem) {
        // Locked trees are never queued; the stored queue object is replaced with quantity 1, and
        // cost and treeURI must be non-null.
        if (!Utils.isTreeUnlocked(item)) return
        val value = QueueObject(
            item.id, 1L, item.name, requireNotNull(item.cost), requireNotNull(item.treeURI),
            item.smallSaplingURI, item.mediumSaplingURI, item.backgroundURI, item.treeMarker
        )
        SharedPrefManager.instance().saveQueueObject(value)
    }

    fun loadCoverImages() {
        val flowData = requireNotNull(audioFlowData)
        if (flowData.isTreeFromQueue && treeUri != null) {
            // Example: a URI ending in oak_large becomes oak_small; a URI without "large" gets
            // "_small" appended.
            val smallUri = if (requireNotNull(treeUri).contains("large", ignoreCase = true)) {
                requireNotNull(treeUri).replace("large", "small")
            } else {
                requireNotNull(treeUri) + "_small"
            }
            val smallDrawable = Utils.getDrawableFromUri(requireContext(), smallUri)
            val treeDrawable = Utils.getDrawableFromUri(requireContext(), requireNotNull(treeUri))
            val completeLayout = binding.layoutMeditationComplete
            completeLayout.ivSmallTree?.setImageDrawable(smallDrawable)
            val treeImage = completeLayout.ivTree
            treeImage?.setImageDrawable(treeDrawable)
            // No-tree mode shows only the small tree; otherwise only the full tree shows.
            if (ThriveApplication.isNoTreeMode()) {
                completeLayout.ivSmallTree?.visibility = View.VISIBLE
                treeImage?.visibility = View.INVISIBLE
                return
            }
            completeLayout.ivSmallTree?.visibility = View.INVISIBLE
            treeImage?.visibility = View.VISIBLE
        } else {
            val imageUri = requireNotNull(requireNotNull(audioFlowData).imageUri)
            // Without a queued tree the flow image is used, with "large" swapped for "small"; the
            // sapling shows only on pages that have an action.
            val drawable = Utils.getDrawableFromUri(requireContext(), imageUri.replace("large", "small"))
            binding.layoutMeditationComplete.ivTree?.setImageDrawable(drawable)
            if (requireNotNull(audioFlowData).action == null) return
            binding.ivSapling.visibility = View.VISIBLE
        }
    }

    fun initViewPager() {
        // Each call builds a new adapter over the current shop items, so the pager reflects synced
        // unlock state.
        circularAdapter = ContentAudioCircularAdapter(requireContext(), shopViewModel.shopItems, this)
        val pager = binding.vpTrees
        pager.adapter = circularAdapter
        pager.offscreenPageLimit = 1
        pager.setPageTransformer(CustomPageTransformer(requireContext()))
        // The margin decoration is added only once so margins do not accumulate across rebuilds.
        if (pager.itemDecorationCount == 0) {
            pager.addItemDecoration(HorizontalMarginItemDecoration(requireContext()))
        }
        binding.vpTrees.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any swipe counts as an interaction for the inactivity timer.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                lastInteractionMillis = System.currentTimeMillis()
            }
        })
    }

    fun applyShopItems() {
        // Merges loaded rewards into the shop items against the game progress, which must be
        // non-null, then passes the progress to the activity and rebuilds the pager.
        pendingRewards?.let {
            Utils.syncShopItems(it, shopViewModel.shopItems, requireNotNull(userGameProgress))
        }
        (activity as ContentFlowActivity).gameProgress = userGameProgress
        initViewPager()
    }
    //endregion

    //region Navigation
    override fun onFlowResumed() {
        // Resuming this flow returns to the home screen with a fade and finishes the flow
        // activity.
        val context = requireActivity()
        context.startActivity(Intent(context, HomeActivity::class.java))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        context.finish()
    }

    override fun getGestureViews(): List<View> {
        val views = ArrayList<View>()
        views.add(binding.gestureView)
        return views
    }

    /**
     * Tap navigation is off unless the flow data enables it.
     */
    override fun hasNavigationGestures() = audioFlowData?.isTapToNavigate ?: false
    //endregion

    //region Cleanup
    override fun onStop() {
        super.onStop()
        // Clears the downloading state and its UI when the fragment stops.
        setDownloading(false)
    }

    override fun onDestroy() {
        // Stops playback only if the view model was created, releases the player and unregisters
        // the global error handler.
        if (viewModelOrNull != null) {
            viewModel.stopPlayback()
        }
        playerService?.release()
        MediaServiceHelper.playerErrorHandler = null
        super.onDestroy()
    }

    override fun onBackPressed2(): Boolean {
        // Player pages hide the controls on back.
        if (audioFlowData?.isPlay == true)
            setControlsHidden(View.GONE)
        // While dimmed, the first back press only undims and is consumed by returning true;
        // otherwise the host handles it.
        if (isAudioFinished) {
            setScreenDimmed(false)
            isAudioFinished = false
            return true
        }
        return false
    }
    //endregion

    //region Dialog Operations
    override fun onExit() {
        // After the shop closes, progress is reloaded and synced; the previous objects must be
        // non-null or requireNotNull throws.
        isShopDialogShown = false
        val oldObjects = userGameProgress?.objects
        userGameProgress = prefManager.getGameProgress()
        (activity as ContentFlowActivity).gameProgress = userGameProgress
        if (pendingRewards != null) {
            Utils.syncShopItems(
                requireNotNull(pendingRewards),
                shopViewModel.shopItems,
                requireNotNull(userGameProgress)
            )
        }
        val unchanged = requireNotNull(oldObjects?.equals(userGameProgress?.objects))
        // The pager is rebuilt only when the owned objects changed.
        if (!unchanged) {
            initViewPager()
        }
    }

    override fun onItemClicked(item: ShopItem) {
        // Clicks are ignored while the shop dialog is open or a fragment tagged PREF_FRAGMENT is
        // present.
        if (!isShopDialogShown && parentFragmentManager.findFragmentByTag("PREF_FRAGMENT") == null) {
            if (!Utils.isTreeUnlocked(item)) {
                showLockedSnackbar(item)
            } else {
                addTreeToQueue(item)

                try {
                    AnalyticsManager.trackEvent("SHOP_CTA")
                } catch (_: Exception) {
                }

                try {
                    val ft = childFragmentManager.beginTransaction()
                    // Any earlier shop dialog is removed in the same transaction before the new
                    // one is shown.
                    childFragmentManager.findFragmentByTag("shopDialog")?.let { ft.remove(it) }
                    ft.addToBackStack(null)

                    val shop = DialogViewBindingFragmentShop()
                    shop.isCancelable = false
                    shop.treeSelectionListener = this
                    shop.exitListener = this
                    shop.show(ft, "shopDialog")
                } catch (e: IllegalStateException) {
                    val properties = linkedMapOf(
                        "med-title" to audioFlowData?.title.toString(),
                        "artist" to audioFlowData?.artist.toString(),
                        "journeyId" to homeViewModel.activeUserJourney.value?.journeyId,
                        "activeDay" to homeViewModel.activeUserJourney.value?.activeJourneySectionRank
                    )
                    AnalyticsManager.logEvent("DialogFragmentShop:Already Added", properties)
                    CrashLogger.logCrash(e)
                }
                isShopDialogShown = true
            }
        }
    }

    override fun onPreferenceClosed() {}

    override fun onReset() {}

    override fun onSkipped() {}

    // The shop queued a tree: the pager shows its page.
    override fun onTreeQueued(shopItem: ShopItem) = scrollToItem(shopItem)

    override fun scrollToItem(item: ShopItem) {
        // Matches ids case-sensitively; indexOfFirst gives -1 when the item is absent, and the
        // index stays 0 when there is no adapter.
        var index = 0
        circularAdapter?.items?.let { items ->
            index = items.indexOfFirst { it.id.equals(item.id, false) }
        }
        binding.vpTrees.setCurrentItem(index, true)
    }
    //endregion

    //region Completion
    fun isFromGoals(): Boolean {
        // False when no current task is set.
        val currentMeditation = RewardHelper.currentTask ?: return false
        return currentMeditation.isFromGoals
    }

    fun observeViewModel() {
        // Without a view no observers are attached.
        if (view == null) return

        flowViewModel.audioCompleted.observe(viewLifecycleOwner) {
            onAudioCompletion()
        }
        lifecycleScope.launch {
            viewModel.isDownloading.collect { downloading ->
                if (downloading) downloadProgress = 0
            }
        }
        lifecycleScope.launch {
            // State 2 shows the retry button.
            viewModel.playerState.collect { state ->
                if (state == 2) showRetryState()
                // 1 (stopped: the player reached its end) ends the audio and has its completion recorded
                // (onAudioCompletion)
                if (state == 1) {
                    flowMode = state
                    flowViewModel.audioCompleted.value = true
                }
            }
        }
        lifecycleScope.launch {
            // When downloading ends, the play icon is refreshed for the tree under the pager.
            viewModel.isDownloading.collect { downloading ->
                if (!downloading) updatePlayButtonIcon(circularAdapter?.getItemAt(binding.vpTrees.currentItem))
            }
        }

        viewModel.nowPlayingMetadata.observe(viewLifecycleOwner) { metadata ->
            if (metadata != null) showSubtitle()
        }

        // Playback position feeds totalPlayedMillis, used by the dim animation.
        viewModel.mediaPosition.observe(viewLifecycleOwner) { position ->
            totalPlayedMillis = position ?: 0L
        }

        // Each start of playback restarts the inactivity tick.
        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            if (playing == true) startTimer()
        }

        // Non-premium users have no favorite or music buttons.
        if (prefManager.isPremiumUser()) {
            flowViewModel.isFavorite.observe(viewLifecycleOwner) { saved ->
                binding.ivFavorite.setImageResource(if (saved == true) R.drawable.ic_favorite_remove else R.drawable.ic_favorite_add)
            }
        } else {
            binding.ivMusicButton.visibility = View.GONE
            binding.ivFavorite.visibility = View.GONE
        }
    }

    fun onAudioCompletion() {
        // These first steps run on every delivery; the isCompleted check below keeps the
        // completion work from running twice.
        binding.clMain.visibility = View.GONE
        safeBindingCall {
            (activity as? ContentFlowActivity)?.toggleBottomBar(false, false)
        }
        val instance = Calendar.getInstance()
        prefManager.putLong(instance.timeInMillis, "LAST_MEDITATION_DONE")
        AtomNotificationManager.scheduleReminder(isMeditationDone = true)
        if (isCompleted()) return

        inactivityTask?.cancel()
        playerService?.pause()
        SoundUtils.stopAllSounds(requireContext())
        // Example: a journey that started three days ago gives day offset 4.
        val dayOffset = Utils.daysBetween(RewardHelper.journeyStartDate, Date()).toInt() + 1
        viewModel.updateDayCompletion(
            dayOffset,
            flowViewModel.progressMetaData?.dayCompletionMap ?: emptyMap()
        )
        // Marked completed before rewards and events so a second audioCompleted signal returns
        // early.
        flowViewModel.isCompleted = true
        prefManager.setMeditationDone(true)
        viewModel.stopPlayback()
        playerService?.release()
        actionEventListener?.onGiveReward(GiveRewardEvent(true))
        MediaServiceHelper.playbackPosition.postValue(0L)
        // Undimming is posted as a coroutine on the fragment lifecycle.
        if (isAudioFinished) {
            lifecycleScope.launch {
                setScreenDimmed(false)
                isAudioFinished = false
            }
        }
        logPlaybackEvent("MEDITATION_COMPLETED")
        // Without an onComplete step no task completion or action event follows.
        if (requireNotNull(audioFlowData).onComplete == null) return

        val journeySectionRank = RewardHelper.requireTask().journeySectionRank
        // A task whose rank is below the journey's active rank belongs to an earlier day.
        val isPastDay = journeySectionRank < (flowViewModel.userJourney.value?.activeJourneySectionRank ?: 0L)
        // Task completion runs only after the player reached its end or for goal tasks, and is
        // skipped if the task is already COMPLETE.
        if (flowMode == 1 || isFromGoals()) {
            val courseId = RewardHelper.courseId
            val sectionId = RewardHelper.sectionId
            val dayIndex = (activity as? ContentFlowActivity)?.taskDayIndex ?: Utils.getTodayIndex()
            val task = RewardHelper.requireTask()
            val sectionRank = RewardHelper.sectionRank
            if (task.state != State.COMPLETE) {
                viewModel.completeTask(
                    task, courseId, sectionId, dayIndex + 1, sectionRank,
                    currentDuration.durationMin, isFromGoals()
                )
            }
            flowViewModel.refreshProgress(requireContext())
            if (!isFromGoals() && !isPastDay) {
                val userJourney = flowViewModel.userJourney.value
                // The active rank is taken only from the same journey; otherwise 1.
                val activeRank = if (userJourney != null && userJourney.journeyId == task.journeyId)
                    userJourney.activeJourneySectionRank else 1L
                val flowActivity = requireActivity() as ContentFlowActivity
                // markCurrent is false only when the intent says the favorite is not the current
                // task, the flow is a favorite flow, and the task is behind the active rank or not
                // yet completed.
                val markCurrent = !(!flowActivity.intent.getBooleanExtra("IS_FAVORITE_CURRENT_TASK", true) &&
                    flowActivity.isFavoriteFlow() &&
                    (sectionRank < activeRank || !flowActivity.isTaskCompleted()))
                viewModel.updateJourneyProgress(task, courseId, dayIndex, markCurrent)
            }
        }
        actionEventListener?.onActionEvent(
            ActionEvent(
                requireNotNull(audioFlowData).onComplete?.next,
                requireNotNull(audioFlowData).onComplete?.isMarkCompletion == true,
                requireNotNull(audioFlowData).onComplete?.taskEventType
            )
        )
        val properties = LinkedHashMap<String, Any>()
        properties["meditationSessionName"] = audioFlowData?.title.toString()
        properties["journeyName"] = (activity as ContentFlowActivity).journey?.title.toString()
        properties["journeyDay"] = (activity as ContentFlowActivity).currentTask?.journeySectionRank.toString()
        properties["meditationStatus"] =
            if ((activity as ContentFlowActivity).isTaskCompleted()) "completed" else "notStarted"
        properties["isSubscriptionActive"] = if (prefManager.isSubscriptionActive()) "yes" else "no"
        val user = FirebaseAuth.getInstance().currentUser
        // Anonymous users count as not logged in; any other case, including no user, counts as
        // logged in.
        properties["isLoggedIn"] = if (user != null && user.isAnonymous) "no" else "yes"
        // Appends the URI analytics as strings.
        properties.putAll(buildAnalyticsParams().mapValues { it.value.toString() })
        AnalyticsManager.logEvent("uA_meditationCompletedScreen_meditationCompleted", properties)
    }

    fun toggleFavorite() {
        val properties = LinkedHashMap<String, Any>()
        properties["taskType"] = "meditation"
        properties["screenName"] = if (isCompleted()) "sL_meditationCompletedScreen" else "playMeditationScreen"
        properties["taskTitle"] = audioFlowData?.title.toString()
        val task = RewardHelper.requireTask()
        // The favorite flag on RewardHelper's task is flipped first, and the branch below follows
        // the view model's current state.
        RewardHelper.currentTask = task.copy(isTaskFavorite = !task.isTaskFavorite)
        val eventName: String
        if (flowViewModel.isFavorite.value == true) {
            flowViewModel.removeFavorite(RewardHelper.requireTask())
            musicServiceConnection.sendCommand(Bundle(), "com.lorberia.thrive.service.toggleFavoriteButton")
            eventName = "uA_multipleScreens_unFavorite"
        } else {
            // Storing selectedUri as favoriteUri keeps the exact audio chosen for this session.
            flowViewModel.addFavorite(RewardHelper.requireTask().copy(favoriteUri = selectedUri))
            // Both branches tell the media service to refresh its favorite button.
            musicServiceConnection.sendCommand(Bundle(), "com.lorberia.thrive.service.toggleFavoriteButton")
            eventName = "uA_multipleScreens_favorite"
        }
        AnalyticsManager.logEvent(eventName, properties)
    }

    private fun startCompletionAnimation() {
        safeBindingCall {
            clMain.visibility = View.GONE
            layoutMeditationPreferences.meditationPreferencesLayout.visibility = View.GONE
            layoutMeditationComplete.root.visibility = View.VISIBLE
            layoutMeditationComplete.layoutFavoriteTask.root.alpha = 0f

            // 1. Setup initial state (hidden)
            val elementsToAnimate = arrayListOf<View>(
                layoutMeditationComplete.tvCongratulations,
                layoutMeditationComplete.treeContainer,
                layoutMeditationComplete.tvDescription
            )
            // Grown-tree mode shows the subtext; otherwise the favorite card takes its place.
            if (isGrownTreeMode)
                elementsToAnimate.add(layoutMeditationComplete.grownTreeSubtext)
            else
                elementsToAnimate.add(layoutMeditationComplete.layoutFavoriteTask.root)
            elementsToAnimate.add(layoutMeditationComplete.btnNext)

            elementsToAnimate.forEach {
                it.alpha = 0f
            }

            // 2. Fade out the titles, then fade in the elements one after another
            val animators = mutableListOf<Animator>(
                Utils.fadeAnimator(tvDayTitle, 250L, AccelerateInterpolator(1.0f), 0L, 1f, 0f),
                Utils.fadeAnimator(tvJourneyTitle, 250L, AccelerateInterpolator(1.0f), 0L, 1f, 0f)
            )
            // Staggered timing: titles fade out in 250 ms, then five elements start at 250, 650,
            // 1050, 1450 and 1850 ms, each fading in over 400 ms, so the set ends at 2250 ms.
            var startDelay = 250L
            elementsToAnimate.forEach { view ->
                animators.add(Utils.fadeAnimator(view, 400L, AnimUtils.easeOutInterpolator(), startDelay, 0f, 1f))
                startDelay += 400L
            }

            AnimatorSet().apply {
                playTogether(animators)
                start()
                // The next button is enabled only after the whole sequence ends.
                doOnEnd {
                    binding.layoutMeditationComplete.btnNext.isEnabled = true
                }
            }
        }

        with(binding.layoutMeditationComplete.layoutFavoriteTask) {
            taskDetailsTitle.text = audioFlowData?.title
            // Goal tasks show the journey title; journey tasks show the day and journey title.
            RewardHelper.currentTask?.let { data ->
                taskDetailsDescription.text = if (isFromGoals()) data.journeyTitle
                else getString(R.string.day_of_path, data.journeySectionRank, data.journeyTitle)
            }
        }
        binding.layoutMeditationComplete.layoutFavoriteTask.buttonToggleReward.setImageResource(
            if (flowViewModel.isFavorite.value == true) R.drawable.ic_favorite_remove else R.drawable.ic_favorite_add
        )
        binding.layoutMeditationComplete.layoutFavoriteTask.buttonToggleReward.setOnClickListener { toggleFavorite() }

        val properties = LinkedHashMap<String, Any>()
        properties["meditationSessionName"] = audioFlowData?.title.toString()
        properties["journeyName"] = (activity as ContentFlowActivity).journey?.title.toString()
        properties["journeyDay"] = (activity as ContentFlowActivity).currentTask?.journeySectionRank.toString()
        properties["meditationStatus"] =
            if (!(activity as ContentFlowActivity).isTaskCompleted()) "notStarted" else "completed"
        properties["taskDayOffset"] = Utils.daysBetween(RewardHelper.journeyStartDate, Date()).toInt() + 1
        AnalyticsManager.logEvent("sL_meditationCompletedScreen", properties)
    }

    fun updateControlsVisibility(showPlayControls: Boolean) {
        safeBindingCall {
            val visibility = if (showPlayControls) View.VISIBLE else View.GONE
            tvDayTitle.visibility = visibility
            tvJourneyTitle.visibility = visibility
            var playVisibility = View.GONE
            // While downloading, the play button is INVISIBLE so its space is kept; it is VISIBLE
            // only on the player page when controls are shown.
            if (viewModel.isDownloading.value) {
                playVisibility = View.INVISIBLE
            } else if (showPlayControls && requireNotNull(audioFlowData).action == null) {
                playVisibility = View.VISIBLE
            }
            ivPlay.visibility = playVisibility

            updateBottomControls(false)

            // Showing controls auto-starts playback when nothing plays, metadata exists and the
            // audio file is already stored locally.
            if (showPlayControls && viewModel.isPlaying.value == false && mediaMetadata != null &&
                audioFlowData?.audioUri != null &&
                FirebaseFileManger.getLocalFile(requireNotNull(audioFlowData?.audioUri)).exists()
            ) {
                startMeditation(false)
            }
        }
    }

    fun updateBottomControls(showRest: Boolean) {
        safeBindingCall {
            // The pager and the tree frame are exclusive: the pager shows only for showRest,
            // premium and not started; every other case shows the tree frame.
            val pagerVisibility =
                if (showRest && prefManager.isPremiumUser() && !isMeditationStarted) View.VISIBLE else View.GONE
            val treeVisibility =
                if (!showRest || !prefManager.isPremiumUser() || isMeditationStarted) View.VISIBLE else View.GONE
            flTree.visibility = treeVisibility
            vpTrees.visibility = pagerVisibility
        }
    }

    fun animateScreenColor(toDim: Boolean) {
        val animationSet = AnimatorSet()
        val duration = resources.getInteger(R.integer.audio_dim_duration)

        val playButtonVisibility = if (toDim) View.INVISIBLE else View.VISIBLE
        // The restart link appears on dimming after more than 60000 ms played or once meditation
        // started; the status line only once started.
        val restartVisibility =
            if (toDim && (totalPlayedMillis > 60000L || isMeditationStarted)) View.VISIBLE else View.GONE
        val statusVisibility = if (toDim && isMeditationStarted) View.VISIBLE else View.GONE
        val fadeAlpha = if (toDim) 0f else 1f
        // Undimming before a start fades the subtitle out; otherwise it stays opaque.
        val subtitleAlpha = if (!toDim && !isMeditationStarted) 0f else 1f
        val restartAlpha = if (toDim && !isMeditationStarted) 1f else 0f
        val statusAlpha = if (toDim && isMeditationStarted) 1f else 0f
        val targetColorRes = if (toDim) R.color.audio_dim else R.color.audio_undim

        // The extended music button shows only during an undimmed, unfinished meditation.
        binding.ivMusicButtonExtended.visibility =
            if (isMeditationStarted && !toDim && !isCompleted()) View.VISIBLE else View.GONE

        binding.layoutMeditationPreferences.meditationPreferencesLayout.visibility =
            if (!toDim && ThriveApplication.showMeditationPreferences() && !isCompleted() && !isMeditationStarted)
                View.VISIBLE
            else
                View.INVISIBLE

        val animatorList = listOf<Animator>(
            ObjectAnimator.ofFloat(binding.flTree, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.tvDayTitle, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.tvJourneyTitle, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.tvSubtitle, View.ALPHA, subtitleAlpha),
            ObjectAnimator.ofFloat(binding.tvRestart, View.ALPHA, restartAlpha),
            ObjectAnimator.ofFloat(binding.tvStatus, View.ALPHA, statusAlpha),
            ObjectAnimator.ofFloat(binding.controlsContainer, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.ivPlay, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.ivVoice, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.ivFavorite, View.ALPHA, if (prefManager.isPremiumUser()) fadeAlpha else 0f),
            ObjectAnimator.ofFloat(binding.ivSound, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.ivMusicButton, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.layoutMeditationPreferences.meditationPreferencesLayout, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofFloat(binding.ivClose, View.ALPHA, fadeAlpha),
            ObjectAnimator.ofArgb(binding.tvSubtitle, "textColor", ContextCompat.getColor(requireContext(), targetColorRes)),
            ObjectAnimator.ofArgb(binding.tvRestart, "textColor", ContextCompat.getColor(requireContext(), targetColorRes)),
            ObjectAnimator.ofArgb(binding.tvStatus, "textColor", ContextCompat.getColor(requireContext(), targetColorRes))
        )

        // All fades and text color changes run together over the configured dim duration.
        animationSet.playTogether(animatorList)
        animationSet.duration = duration.toLong()

        animationSet.addListener(object : AnimatorListenerAdapter() {
            // Visibility changes wait for the end so fading views stay visible while they fade.
            override fun onAnimationEnd(animation: Animator) {
                binding.ivPlay.visibility = playButtonVisibility
                binding.tvStatus.visibility = statusVisibility
                binding.tvRestart.visibility = restartVisibility
            }
        })
        animationSet.start()
    }
    //endregion

    //region Service & Preferences
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // The binder must be a PlayerService.PlayerBinder; the sound lists resolved earlier are
        // copied into the service.
        playerService = (service as PlayerService.PlayerBinder).getService()
        requireNotNull(playerService).natureSounds = ArrayList(natureSounds ?: emptyList())
        requireNotNull(playerService).musicSounds = ArrayList(musicSounds ?: emptyList())
    }

    override fun onServiceDisconnected(name: ComponentName) {
        playerService = null
        // Unbinds so a later bind starts a new connection.
        ThriveApplication.appContext.unbindService(this)
    }

    override fun onVoiceChanged(voice: Voice) {
        // Any voice callback counts as an interaction and clears the dim flag; the same voice
        // again restarts nothing.
        safeBindingCall {
            isAudioFinished = false
            lastInteractionMillis = System.currentTimeMillis()
            if (currentVoice != voice) {
                audioCallback?.onRestart()
                // isPlaying is forced false because initAudio returns at once while it is true;
                // currentVoice is set before the restart reads it.
                viewModel.isPlaying.value = false
                currentVoice = voice
                restartWithNewSettings()
            }
        }
    }

    override fun onDurationChanged(duration: Duration) {
        safeBindingCall {
            isAudioFinished = false
            lastInteractionMillis = System.currentTimeMillis()
            // Same order as the voice change: stop flag, callback, new duration, then restart with
            // currentDuration.value as restartDuration.
            if (currentDuration != duration) {
                viewModel.isPlaying.value = false
                audioCallback?.onRestart()
                currentDuration = duration
                restartWithNewSettings()
            }
        }
    }

    override fun onSoundChanged() {
        // Sound changes notify the callback and reset inactivity without reloading audio.
        safeBindingCall {
            audioCallback?.onRestart()
            isAudioFinished = false
            lastInteractionMillis = System.currentTimeMillis()
        }
    }

    private fun currentCohortPoints(): Int =
        prefManager.getUser()?.toModel()?.meditationCohortStatus?.currentPoints ?: 0

    override fun handlePlayerError(error: PlaybackException): Boolean {
        var handled = false
        // The error must be an ExoPlaybackException or the cast throws; only source errors are
        // handled.
        if ((error as ExoPlaybackException).type == ExoPlaybackException.TYPE_SOURCE) {
            // The cached source is broken: clear it and download again
            FirebaseFileManger.clearDirectory(ThriveApplication.appContext.cacheDir)
            // The error flag makes the next initAudio a retry, and the play tap is cleared until
            // the new download is ready.
            hasPlaybackError = true
            setDownloading(true)
            binding.ivPlay.setOnClickListener(null)
            initAudio()
            handled = true
        }
        // False tells the service that this handler did not deal with the error.
        return handled
    }
    //endregion
}
