/*
 * Runs a timed unguided meditation screen: the user picks a length or a breath count on a dimmed
 * start screen, picks a tree in a pager of shop items, and watches a sapling image grow while
 * sounds play through a bound PlayerService. setupView lays out the start screen, starts the
 * intro, binds the service, wires the buttons and launches observeModel, which starts collectors
 * that are handed the activity itself, so the public handle methods, updateSaplingImage and the
 * accessors form its outside entry points. When the service connects, it receives the sound lists
 * parsed from the meditation_preferences raw resource, and the view model is told the session is
 * ready. Three pieces of state are shared across the class: treeAdapter, set once shop items
 * arrive and read by the pager callback and scrollToCurrentTree; finishOnBack, set by the ending
 * bell and read by back handling and hideOverlay; and serviceBound. onDestroy pauses, stops and
 * unbinds the player.
 */
package com.lorberia.thrive.screens.content

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioCircularAdapter
import com.lorberia.thrive.common.ui.content.fragment.PreferenceChangeListener
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.ActivityUnguidedMeditationBinding
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import com.lorberia.thrive.screens.reward.fragment.DialogLostReward
import com.lorberia.thrive.service.PlayerService
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lorberia.thrive.common.ui.content.fragment.PreferencesMusicSoundFragment
import kotlinx.coroutines.coroutineScope

