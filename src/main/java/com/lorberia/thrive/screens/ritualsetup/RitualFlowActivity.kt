/*
 * Runs an onboarding ritual-setup flow of content fragments inside one screen, then sends the user
 * home after totalling their rewards. Content arrives through one of two observed live data
 * sources, and the first non-null delivery goes to loadContent. loadContent builds the
 * tag-to-fragment map and the main and sub flow paths, then shows the "$start" fragment. Each
 * fragment reports its actions back through onActionEvent, which navigates to another tag,
 * finishes the flow or restarts the process. flowStack mirrors the visible tags so that back
 * presses, page tracking and the step progress bar follow navigation, and a flag written at setup
 * and checked in onDestroy decides whether a follow-up alarm is scheduled.
 */
package com.lorberia.thrive.screens.ritualsetup

import com.lorberia.thrive.models.game.Reward
import android.app.AlarmManager
import android.app.Fragment
import android.app.PendingIntent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.ui.StepProgressBar
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.ActivityRitualFlowBinding
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.events.GiveRewardEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.models.content.FlowPath
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.onboarding.OnboardingDataHandler
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.service.AlarmReceiver
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Stack
import java.util.UUID
import java.util.concurrent.TimeUnit

class RitualFlowActivity : VMBaseActivity<RitualFlowViewModel, ActivityRitualFlowBinding>(),
    ContentBaseFragment.ActionEventListener, StateStore {

    /**
     * Created in setupView when still null, registered through GameUtil and saved to shared
     * preferences; the finish event requires it to be non-null.
     */
    private var session: GameSession? = null
    /**
     * The second path returned by splitFlowPaths; updateProgress consults it only when a tag is
     * not in the main path.
     */
    private var subFlowPath: FlowPath? = null
    var stepIndex = 0
    /**
     * Reset to null by loadContent before being rebuilt; while it is null, updateProgress leaves
     * the progress bar alone.
     */
    private var mainFlowPath: FlowPath? = null
    /**
     * Set by whichever content observer fires first; because it stays non-null afterwards, the
     * flow is never loaded a second time.
     */
    private var content: Content? = null
    /**
     * Keyed by node tag, with "$start" as the entry point; filled only by loadContent and read on
     * each navigation.
     */
    private val fragmentsByTag = hashMapOf<String, ContentBaseFragment>()
    /**
     * Filled from ContentFragmentManager.getHiddenBackButtons on each load, keyed by tag.
     */
    val nodePathIds = hashMapOf<String, Boolean>()
    /**
     * Tags in the order they were shown, with the visible one on top; its size is the page number
     * sent to analytics.
     */
    private val flowStack = Stack<String>()
    private val prefManagerLazy = lazy { SharedPrefManager.getInstance() }
    /**
     * Rebuilt on each finish event; keys are reward type names, with "" for rewards that have no
     * type.
     */
    private var rewardTotals: HashMap<String, Long?> = HashMap()
    /**
     * Evaluated once per activity instance, on first access. When no progress is stored, a level-1
     * record with a random id is saved locally and passed to the view model for creation, so later
     * reads reuse that same record.
     */
    val gameProgressLazy: Lazy<UserGameProgress> =
        lazy {
            var gameProgress = getSharedPrefManager().getUserGameProgress()
            if (gameProgress == null) {
                gameProgress = UserGameProgress(
                    level = 1,
                    id = UUID.randomUUID().toString(),
                )
                getSharedPrefManager().saveGameProgress(gameProgress)
                viewModel!!.createUserGameProgress(
                    userGameProgress = gameProgress,
                )
            }
            gameProgress
        }
    /**
     * Rebuilt from the session's reward values on each finish event before the totals are summed.
     */
    private var userRewards: ArrayList<UserReward> = ArrayList()
    var rewards: ArrayList<UserReward> = ArrayList()
    /**
     * Collects the properties of every navigating action event; a later event with the same key
     * overwrites the earlier value, and insertion order is kept.
     */
    private val eventParams = LinkedHashMap<String, Any?>()
    /**
     * Passed to GameUtil.giveReward when the flow finishes.
     */
    var rewardMap: MutableMap<String, MutableList<Reward>> = mutableMapOf()

    companion object {
        // Resets and rebuilds the activity's flow state from fetched content, then shows the first
        // screen. The fragment map and flow paths must be filled before startFlow, which looks up
        // "$start" with a non-null assertion. Any exception along the way is logged and the
        // activity is finished rather than left half-built.
        fun loadContent(
            activity: RitualFlowActivity,
            content: Content,
        ) {
            try {
                val flow = content.content
                // clear the hashmap if it's not empty
                activity.fragmentsByTag.clear()
                activity.mainFlowPath = null
                activity.nodePathIds.clear()
                @Suppress("UNCHECKED_CAST")
                activity.fragmentsByTag.putAll(ContentFragmentManager.buildFlowMap(flow) as Map<String, ContentBaseFragment>)
                // Index 0 of the split is taken as the main path and index 1 as the sub path.
                activity.mainFlowPath = ContentFragmentManager.splitFlowPaths(flow)[0] as FlowPath
                activity.subFlowPath = ContentFragmentManager.splitFlowPaths(flow)[1] as FlowPath
                @Suppress("UNCHECKED_CAST")
                activity.nodePathIds.putAll(ContentFragmentManager.getHiddenBackButtons(flow) as Map<String, Boolean>)
                // show the first fragment
                activity.startFlow()
                // track page view on the first screen
                activity.trackPageView(activity.flowStack.size)
                // After startFlow the stack holds only "$start", so the page view above reports
                // page 1; the content layout is then hidden in favour of the fragment container.
                activity.progressBar.visibility = View.VISIBLE
                activity.binding.contentHolder.contentLayout.visibility = View.GONE
                activity.binding.contentHolder.fragmentContainer.visibility = View.VISIBLE
                // Ends the "create_ritual" performance trace once the first screen has been
                // committed.
                PerformanceTracer.getInstance().stopTrace("create_ritual")
            } catch (e: Exception) {
                CrashLogger.logCrash(e)
                activity.finish()
            }
        }

        // Clears the navigation gestures of the start fragment once it is resumed
        private suspend fun removeBackGestureWhenResumed(activity: RitualFlowActivity) {
            // whenResumed suspends until the start fragment's lifecycle reaches RESUMED and runs
            // the block then, so the gestures are removed from a live fragment even when this is
            // called before it is displayed.
            requireNotNull(activity.fragmentsByTag["\$start"]).whenResumed {
                requireNotNull(activity.fragmentsByTag["\$start"]).removeBackNavigationGestures()
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityRitualFlowBinding =
        ActivityRitualFlowBinding::inflate

    override fun getBindingViewModelClass(): Class<RitualFlowViewModel> =
        RitualFlowViewModel::class.java

    /**
     * Marks onboarding as incomplete, makes sure a game session exists and subscribes to the
     * loading and content live data. The header is reduced to a hidden, narrowed back button and a
     * progress bar pushed down, both kept invisible until content loads.
     */
    override fun setupView(
        viewModel: RitualFlowViewModel,
        binding: ActivityRitualFlowBinding,
    ) {
        // Written false here and read back in onDestroy; while it stays false, leaving this screen
        // schedules the onboarding alarm.
        SharedPrefManager.getInstance()
            .saveBoolean("KEY_IS_ONBOARDING_COMPLETE", false)
        val routine = OnboardingDataHandler.routineLiveData
        val routineId = "onboarding_without_anchor_v8"
        if (routineId.isBlank()) {
            val exception =
                AtomException.IsNotValidToProceed(
                    source = this,
                    message = "routineID: $routineId",
                )
            CrashLogger.logCrash(exception)
            finish()
        } else {
            // Only the first setup on this instance creates a session; it is saved so that the
            // finish event can read and update it.
            if (session == null) {
                val newSession = GameSession()
                session = newSession
                GameUtil.createGameSession(newSession)
                getSharedPrefManager().saveGameSession(newSession)
            }

            val message = ArrayList<String>()
            // A true loading value is treated as a failed fetch: it is logged and the screen
            // closes.
            OnboardingDataHandler.loadingLiveData.observe(this) {
                if (it) {
                    val exception =
                        AtomException.IsNotValidToProceed(
                            source = this,
                            message = "Content Fetched from $routineId was null",
                        )
                    CrashLogger.logCrash(exception)
                    finish()
                }
            }
            // show the first fragment when the content is loaded
            routine.observe(this) {
                // This observer and the one below can both deliver content; the content == null
                // check lets only the first delivery load the flow.
                if (it is Content && content == null) {
                    content = it
                    loadContent(this, it)
                }
            }

            val onboardingContentRef = OnboardingDataHandler.onboardingContentLiveDataRef
            // Opened by the start (a set-up still owed) rather than the sign-in screen, the content
            // is not read yet in this process.
            if (onboardingContentRef.value == null) OnboardingDataHandler.fetchOnboardingContentEager()
            // Either this reference or the routine live data above may deliver first; the same
            // null check keeps the flow from loading twice.
            onboardingContentRef.observe(this) {
                if (it != null && content == null) {
                    content = it
                    loadContent(this, it)
                }
            }

            // Both stay hidden until updateProgress reveals the bar for a tag found in a flow
            // path.
            progressBar.visibility = View.INVISIBLE
            backButton.visibility = View.INVISIBLE
            binding.navigationHeader.titleText.visibility = View.GONE
            binding.navigationHeader.closeButton.visibility = View.GONE
            // Narrows the back button to dp8 and pushes the progress bar down by dp25 through
            // their margin layout params.
            val buttonParams = backButton.layoutParams as ViewGroup.MarginLayoutParams
            buttonParams.width = resources.getDimensionPixelSize(R.dimen.dp8)
            val progressParams = progressBar.layoutParams as ViewGroup.MarginLayoutParams
            progressParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp25)
            // track the ritual setup screen
            AnalyticsManager.motiveAnalyticsScreenName("sL_ritualSetupScreen")
        }
    }

    override fun isActionAllowed(): Boolean = true

    /**
     * Called by each content fragment through the listener set in onAttachFragment. An optional
     * sound plays first, then the event name picks between finishing with rewards, restarting the
     * process, or navigating to the fragment with that tag.
     */
    override fun onActionEvent(actionEvent: ActionEvent) {
        if (actionEvent.sessionId != null) {
            val sessionId = actionEvent.sessionId
            // Looks up a raw resource named by the session id; getIdentifier returns 0 when none
            // exists, MediaPlayer.create then returns null, and the safe calls skip playback.
            val file =
                resources.getIdentifier(
                    sessionId,
                    "raw",
                    packageName,
                )
            // play the audio file
            val mediaPlayer = MediaPlayer.create(this, file)
            mediaPlayer?.start()
            // The player releases itself when playback ends, so no reference needs to be kept.
            mediaPlayer?.setOnCompletionListener { it.release() }
        }
        // process the action event
        when (val name = actionEvent.name) {
            "\$finish" -> {
                // Grants rewards into the session using the event type and rewardMap, then saves
                // the session and copies its reward values into userRewards.
                GameUtil.giveReward(
                    requireNotNull(session),
                    actionEvent.type,
                    rewardMap,
                )
                getSharedPrefManager().saveGameSession(session)
                userRewards.clear()
                session?.userRewards?.forEach {
                    userRewards.add(it.value)
                }
                // Runs on the application scope rather than the activity's, so the work continues
                // after launchNextActivity finishes this activity.
                ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                    rewardTotals = HashMap()
                    // Sums quantities per reward type name: two rewards of one type with
                    // quantities 3 and 4 give 7 under that name.
                    userRewards.forEach { userReward ->
                        var total: Long = 0
                        if (userReward.rewardType != null &&
                            rewardTotals.containsKey(
                                userReward.rewardType!!.name,
                            )
                        ) {
                            total = requireNotNull(rewardTotals[userReward.rewardType!!.name])
                        }
                        rewardTotals[if (userReward.rewardType != null) userReward.rewardType!!.name else ""] =
                            total + userReward.quantity
                    }
                    // Adds the quantities already stored in game progress: with 10 stored for that
                    // same type, the total becomes 17, and stored types with no new rewards are
                    // carried over unchanged.
                    if (!gameProgressLazy.value.rewardQty.isNullOrEmpty()) {
                        for ((key, value) in requireNotNull(gameProgressLazy.value.rewardQty).entries) {
                            var total: Long = 0
                            if (rewardTotals.containsKey(key)) {
                                total = requireNotNull(rewardTotals[key])
                            }
                            rewardTotals[key] = total + value.toLong()
                        }
                    }
                    // The home screen is opened before the totals are uploaded.
                    launchNextActivity(HomeActivity::class.java)
                    // store the reward totals in the user's game progress
                    launch {
                        // Null totals are sent as 0, and only a successful result goes on to await
                        // the returned Task.
                        when (
                            val it =
                                viewModel!!.updateUserRewards(
                                    rewardTotals.mapValues { it.value ?: 0L }.toMutableMap(),
                                    gameProgressLazy.value,
                                )
                        ) {
                            is Result.Success -> {
                                // await suspends until the Play services Task completes and throws
                                // if it failed. Only after that are the totals written into the
                                // stored game progress and saved, so a failed upload leaves local
                                // progress unchanged.
                                try {
                                    (it.data as Task<Void>).await()
                                    if (gameProgressLazy.value.rewardQty == null) {
                                        gameProgressLazy.value.rewardQty = HashMap()
                                    }
                                    for ((key, value) in rewardTotals) {
                                        requireNotNull(gameProgressLazy.value.rewardQty)[key] = value ?: 0L
                                    }
                                    // save the game progress
                                    getSharedPrefManager().saveGameProgress(gameProgressLazy.value)
                                } catch (e: Exception) {
                                    CrashLogger.logCrash(e)
                                    Result.failed<Unit>(e)
                                }
                            }
                            is Result.Failure -> {
                                CrashLogger.logCrash(
                                    AtomException.IsNotValidToProceed(
                                        source = this@RitualFlowActivity,
                                        message = "updateUserRewards failed",
                                    ),
                                )
                            }
                            is Result.Loading.FromNetwork -> {
                                Result.loadingFromNetwork<Unit>(it.isCacheFetchSuccessful)
                            }
                            is Result.Loading.FromCache -> {
                                Result.loadingFromCache<Unit>()
                            }
                        }
                    }
                    // The upload coroutine above is not awaited, so the session's rewards are
                    // emptied and saved right after it starts.
                    session?.userRewards = HashMap()
                    getSharedPrefManager().saveGameSession(session)
                }
            }
            "ERROR_FRAGMENT" -> {
                // Restarts the whole app process through ProcessPhoenix.
                ProcessPhoenix.triggerRebirth(this)
            }
            else -> {
                // Any other name is taken as the tag of the next fragment, and its properties are
                // merged into eventParams first.
                val properties = actionEvent.properties
                if (properties != null) {
                    @Suppress("UNCHECKED_CAST")
                    eventParams.putAll(properties as Map<String, Any?>)
                }
                navigateToFragment(name)
            }
        }
    }

    /**
     * Shows the "$start" fragment without a back-stack entry, pushes its tag and updates the
     * progress bar for it.
     */
    private fun startFlow() {
        val firstFragment = fragmentsByTag["\$start"]
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, firstFragment!!)
            commit()
        }
        flowStack.push("\$start")
        updateProgress("\$start")
        lifecycleScope.launch {
            removeBackGestureWhenResumed(this@RitualFlowActivity)
        }
    }

    /**
     * Each successful navigation pushes the tag onto flowStack and reports the new depth. An
     * unknown tag is only logged, leaving the current screen and the stack as they were, and
     * "$finish" closes the activity before any progress update.
     */
    private fun navigateToFragment(tag: String) {
        if (tag == "\$start") {
            lifecycleScope.launch {
                removeBackGestureWhenResumed(this@RitualFlowActivity)
            }
        }
        if (tag == "\$finish") {
            finish()
            return
        }
        updateProgress(tag)
        val transaction = supportFragmentManager.beginTransaction()
        // Only exit animations are set, so the outgoing screen slides left while the incoming one
        // appears without animation, both forward and on pop.
        transaction.setCustomAnimations(
            0,
            R.anim.slide_out_to_left,
            0,
            R.anim.slide_out_to_left,
        )
        val fragment = fragmentsByTag[tag]
        if (fragment != null) {
            transaction.replace(
                R.id.fragment_container,
                fragment,
            )
            // add analytics user id
            val bundle = fragmentsByTag[tag]?.arguments
            // Adds the signed-in user's uid to the fragment's arguments; nothing is added when the
            // fragment has no arguments bundle, and with no signed-in user the stored value is
            // null.
            bundle?.putString("userID", FirebaseAuth.getInstance().currentUser?.uid)
            fragmentsByTag[tag]?.arguments = bundle
            transaction.addToBackStack(null)
            transaction.commit()
            flowStack.add(tag)
            trackPageView(flowStack.size)
        } else {
            val logException =
                AtomException.IsNotValidToProceed(
                    source = this,
                    message = "Next Frag Tag $tag for ${OnboardingDataHandler.routineLiveData}",
                )
            CrashLogger.logCrash(logException)
        }
    }

    /**
     * Attaches this activity as the listener of each content fragment, so that fragment's actions
     * arrive in onActionEvent.
     */
    override fun onAttachFragment(fragment: Fragment) {
        val attachedFragment: Any = fragment
        if (attachedFragment is ContentBaseFragment) {
            attachedFragment.actionEventListener = this
        }
    }

    private fun launchNextActivity(c: Class<*>) {
        val nextClass = HomeActivity::class.java
        TimeLogger.logMessage { "RitualFlowActivity launch ${nextClass.simpleName}" }
        val intent = Intent(this, nextClass)
        if (nextClass == RewardActivity::class.java) {
            intent.putParcelableArrayListExtra("INTENT_USER_REWARDS", userRewards)
            intent.putParcelableArrayListExtra("INTENT_REWARDS", rewards)
        } else {
            // For any target other than RewardActivity, the task is cleared, so going back from
            // the next screen does not return to this flow.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        overridePendingTransition(R.anim.gmd_slide_in_left, R.anim.gmd_slide_out_right)
        finish()
    }

    fun getSharedPrefManager() = prefManagerLazy.value

    fun getUserGameProgress() = gameProgressLazy.value

    fun onBackButtonClick(view: View?) {
        onBackPressed()
    }

    /**
     * With more than one tag, the current tag is popped and the previous one is navigated to
     * again. navigateToFragment pushes that tag a second time, so the last pop removes the
     * duplicate: for [$start, a, b], the pop gives [$start, a], navigation gives [$start, a, a],
     * and the final pop restores [$start, a]. With one tag or none, the activity finishes.
     */
    override fun onBackPressed() {
        val flowBackStack = flowStack
        if (!flowBackStack.empty() && flowBackStack.size > 1) {
            flowBackStack.pop()
            // Reports the depth after the pop, which is the page being returned to.
            trackPageView(flowBackStack.size)
            updateProgress(flowBackStack.peek())
            navigateToFragment(flowBackStack.peek())
            flowBackStack.pop()
        } else {
            finish()
        }
    }

    /**
     * Path ids in nodePathIDMap are 1-based, hence the - 1. For a tag mapped to 2 that is the
     * third of five nodes in paths[1], max becomes 5 and step becomes 3. Tags in neither path make
     * the bar slide up by its own height and fade out.
     */
    private fun updateProgress(tag: String) {
        mainFlowPath?.let {
            if (it.nodePathIDMap[tag] != null) {
                progressBar.alpha = 1f
                progressBar.visibility = View.VISIBLE
                val currentPath = it.paths[it.nodePathIDMap[tag]!! - 1]
                val currentNodePos = currentPath.nodes.indexOf(tag)
                val totalNodes = currentPath.nodes.size
                progressBar.max = totalNodes
                // Main-path steps are applied after a 360 ms delay, while sub-path steps below are
                // set at once.
                lifecycleScope.launch {
                    delay(360)
                    progressBar.step = currentNodePos + 1
                }
            } else if (subFlowPath!!.nodePathIDMap[tag] != null) {
                progressBar.alpha = 1f
                progressBar.visibility = View.VISIBLE
                val currentPath = subFlowPath!!.paths[subFlowPath!!.nodePathIDMap[tag]!! - 1]
                val currentNodePos = currentPath.nodes.indexOf(tag)
                val totalNodes = currentPath.nodes.size
                progressBar.step = currentNodePos + 1
                progressBar.max = totalNodes
            } else {
                progressBar
                    .animate()
                    .translationY(-progressBar.height.toFloat())
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            // Resets the offset so the bar sits in place the next time it is
                            // shown; GONE keeps it off screen until then.
                            override fun onAnimationEnd(animation: Animator) {
                                progressBar.translationY = 0f
                                progressBar.visibility = View.GONE
                            }
                        },
                    )
            }
        }
        backButton.visibility = View.GONE
        backButton.visibility = View.INVISIBLE
    }

    private val backButton: LinearLayout
        get() = binding.navigationHeader.container

    private val progressBar: StepProgressBar
        get() = binding.navigationHeader.progressBar

    /**
     * Writes to the entries map shared through StateStore; a null value removes the key, so get
     * returns null both for cleared keys and for keys never set.
     */
    override fun put(
        key: String,
        value: String?,
    ) {
        if (value == null) {
            StateStore.entries.remove(key)
        } else {
            StateStore.entries[key] = (value)
        }
    }

    override fun get(key: String): String? {
        return StateStore.entries[key]
    }

    /**
     * Rewards are granted in the finish branch of onActionEvent, and this callback does nothing.
     */
    override fun onGiveReward(event: GiveRewardEvent) {
    }

    /**
     * Any analytics error is swallowed, so tracking cannot interrupt navigation.
     */
    private fun trackPageView(pageNumber: Int) {
        try {
            val params = hashMapOf<String, Any?>()
            params["Page Number"] = pageNumber
            AnalyticsManager.trackEvent("RITUAL_SETUP", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the flag with a default of true, so the alarm is scheduled only while the false
     * written in setupView is still stored. The alarm targets AlarmReceiver with action
     * ACTION_ONBOARDING one minute from now, on API 23 and above only, and scheduling errors are
     * logged.
     */
    override fun onDestroy() {
        val isOnboardingComplete =
            SharedPrefManager.getInstance().readBoolean(
                "KEY_IS_ONBOARDING_COMPLETE",
                true,
            )
        if (!isOnboardingComplete) {
            val context = ThriveApplication.getAppContext()
            val calendar = Calendar.getInstance()
            val triggerTime = calendar.timeInMillis + TimeUnit.MINUTES.toMillis(1)
            val alarmManager =
                context.getSystemService(
                    Context.ALARM_SERVICE,
                ) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val flags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        0
                    }
                val onboardingInactivityIntent =
                    Intent(context, AlarmReceiver::class.java)
                        .apply { action = "ACTION_ONBOARDING" }
                // The fixed request code 12 and the same intent give an equal PendingIntent each
                // time, so a new schedule replaces the earlier alarm rather than adding another.
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        12,
                        onboardingInactivityIntent,
                        flags,
                    )
                // canScheduleExactAlarms is consulted only above API 33; on lower versions the
                // exact alarm is always attempted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU || alarmManager.canScheduleExactAlarms()) {
                    runCatching {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            pendingIntent,
                        )
                    }.onFailure { CrashLogger.logCrash(it) }
                }
            }
        }
        super.onDestroy()
    }
}
