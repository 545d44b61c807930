/*
 * Drives an unguided meditation screen. A countdown of the stored session length, in seconds,
 * feeds the time text, the progress, the finish flag and the bell streams, while the shop's trees
 * and the tree chosen on the pager decide what the play and tree buttons do. UI actions arrive
 * through onUiEvent, which changes the playing and running flags that the countdown polls, saves
 * choices to SharedPrefManager and sends one-shot events over a channel. Construction starts the
 * countdown and loads rewards, game progress and shop items. When the count reaches zero, the
 * day's task is recorded, the session is marked ready and rewards are given.
 */
package com.lorberia.thrive.screens.content

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.utils.toArrayList
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.ShopService
import com.lorberia.thrive.domain.usecase.rewards.GetRewardsByReferenceIdsUseCase
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class UnguidedMeditationViewModel @Inject constructor(
    val updateAndGetForestInfoUseCase: UpdateAndGetForestInfoUseCase,
    private val addTaskInDayCompletionMapUseCase: AddTaskInDayCompletionMap,
    val getUserGameProgressUseCase: GetUserGameProgressUseCase,
    val updateUserGameProgressUseCase: UpdateUserGameProgressUseCase,
    val getRewardsByReferenceIdsUseCase: GetRewardsByReferenceIdsUseCase,
    val shopService: ShopService,
    val purchaseTreeUseCase: PurchaseTreeUseCase,
) : BaseViewModel() {

    /**
     * Holds the delayed job that startTimer launches to set the running flag after one second.
     * Every onUiEvent call cancels it, so any early UI action stops that automatic start.
     */
    var activeJob: Job? = null

    /* ── Timer control ── */
    private val _playing = MutableStateFlow(false)
    /**
     * Read by the countdown on every pass. While true, the count ticks even if the running flag is
     * false.
     */
    val playingState: StateFlow<Boolean> = _playing.asStateFlow()

    /**
     * The seconds left, and the single source for the countdown, text, progress and finish
     * streams. For example, a stored 10 minutes starts this at 600.
     */
    private val _durationSeconds =
        MutableStateFlow(SharedPrefManager.getInstance().getUnguidedMeditationDuration() * 60L)
    /**
     * Reports 0 until the eager collection copies the first value over.
     */
    val durationSecondsState = _durationSeconds.map { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    /* ── Countdown text ── */
    val durationTextState =
        _durationSeconds.map { it.formatAsColonString() }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ""
            )

    /* ── Progress ── */
    val progressState = _durationSeconds.map { it.toFloat() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0f)

    /**
     * Stored minutes minus the whole minutes left, using integer division. For example, a stored
     * 10 with 305 seconds left gives 10 - 5 = 5. With replay 0, a late collector gets only later
     * values.
     */
    val elapsedMinutes = _durationSeconds.map { (SharedPrefManager.getInstance().getUnguidedMeditationDuration() - (it / 60) ) }
        .shareIn(
            viewModelScope,
            SharingStarted.Eagerly, replay = 0
        )

    /** The session's length in minutes, as stored. */
    val unguidedMeditationDuration: Int get() = SharedPrefManager.getInstance().getUnguidedMeditationDuration()

    /**
     * Set true by the delayed start and by UiEvent.None. Almost every other event sets it false.
     */
    private val _timerRunning = MutableStateFlow(false)
    /** Countdown-timer flag (UI-driven) */
    val timerRunningState: StateFlow<Boolean> = _timerRunning.asStateFlow()

    /**
     * Set true when the countdown ends. Outside code can write both flags through the mutable
     * getters below.
     */
    private val _isSessionReady = MutableStateFlow(false)
    private val _isPreferenceLoaded = MutableStateFlow(false)
    val isSessionReady: MutableStateFlow<Boolean> get() = _isSessionReady
    val isPreferenceLoaded: MutableStateFlow<Boolean> get() = _isPreferenceLoaded
    /**
     * Emits true only after both flags are true. With replay 0, only collectors that are already
     * active see each value.
     */
    val shouldStart = combine(
        _isSessionReady,
        _isPreferenceLoaded
    ) { session, pref -> session && pref }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /* ── The session's streams, as UnguidedMeditationStartCollector hands them to the screen once it starts ── */
    /** The seconds left; at zero the screen ends the session. */
    val meditationTime: Flow<Long> = _durationSeconds

    /** True once the countdown reached zero: the session is over, and its ending bell rings. */
    val isFinished: Flow<Boolean> = _durationSeconds.map { it == 0L }.distinctUntilChanged()
    /**
     * The same flow as isFinished. The ending bell follows the same single true emitted at zero.
     */
    val terminatingBellSoundStream: Flow<Boolean> = isFinished

    /** The play button's image: pause while the session plays, play otherwise. */
    val meditatePlayButtonImage: Flow<Int> = _playing.map { if (it) R.drawable.pause else R.drawable.play }

    /**
     * Nothing emits these here: the starting bell rings once, as the session starts (the start collector itself);
     * this timer has no intervals (its bells are the starting and the ending one, PreferencesBellsFragment) and no
     * onboarding view time; a locked tree's unlock comes as [MeditationEvent.ShowUnlockConfirmation].
     */
    val timerStartSoundStream: Flow<Boolean> = emptyFlow()
    val meditationTimeWithIntervals: Flow<Long> = emptyFlow()
    val intervalBellSoundStream: Flow<Boolean> = emptyFlow()
    val treeToUnlock: Flow<ShopItem> = emptyFlow()
    val viewTime: Flow<String> = emptyFlow()

    /* ── One-shot events ── */
    sealed interface MeditationEvent {
        data class ShowUnlockConfirmation(val tree: ShopItem) : MeditationEvent
        data class ShowLockedToast(val cost: Long) : MeditationEvent
        data class ShowUnaffordableToast(val cost: Long) : MeditationEvent
        object OpenShop : MeditationEvent
        object UpdateTreeImage : MeditationEvent
    }

    /**
     * LOCKED and UNAFFORDABLE share one image and differ only in alpha, with the unaffordable
     * state shown at half opacity.
     */
    enum class TreeAvailability(@DrawableRes val buttonImage: Int, @FloatRange(0.0, 1.0) val alpha: Float) {
        CURRENT(R.drawable.ic_tree_full, 1f),
        UNLOCKED(R.drawable.ic_tree_empty, 1f),
        LOCKED(R.drawable.btn_popup_flip_back, 1f),
        UNAFFORDABLE(R.drawable.btn_popup_flip_back, 0.5f)
    }

    /**
     * The session's rewards. buildUserRewards maps them, and updateUserSession clears them after
     * giveRewards.
     */
    val rewards = ArrayList<Reward>()

    /* ── Shop / Unlock logic ── */

    private val _selectedTree = MutableStateFlow<ShopItem?>(null)
    val selectedTreeState = _selectedTree.asStateFlow()

    /** Events – render *once* in the UI */
    private val _meditationEvents = Channel<MeditationEvent>(onUndeliveredElement = {})
    /**
     * receiveAsFlow hands each event to only one collector. The channel is created without a
     * capacity, so a send waits until the UI takes the event.
     */
    val meditationEvents = _meditationEvents.receiveAsFlow()

    /**
     * Sends on a new IO coroutine, so callers never suspend even while no one is collecting.
     */
    fun sendEvent(event: MeditationEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            _meditationEvents.send(event)
        }
    }

    /**
     * Loads the shop once; only a non-empty list replaces the items shown.
     */
    private fun initShop() {
        viewModelScope.launch(Dispatchers.IO) {
            shopService.getShopItems().dataOrNull()?.takeIf { it.isNotEmpty() }?.let {
                _shopItems.value = it
            }
        }
    }

    /**
     * Starts empty. Only initShop replaces it, and only with a non-empty list.
     */
    private val _shopItems = MutableStateFlow<List<ShopItem>>(emptyList())

    /** Shop items combined with the selected tree */
    val shopItems: StateFlow<List<ShopItem>> = combine(
        _selectedTree,
        _shopItems
    ) { _, trees -> trees }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Starts from the stored queue tree. TreeChangedOnPager replaces it, and the play and
     * tree-click paths save it back.
     */
    private val _currentTree =
        MutableStateFlow(SharedPrefManager.getInstance().getCurrentQueueTree())
    /**
     * Each read wraps the same state in a new read-only view.
     */
    val currentTree get() = _currentTree.asStateFlow()
    /**
     * The checks run in order, so the first match wins. The balance is read inside the lambda and
     * is not a flow, so a balance change alone does not recompute this. The value changes only
     * when the shop list, current tree, selection or playing flag emits. A null unlockCost counts
     * as 0. For example, a cost of 150 against 100 coins gives UNAFFORDABLE.
     */
    val selectedTreeAvailability: StateFlow<TreeAvailability> = combine(
        _shopItems,
        _currentTree,
        _selectedTree,
        _playing
    ) { trees, current, selected, playing ->
        when {
            // While the session plays, the button always reads CURRENT, so PlayPause during play
            // always takes the CURRENT branch.
            playing -> TreeAvailability.CURRENT
            // The current tree counts as unlocked when any shop item carries its id.
            trees.any { s -> s.id == current.id } -> TreeAvailability.UNLOCKED
            selected == null -> TreeAvailability.LOCKED
            (selected.unlockCost ?: 0L) > currentBalance() -> TreeAvailability.UNAFFORDABLE
            else -> TreeAvailability.LOCKED
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TreeAvailability.UNLOCKED)

    // The user's coins (HC) from the stored game progress; missing progress counts as none.
    private fun currentBalance(): Long =
        SharedPrefManager.getInstance().getUserGameProgress()?.rewardQty?.get(RewardType.HC.toString()) ?: 0L

    /**
     * Does nothing before activeJob is assigned, because startTimer sets it from inside a
     * coroutine that runs later.
     */
    private fun cancelJob() {
        activeJob?.cancel()
    }

    /* ── UI → ViewModel ── */
    fun onUiEvent(event: UiEvent) {
        // Runs for every event, including the recursive DurationSelected call, so the delayed
        // start never fires after the user has acted.
        cancelJob()
        when (event) {
            // Clears the running flag, so from here on the count moves only with the playing flag.
            UiEvent.PlayPause -> {
                _timerRunning.value = false

                val availability = selectedTreeAvailability.value

                // CURRENT and UNLOCKED both save the tree, ask for a new tree image and toggle
                // play. The other two states only inform the user.
                when(availability) {
                    TreeAvailability.CURRENT -> {
                        SharedPrefManager.getInstance().saveCurrentQueueTree(_currentTree.value)
                        sendEvent(MeditationEvent.UpdateTreeImage)
                        _playing.value = !_playing.value
                    }
                    TreeAvailability.UNLOCKED -> {
                        SharedPrefManager.getInstance().saveCurrentQueueTree(_currentTree.value)
                        sendEvent(MeditationEvent.UpdateTreeImage)
                        _playing.value = !_playing.value
                    }
                    TreeAvailability.LOCKED -> {
                        // Nothing is sent when no shop item has the current tree's id.
                        shopItems.value.firstOrNull { it.id == _currentTree.value.id }?.let {
                            sendEvent(MeditationEvent.ShowUnlockConfirmation(it))
                        }
                    }
                    // The shown cost falls back to 100 when the tree has no unlockCost. The
                    // tree-click branches below use the same fallback.
                    TreeAvailability.UNAFFORDABLE -> {
                        sendEvent(
                            MeditationEvent.ShowUnaffordableToast(_currentTree.value.unlockCost ?: 100L))
                    }

                }
            }

            // The running flag is cleared, but with playing set true the countdown keeps ticking.
            UiEvent.Play -> {
                _timerRunning.value = false
                _playing.value = true
            }

            // With both flags false, the countdown idles and polls every 100 ms without counting.
            UiEvent.Stop -> {
                _timerRunning.value = false
                _playing.value = false
            }

            // Zero ends the countdown loop, which then runs its end-of-session steps. It also
            // makes isFinished emit true.
            UiEvent.FinishEarly ->  {
                _timerRunning.value = false
                _durationSeconds.value = 0L
            }

            // Sets running to true only when the session plays and the flag was false. A second
            // None sets it back to false, and when not playing it always becomes false.
            UiEvent.None -> {
                val running = _playing.value && !_timerRunning.value
                _timerRunning.value = running
            }


            // The outcome depends on the same availability as PlayPause. Only an unlocked tree
            // saves itself and opens the shop.
            UiEvent.TreeClicked -> {
                val availability = selectedTreeAvailability.value
                when (availability) {
                    TreeAvailability.UNLOCKED -> {
                        SharedPrefManager.getInstance().saveCurrentQueueTree(_currentTree.value)
                        sendEvent(MeditationEvent.OpenShop)
                    }
                    TreeAvailability.LOCKED -> {
                        sendEvent(MeditationEvent.ShowLockedToast(_currentTree.value.unlockCost ?: 100L))
                    }

                    TreeAvailability.UNAFFORDABLE -> {
                        sendEvent(MeditationEvent.ShowUnaffordableToast(_currentTree.value.unlockCost ?: 100L))
                    }
                    // CURRENT means the session is playing, so tree taps are ignored then.
                    TreeAvailability.CURRENT -> {/* no-op */}
                }
            }

            is UiEvent.DurationSelected -> onUiEvent(UiEvent.PreferenceDismissed(event.duration))

            /* ── From user-preference sheet ── */
            is UiEvent.PreferenceDismissed -> {
                _timerRunning.value = false
                // An unchanged duration returns early, leaving the remaining seconds as they are.
                // The default PreferenceDismissed takes this path because it carries the stored
                // value.
                if (event.duration == SharedPrefManager.getInstance().getUnguidedMeditationDuration()) return
                SharedPrefManager.saveInt(
                    "UNGUIDED_MEDITATION_DURATION",
                    event.duration,
                    SharedPrefManager.getInstance().context
                )
                // For example, 15 minutes gives 900 seconds. The countdown launched in init is the
                // only one, so after it has ended a new value is shown but not counted down.
                _durationSeconds.value = event.duration * 60L
            }

            is UiEvent.TreeChangedOnPager -> {
                // Triggers a new availability value, because the current tree is one of its
                // inputs.
                _currentTree.value = QueueObject(event.tree)
            }
        }
    }

    /**
     * Launches two independent IO coroutines: one is the one-second delayed start, and the other
     * is the countdown that runs the end-of-session steps.
     */
    private fun startTimer() {
        viewModelScope.launch(Dispatchers.IO) {
            // A child of the outer coroutine, so cancelling activeJob stops only the delayed flag
            // set.
            activeJob = launch {
                delay(1.seconds)
                _timerRunning.value = true
            }
        }
        // At zero, each step inside launches or runs its own work, so recording the task does not
        // wait before the session is marked ready and rewards are given.
        viewModelScope.launch(Dispatchers.IO) {
            _durationSeconds.launchCountDown(
                this@UnguidedMeditationViewModel,
                _timerRunning,
                queueTailState = {
                    addTaskInDayCompletionMap()
                    _isSessionReady.value = true
                    updateUserSession()
                },
                {}
            )
        }
    }


    /**
     * Produces one UserReward per reward, stamped with the current time both as a Timestamp and as
     * milliseconds, and tagged "HABIT". An empty list gives an empty result.
     */
    fun buildUserRewards(): ArrayList<UserReward> {
        return rewards.map {
            // Read inside the map, so each reward gets its own millisecond time.
            val awardedDate = System.currentTimeMillis()
            UserReward(
                it.id,
                it.type,
                it.quantity,
                it.description,
                it.eventType,
                it.rewardTypeURI,
                it.rewardURI,
                it.referenceID,
                it.referenceType,
                Timestamp.now(),
                awardedDate,
                "HABIT"
            )
        }.toArrayList()
    }

    private fun addTaskInDayCompletionMap() {
        viewModelScope.launch(Dispatchers.IO) {
            // Records the stored duration in minutes even when the session was finished early. The
            // offset is one past Utils.daysSinceStart.
            val it = addTaskInDayCompletionMapUseCase(
                AddTaskInDayCompletionMap.Params(
                    uid = CurrentUserIdProvider.getCurrentUserId(),
                    offset = Utils.daysSinceStart + 1,
                    taskType = "MEDITATION",
                    meditationPoints = 3,
                    meditationDuration = SharedPrefManager.getInstance().getUnguidedMeditationDuration(),
                )
            )
            // Only a missing connection is reported. Other failures, loading states and successes
            // leave no effect, and the returned data is discarded.
            when (it) {
                is Result.Failure -> {
                    if (it.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    } else {
                        // can throw a toast to user depending on the use case
                        it.exception
                    }
                }

                is Result.Loading -> {
                }

                is Result.Success -> {
                    it.data
                }
            }
            it.dataOrNull()
        }
    }

    /** A tree was unlocked: the shop and the user's game progress are loaded again. */
    fun refreshAfterUnlock() {
        initShop()
        fetchUserGameProgress()
    }

    /**
     * The game progress is fetched but not stored; only a missing connection is reported.
     */
    private fun fetchUserGameProgress() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = getUserGameProgressUseCase(
                GetUserGameProgressUseCase.Params(CurrentUserIdProvider.getCurrentUserId())
            )
            if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
        }
    }

    /**
     * Hands the session's rewards to the user's game progress (giveRewards) and clears them, so
     * they are not given twice. This scope is independent of viewModelScope, so the update
     * continues even after the ViewModel is cleared.
     */
    private fun updateUserSession() {
        CoroutineScope(Dispatchers.IO).launch {
            giveRewards()
            rewards.clear()
        }
    }

    /**
     * The actions the screen can send to onUiEvent.
     */
    sealed interface UiEvent {
        object PlayPause : UiEvent
        object Play : UiEvent
        object Stop : UiEvent
        object FinishEarly : UiEvent
        /**
         * With no argument, it takes the duration stored when the event is created.
         */
        data class PreferenceDismissed(
            val duration: Int = SharedPrefManager.getInstance().getUnguidedMeditationDuration()
        ) : UiEvent
        data class DurationSelected(val duration: Int) : UiEvent
        object TreeClicked : UiEvent
        data class TreeChangedOnPager(val tree: ShopItem) : UiEvent

        /**
         * Toggles the running flag. See the UiEvent.None branch of onUiEvent.
         */
        object None : UiEvent
    }

    /**
     * Placed after every property, so all the flows and state it uses are already initialized.
     * Rewards load on their own IO coroutine, and the other calls launch their own.
     */
    init {
        startTimer()
        viewModelScope.launch(Dispatchers.IO) { fetchRewards() }
        fetchUserGameProgress()
        initShop()
    }
}