@AndroidEntryPoint
class UnguidedMeditationActivity :
    Hilt_UnguidedMeditationActivity<UnguidedMeditationViewModel, ActivityUnguidedMeditationBinding>(),
    ServiceConnection,
    ContentAudioCircularAdapter.AdapterItemClickListener,
    DialogLostReward.OnClickListener,
    PreferenceChangeListener,
    DialogViewBindingFragmentShop.TreeSelectionListener,
    DialogViewBindingFragmentShop.OnExitListener {

    /**
     * Read and parsed once, on first access, on the calling thread; the result feeds both the
     * player's sound lists in onServiceConnected and the audio preferences panel.
     */
    private val preferences: JourneyPreferences.MeditationJourneyPreferences by lazy {
        resources.openRawResource(R.raw.meditation_preferences).bufferedReader()
            .use { it.readText() }
            .let {
                MoshiConverter.getInstance().convertFromJson(
                    it,
                    JourneyPreferences.MeditationJourneyPreferences::class.java
                )
            }
    }

    override fun getBindingInflater(): ViewBindingInflater<ActivityUnguidedMeditationBinding> =
        ActivityUnguidedMeditationBinding::inflate

    override fun getBindingViewModelClass(): Class<UnguidedMeditationViewModel> =
        UnguidedMeditationViewModel::class.java

    /**
     * Assigned only in onServiceConnected.
     */
    private lateinit var playerService: PlayerService
    /**
     * Becomes true once the ending bell has played; from then on back finishes the screen and
     * hideOverlay stops revealing the background.
     */
    private var finishOnBack = false
    /**
     * Holds bindService's result, so unbinding happens at most once, either in
     * onServiceDisconnected or in onDestroy.
     */
    private var serviceBound = false

    override fun setupView(viewModel: UnguidedMeditationViewModel, binding: ActivityUnguidedMeditationBinding) {
        binding.run {
            // Start state: only the placeholder shows; the background, the icon layer, the queue
            // preference and the fragment container stay hidden until the user acts.
            preferencesPlaceholder.visible()
            background.gone()
            viewLayerIcon.gone()
            selectQueuePreference.root.gone()
            fragmentContainer.gone()
        }
        // The launch does not wait, so the intro runs on the IO dispatcher while the rest of setup
        // continues.
        lifecycleScope.launch(Dispatchers.IO) {
            initIntro()
        }


        // Binding through the application context keeps the connection from being tied to this
        // activity's context; onDestroy stops the service and unbinds it.
        serviceBound = ThriveApplication.appContext().bindService(
            Intent(ThriveApplication.appContext(), PlayerService::class.java),
            this@UnguidedMeditationActivity,
            Context.BIND_AUTO_CREATE
        )

        // The three length buttons send 1, 5 or 10, while skip sends PreferenceDismissed with no
        // value; onSkipped, by contrast, passes the stored duration.
        with(binding) {
            durationOne.onClickClearOverlay {
                viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.DurationSelected(1))
            }
            durationFive.onClickClearOverlay {
                viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.DurationSelected(5))
            }
            durationTen.onClickClearOverlay {
                viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.DurationSelected(10))
            }
            durationSkip.onClickClearOverlay {
                viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PreferenceDismissed())
            }
            // The icon opens the first step not yet seen: the survey, then the tree info, then the
            // music and sound panel. For example, with the survey seen but the tree info not yet
            // seen, the TreeInfoDialog shows, and confirming it dismisses the preference.
            icon.onClickClearOverlay {
                binding.fragmentContainer.visibility = View.VISIBLE
                if(SharedPrefManager.getInstance().hadSurveySeen()){
                    if(!SharedPrefManager.getInstance().hadTreeInfoSeen()) {
                        TreeInfoDialog.newInstance().apply {
                            onConfirmClick = { viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PreferenceDismissed()) }
                        }.show(supportFragmentManager, TreeInfoDialog::class.java.toString())
                    } else {
                        showFragment(AudioPreferencesDialog.newInstance(), "DialogViewBindingFragmentMeditationPreferences")
                    }
                } else {
                    SurveyDialog.newInstance().apply {
                        onConfirmClick = { viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PreferenceDismissed()) }
                    }.show(supportFragmentManager, SurveyDialog::class.java.toString())
                }
            }
        }.run {
            with(binding) {
                // The breath picker replaces the option list; add and remove step the number in
                // the label, and breath sends it.
                breathPreferences.run {
                    optionPreferences.gone()
                    breath.visible()
                    remove.onClickClearOverlay {
                        // The label is rewritten from the count it currently shows, so repeated
                        // taps keep stepping down; at zero the tap does nothing.
                        if (shownBreathCount() > 0)
                            shownBreathCount().let { position ->
                                breathCountLabel.text = getString(R.string.number_breaths_format, position - 1)
                            }
                    }
                    add.onClickClearOverlay {
                        // The upper bound is the last entry of getAvailableMeditationNumbers, so
                        // add stops at that value.
                        if (shownBreathCount() < MeditationUtils.getAvailableMeditationNumbers()
                                .last()
                        ) shownBreathCount().let { position ->
                            breathCountLabel.text =
                                getString(R.string.number_breaths_format, position + 1)
                        }
                    }
                    breath.onClickClearOverlay {
                        // The value sent is the label's leading number times 15; for example, a
                        // label starting with 4 sends 60.
                        viewModel.onUiEvent(
                            UnguidedMeditationViewModel.UiEvent.PreferenceDismissed(
                                breathCountLabel.text.split(" ").first().toInt().times(15)
                            )
                        )
                    }
                }
            }
        }
        // observeModel suspends inside lifecycleScope for as long as its collectors run.
        lifecycleScope.launch { observeModel(viewModel) }
    }

    // The music and nature sound panel over the timer's sounds; its confirm button reaches the timer.
    private fun AudioPreferencesDialog.newInstance() = PreferencesMusicSoundFragment().apply {
        arguments = Bundle().apply { putParcelable("PREF_AVAILABLE", preferences) }
        preferenceChangeListener = this@UnguidedMeditationActivity
    }

    // A tap on one of the start screen's options first clears the dimmed overlay.
    private fun View.onClickClearOverlay(action: () -> Unit) = setOnClickListener {
        hideOverlay()
        action()
    }

    // The view model, as the screen's collectors read it.
    fun easyAccessVm(): UnguidedMeditationViewModel = viewModel
    fun viewModelOf(): UnguidedMeditationViewModel = viewModel

    // The end of the overlay's fade-in hides it again.
    fun hideOverlayAction() = Runnable { hideOverlay() }

    // The breath counter starts from the stored session length.
    private fun getDefaultBreathCount(): Int = SharedPrefManager.getInstance().getUnguidedMeditationDuration()

    // The count the breath label currently shows, or the stored one if the label holds no number.
    private fun shownBreathCount(): Int =
        binding.breathPreferences.breathCountLabel.text.split(" ").first().toIntOrNull() ?: getDefaultBreathCount()

    // The screen's binding, under the name the collectors use.
    val activityBinding: ActivityUnguidedMeditationBinding get() = binding

    // The intro: three seconds, then the preference counts as loaded.
    private suspend fun initIntro() = runIntroCountdown()

    /**
     * The screen's state from the view model's start: the shop's trees in the pager, scrolled to the queued tree
     * (the pager's listener is registered as the session starts, UnguidedMeditationStartCollector).
     */
    suspend fun collectInitialState() {
        viewModel.shopItems.collect { items ->
            if (items.isEmpty()) return@collect
            // Each non-empty emission replaces the adapter; setting treeAdapter here is what lets
            // scrollToCurrentTree and pagerListener work.
            treeAdapter = ContentAudioCircularAdapter(this, items, this)
            binding.vpAvailableTrees.adapter = treeAdapter
            scrollToCurrentTree()
        }
    }

    /**
     * Binds the view model to the screen through its collectors: the countdown text, the start
     * screen's state, the sapling, the overlay while the timer runs, the longer-session mark, the chosen tree's
     * availability, the session's start (its streams, then play) and the one-shot events.
     */
    private suspend fun observeModel(viewModel: UnguidedMeditationViewModel) = coroutineScope {
        // Stop does not end the session directly but goes through the lost reward dialog, and the
        // back button goes through onBackPressed's rules.
        binding.playButton.setOnClickListener { viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PlayPause) }
        binding.stopButton.setOnClickListener { showLostRewardDialog() }
        binding.backButton.setOnClickListener { onBackPressed() }
        // The completion screen's next button leaves with the same slide-back animation as
        // onExitRequested.
        binding.layoutMeditationComplete.btnNext.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        launch { collectDurationText(this@UnguidedMeditationActivity) }
        launch { InitialStateCollector(this@UnguidedMeditationActivity).invoke() }
        launch { SaplingLevelCollector(this@UnguidedMeditationActivity).invoke() }
        launch { TimerOverlayCollector(this@UnguidedMeditationActivity).invoke() }
        launch { ExtendedDurationCollector(this@UnguidedMeditationActivity).invoke() }
        launch {
            val treeImage = TreeImageUpdater(this@UnguidedMeditationActivity)
            viewModel.selectedTreeAvailability.collect { treeImage(it) }
        }
        launch { UnguidedMeditationFlowCollector(viewModel, this@UnguidedMeditationActivity).start() }
        launch { collectMeditationEvents() }
    }

    // The session's streams (UnguidedMeditationStartCollector), once it starts.
    fun handleTimerPlayTimerSound(shouldPlaySound: Boolean) {
        if (shouldPlaySound) playBell("STARTING_BELL")
    }

    // At zero seconds the session ends: it stops and the completion screen shows.
    fun handleMeditationTime(seconds: Long) {
        // A zero reading only ends the session while playing, so a zero that arrives while paused
        // or already stopped is ignored.
        if (seconds == 0L && viewModel.playingState.value) {
            viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.Stop)
            binding.layoutMeditationComplete.root.visible()
        }
    }

    /**
     * An interval timer's countdown ends the same way as a plain one.
     */
    fun handleMeditationTimeWithIntervals(seconds: Long) = handleMeditationTime(seconds)

    // After the ending bell the session is over: back leaves the screen.
    fun handleTerminatingBellPlayed(finished: Boolean) {
        if (finished) finishOnBack = true
    }

    fun handleMeditatePlayBtnImage(resId: Int) = binding.playButton.setImageResource(resId)

    // This timer's bells are the starting and the ending one: no interval bell rings.
    fun handleIntervalBellSound(shouldPlaySound: Boolean) {}

    fun handleTerminatingBellSound(shouldPlaySound: Boolean) {
        // The ending bell uses the ENDING_BELL key, as the start uses STARTING_BELL.
        if (shouldPlaySound) playBell("ENDING_BELL")
    }

    // The bell the user chose under [key] (PreferencesBellsFragment); none chosen plays the empty name.
    private fun playBell(key: String) =
        SoundUtils.play(SharedPrefManager.getString(SharedPrefManager.getInstance().preferences, key) ?: "")

    /**
     * An unlock is not handled here but is sent back as a one-shot view-model event.
     */
    fun handleTreeUnlock(tree: ShopItem) =
        viewModel.sendEvent(UnguidedMeditationViewModel.MeditationEvent.ShowUnlockConfirmation(tree))

    /**
     * Unbinds and clears serviceBound, so onDestroy does not unbind a second time.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        ThriveApplication.appContext().unbindService(this@UnguidedMeditationActivity)
        serviceBound = false
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // playerService is lateinit and only assigned here, so onDestroy checks that it is
        // initialized before using it.
        playerService = (binder as PlayerService.PlayerBinder).service
        // MUSIC entries become the player's sounds and NATURE entries its queued sounds; entries
        // of any other type reach neither list.
        playerService.sounds = ArrayList(preferences.sounds.list.filter { it.type == "MUSIC" })
        playerService.queuedSounds = ArrayList(preferences.sounds.list.filter { it.type == "NATURE" })
        // This flag is set only after both lists are in place.
        viewModel.isSessionReady.value = true
    }

    fun showFragment(fragment: BaseViewBindingFragment<*>, tag: String?) {
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().run {
            // The fragment is added without a tag, so findFragmentByTag cannot find it; the tag
            // names only the back stack entry, which lets back pop it.
            replace(binding.fragmentContainer.id, fragment, null)
            // enter, exit, pop enter and pop exit animation resources
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            addToBackStack(tag)
            commit()
        }
    }

    fun showLostRewardDialog() {
        // A second request while the dialog is already showing is dropped, so repeated stop or
        // back taps never stack copies of it.
        if (supportFragmentManager.findFragmentByTag("DialogLostReward") != null) return
        DialogLostReward()
            .apply {
                arguments = Bundle().apply {
                    putBoolean("isMeditation", true)
                    // Zero coins are reported as earned for this session.
                    putLong("earnedHc", 0L)
                }
                // Its buttons come back to onCloseClick, which leaves the screen, and
                // onContinueClick.
                onClickListener = this@UnguidedMeditationActivity
            }.show(supportFragmentManager, "DialogLostReward")
    }

    /**
     * Queuing and selecting a tree both re-center the pager on the tree stored as the current
     * queue tree.
     */
    override fun onTreeQueued(shopItem: ShopItem) = onTreeSelected(shopItem)

    override fun onTreeSelected(item: ShopItem) {
        scrollToCurrentTree()
    }

    override fun onVoiceSelected(voice: Voice?) {
    }

    override fun onConfirmed() {
    }
    override fun onSkipped() {
        // Skipping starts with the stored session length, the same value the breath counter
        // defaults to.
        viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PreferenceDismissed(SharedPrefManager.getInstance().getUnguidedMeditationDuration()))
    }

    // The shop closed: the pager goes back to the queued tree.
    override fun onExit() = onTreeReselected()

    // Lost-reward dialog: leaving gives up the session, continuing keeps it.
    override fun onCloseClick() = onExitRequested()

    override fun onContinueClick() {
    }

    override fun onExitRequested() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onReset() {
    }

    override fun onSelectionCleared() {
    }

    override fun onBackPressed() {
        // Once the session has ended, back finishes the screen.
        if (finishOnBack)
            finish()
        // With no fragment showing, back asks through the lost reward dialog instead of leaving;
        // otherwise the default handling runs, for example popping an entry added by showFragment,
        // and the overlay is cleared.
        if (supportFragmentManager.fragments.isEmpty()) {
            showLostRewardDialog()
        } else {
            super.onBackPressed()
            hideOverlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pager callback is removed here, so it does not outlive the screen.
        binding.vpAvailableTrees.unregisterOnPageChangeCallback(pagerListener)
        // The check is needed because the service may never have connected, leaving playerService
        // unassigned.
        if (::playerService.isInitialized) {
            playerService.pauseAll()
            playerService.stopSelf()
        }
        if (serviceBound) {
            ThriveApplication.appContext().unbindService(this@UnguidedMeditationActivity)
            serviceBound = false
        }
    }

    override fun onItemClick(item: ShopItem) {
        // Any tree tap sends the same TreeClicked event; the tapped item is not part of it.
        viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.TreeClicked)
    }

    fun updateSaplingImage(treeGrowth: Float) {
        // On a closed foldable only the static small tree shows, and the growth value is not used.
        if (ThriveApplication.isFoldableAndClosed()) {
            binding.smallTreeImageview.visible()
            binding.ivSapling.invisible()
        } else {
            val guideLinePercent: Float
            val currentTree = SharedPrefManager.getInstance().getCurrentQueueTree()
            // Growth picks the image and the guideline: 50 to 99 gives the medium sapling at .42,
            // exactly 100 gives the full tree at .30, and any other value, such as 20, gives the
            // small sapling at .57.
            val saplingAnimationUri = when {
                treeGrowth in 50f..99f -> {
                    guideLinePercent = .42f
                    currentTree.mediumSaplingURI
                }
                treeGrowth in 100f..100f -> {
                    guideLinePercent = .30f
                    currentTree.treeURI
                }
                else -> {
                    guideLinePercent = .57f
                    currentTree.smallSaplingURI
                }
            }
            binding.guideline2.setGuidelinePercent(guideLinePercent)
            // The drawable is looked up by the URI's string form.
            val drawable = Utils.getDrawableByName(
                this,
                saplingAnimationUri.toString()
            )
            // The two tree images are swapped with invisible rather than gone, so the hidden one
            // keeps its space in the layout.
            binding.smallTreeImageview.invisible()
            binding.ivSapling.visible()
            binding.ivSapling.setImageDrawable(drawable)
        }
    }

    override fun onDurationSelected(duration: Duration?) {
        // A null duration changes nothing.
        if (duration == null) return
        viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.PreferenceDismissed(duration.durationMin))
    }

    override fun onTreeReselected() {
        scrollToCurrentTree()
    }

    val pagerListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pageIndex: Int) {
                // This reads treeAdapter, so the callback must only be registered after
                // collectInitialState has set an adapter; a position with no item sends nothing.
                val item = treeAdapter.getItemAt(pageIndex)
                if (item != null)
                    viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.TreeChangedOnPager(item))
            }
        }
    lateinit var treeAdapter: ContentAudioCircularAdapter

    fun scrollToCurrentTree() {
        if (::treeAdapter.isInitialized) {
            // The position is found by matching names against the stored queue tree; for example,
            // with items Oak, Pine, Birch and Pine queued, the pager moves to 1 after 1000 ms.
            val initialPosition =
                treeAdapter.items.indexOfFirst { it.name == SharedPrefManager.getInstance().getCurrentQueueTree().name }
            lifecycleScope.launch {
                delay(1000)
                binding.vpAvailableTrees.setCurrentItem(initialPosition)
            }
        }
    }

    fun hideOverlay() {
        // After the session has ended, the background is not brought back.
        if (!finishOnBack) {
            binding.background.visible()
        }
        // The icon layer fades to alpha 0 over 800 ms and is then removed; its alpha stays 0, so
        // anything that shows it again must reset the alpha.
        binding.viewLayerIcon.animate()
            .alpha(0f)
            .setDuration(800)
            .withEndAction {
                binding.viewLayerIcon.gone()
            }
            .start()
        // Assigning only LAYOUT_STABLE clears every other system UI flag that was set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    companion object {
        const val defaultIndex = 0
    }
}

private fun View.visible() { visibility = View.VISIBLE }
private fun View.gone() { visibility = View.GONE }
private fun View.invisible() { visibility = View.INVISIBLE }

// The onboarding's view time, as the intro's text.
internal fun TextView.showViewTime(time: String) { text = time }