/** Minutes and seconds of a count of seconds, e.g. 605 gives "10:05". */
private fun Long.formatAsColonString(): String = "%02d:%02d".format(this / 60, this % 60)

/**
 * Counts this many seconds down, one per second while [running] is true or the session plays. At
 * zero (also when it is set to zero from outside) [queueTailState] runs once and the count ends.
 */
private suspend fun MutableStateFlow<Long>.launchCountDown(
    viewModel: UnguidedMeditationViewModel,
    running: StateFlow<Boolean>,
    queueTailState: suspend () -> Unit,
    onTick: () -> Unit,
) {
    // Also stops once viewModelScope is no longer active.
    while (value > 0 && viewModel.viewModelScope.isActive) {
        // A pause at any time leaves the value untouched.
        if (running.value || viewModel.playingState.value) {
            delay(1000)
            // Checks again after the wait, so a pause during that second does not take a second
            // off, and a value set to zero from outside is not pushed below zero.
            if ((running.value || viewModel.playingState.value) && value > 0) {
                value = value - 1
                onTick()
            }
        } else {
            // The short poll lets a resume take effect within about 0.1 seconds.
            delay(100)
        }
    }
    // Reached only when the loop ends normally. For example, a value of 3 while running gets here
    // after about three seconds.
    queueTailState()
}
