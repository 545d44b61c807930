/*
 * Shows the coins earned after finishing an article or meditation task, with one ViewPager page
 * per reward, and decides where the continue and bonus buttons lead next. setupView reads the task
 * context from the intent, loads game progress and the session from SharedPrefManager, groups the
 * rewards, builds the pages and logs analytics. The page listener refreshes the coins message and
 * the button label once the last page is reached. nextArticleToGoTo and getNextMeditationTask pick
 * the follow-up task, and getRewardText with getStreakCounter builds the streak coin text.
 * setupView must assign isMeditation, nextArticleTasks and recentTaskInProgress before calling
 * nextArticleToGoTo, because its result depends on them.
 */
package com.lorberia.thrive.screens.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseActivity
import com.lorberia.thrive.common.ui.ViewPagerAdapter
import com.lorberia.thrive.databinding.ActivityRewardBinding
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.home.isSubscribed
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.engine.IEventManager
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.applyConfetti
import com.lorberia.thrive.models.course.Task
import com.lorberia.thrive.models.course.UserCourse
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.reward.fragment.RewardFragmentManager
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

@AndroidEntryPoint
class RewardActivity :
    Hilt_RewardActivity<RewardViewModel, ActivityRewardBinding>() {

    /**
     * Holds -1 when the intent has no TASK_DAY_OFFSET; it is only used in analytics here.
     */
    var taskDayOffset = 0
    var isMeditation = false
    var startSectionNumber = 0
    var journeyId: String? = null
    var journeySectionRank: Long = 0
    var selectedTaskRank: Int = 0
    var userRewards: ArrayList<UserReward>? = null
    var rewards: ArrayList<Reward>? = null
    var userGameProgress: UserGameProgress? = null
    var gameSession: GameSession? = null
    var isBonusTask = false
    var journeyTitle: String? = null
    var eventManager: IEventManager? = null
    var articleTask: ArticleTaskModel? = null
    var journeyMeditationTasks: ArrayList<MeditationTaskModel>? = null
    var userCourse: UserCourse? = null
    var articlePage: Int = 0
    var isFromOnboarding: Boolean = false
    var isAudioArticle = false

    /**
     * Filled by GameUtil.processRewards in setupView and read by giveRewardForNextTask when the
     * next-task reward is granted.
     */
    var rewardsById: HashMap<String, MutableList<Reward>>? = null
    var nextArticleTasks: ArrayList<ArticleTaskModel>? = null
    var recentTaskInProgress: BaseTaskModel? = null
    private val sharedPrefManager = SharedPrefManager.getInstance()

    /**
     * Fixed at true and forwarded as KEY_ISTODAY to the meditation flow.
     */
    val isToday: Boolean = true

    /**
     * Set to the number of reward pages built; a value of 1 means no page change will ever fire,
     * so the coins label is filled directly.
     */
    var rewardFragmentCount = 0

    companion object {

        /**
         * The last reward page shows "GO HOME" and earlier pages show "Continue".
         */
        fun getButtonLabel(isViewingLastPage: Boolean) = if (isViewingLastPage) {
            "GO HOME"
        } else {
            "Continue"
        }

        /**
         * Any exception while building or sending the parameters is caught, so logging never
         * interrupts the caller. With a null task, the cast of rank to Long throws and no event is
         * sent.
         */
        fun trackArticleEvent(eventTitle: String, task: ArticleTaskModel?) {
            try {
                val params = HashMap<String, Any?>()
                params["Task Type"] = "ARTICLE"
                params["Task Title"] = task?.title.toString()
                params["Section Rank"] = task?.rank as Long
                AnalyticsManager.logEvent(eventTitle, params)
            } catch (ex: Exception) { }
        }
    }

    override fun getBindingViewModelClass() = RewardViewModel::class.java

    override fun getBindingInflater() =
        { inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean ->
            ActivityRewardBinding.inflate(
                inflater, parent, attachToRoot
            )
        }

    override fun setupView(viewModel: RewardViewModel, binding: ActivityRewardBinding) {
        // Loads progress and the session before the intent is read, so the meditation analytics
        // below can use the stored state.
        prepareInitialState()

        val intent = intent
        userRewards =
            intent.getParcelableArrayListExtra<UserReward>("INTENT_USER_REWARDS")
        val taskModelFromIntent =
            intent.getParcelableExtra<Task>("INTENT_TASK")
        isBonusTask =
            intent.getBooleanExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_CURRENT_TASK_BONUS", false)
        userCourse =
            intent.getParcelableExtra<UserCourse>("INTENT_USER_COURSE")
        startSectionNumber = intent.getIntExtra("startSectionNumber", -1)
        rewards =
            intent.getParcelableArrayListExtra<Reward>("INTENT_REWARDS")
        articlePage = intent.getIntExtra("KEY_ARTICLE_PAGE", -1)
        taskDayOffset = intent.getIntExtra("TASK_DAY_OFFSET", -1)

        selectedTaskRank = intent.getIntExtra("selectedTaskRank", -1)

        isFromOnboarding = intent.getBooleanExtra("KEY_IS_FROM_ONBOARDING", false)
        isAudioArticle =
            intent.getBooleanExtra("KEY_AUDIO_ARTICLE", false)
        nextArticleTasks =
            intent.getParcelableArrayListExtra<ArticleTaskModel>("KEY_NEXTARTICLE_TASK")

        recentTaskInProgress =
            intent.getParcelableExtra<BaseTaskModel?>("KEY_RECENT_TASK_IN_PROGRESS")
        // A missing KEY_MEDITATION flag counts as a meditation.
        isMeditation =
            intent.getBooleanExtra("KEY_MEDITATION", true)
        journeyMeditationTasks =
            intent.getParcelableArrayListExtra<MeditationTaskModel>("KEY_JOURNEYMEDITATIONTASKMODEL")

        journeyTitle = intent.getStringExtra("KEY_JOURNEY_TITLE")

        // The journey key depends on isMeditation. A missing value, or missing extras, becomes the
        // string "null" through Any?.toString.
        journeyId = intent.extras?.get(
            if (isMeditation) {
                "KEY_SPECIAL_ARTICLE_JOURNEYID"
            } else "KEY_JOURNEY",
        ).toString()

        // getLong returns 0 for a missing key, and the elvis returns 0 when there are no extras at
        // all.
        journeySectionRank = intent.extras?.getLong(
            if (isMeditation) {
                "KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK"
            } else "KEY_JOURNEYSECTIONRANK",
        ) ?: 0

        // Must follow the assignments of isMeditation, nextArticleTasks and recentTaskInProgress,
        // because the selection reads all three.
        articleTask = nextArticleToGoTo()

        // A meditation with no CURRENT article left logs a day-completed event.
        if (articleTask == null && isMeditation) {
            // The value is true when the user is anonymous or no user is signed in, and it is
            // reported as isLoggedIn.
            val isUserLoggedIn = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: true
            val isSubActive = if (getSharedPrefManager().isPurchased()) "yes" else "no"
            val isLoggedIn = if (isUserLoggedIn) "yes" else "no"

            val extraParams =
                hashMapOf(
                    "activeDay" to taskDayOffset,
                    "meditationJourneyDay" to journeySectionRank,
                    "isSubscriptionActive" to isSubActive,
                    "isLoggedIn" to isLoggedIn,
                )
            AnalyticsManager.logEvent("sR_dayCompleted", extraParams)
        }

        // With no user rewards there is nothing to show, so the screen closes before any views are
        // set up.
        if (Utils.isListNullOrEmpty(userRewards)) {
            finish()
            return
        }

        // Reloads progress and the session and gives rewardsById a fresh empty map before rewards
        // are grouped below.
        prepareInitialState()
        binding!!.viewPager.addOnPageChangeListener(
            object :
                ViewPager.OnPageChangeListener {
                // All three callbacks apply the same rule: on the last page they refresh the coins
                // message and show "GO HOME"; on earlier pages they hide the bonus button and show
                // "Continue".
                override fun onPageSelected(position: Int) {
                    var isViewingLastPage = false
                    if (isViewingLastRewardPart()) {
                        updateCoinsLabel()
                        isViewingLastPage = true
                    } else {
                        isViewingLastPage = false
                        showBonusRewardButton(false)
                    }
                    binding!!.btnContinue.setButtonLabel(getButtonLabel(isViewingLastPage))
                }

                // Called many times during a swipe, so the coins message, and the analytics event
                // logged inside updateCoinsLabel, can be produced repeatedly.
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    if (isViewingLastRewardPart()) {
                        updateCoinsLabel()
                        binding!!.btnContinue.setButtonLabel(getButtonLabel(true))
                    } else {
                        binding!!.btnContinue.setButtonLabel(getButtonLabel(false))
                        showBonusRewardButton(false)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    var isViewingLastPage = false
                    if (isViewingLastRewardPart()) {
                        updateCoinsLabel()
                        isViewingLastPage = true
                    } else {
                        isViewingLastPage = false
                        showBonusRewardButton(false)
                    }
                    binding!!.btnContinue.setButtonLabel(getButtonLabel(isViewingLastPage))
                }
            },
        )
        // Both buttons share RewardClickListener and are told apart only by the second argument.
        binding!!.btnContinue.setOnClickListener(RewardClickListener(this, 0))
        binding!!.llBtnBonus.setOnClickListener(RewardClickListener(this, 1))

        if (!SharedPrefManager.getInstance().isKonfettiShown()) {
            applyConfetti(binding.hcUnlockedKonfetti)
        }

        // The continue button and pager stay hidden and inert until the reward pages are built
        // further down.
        setContinueButtonEnabled(false)
        showBonusRewardButton(false)
        binding!!.viewPager.visibility = View.GONE
        if (rewardFragmentCount == 1) {
            updateCoinsLabel()
        }
        binding!!.tvCoinsMessage.text = getRewardNavigationText()
        if (getEnableAutoStartMeditationArticle()) {
            binding!!.llBtnBonus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.brown_mauve,
                ),
            )
        }

        binding!!.viewGameHeader.headerRoot.visibility = View.VISIBLE

        // rewardsById is emptied and regrouped from the intent rewards; when there are none it
        // stays empty, and giveRewardForNextTask then grants with an empty map.
        if (!rewards.isNullOrEmpty()) {
            rewardsById?.clear()
            rewards?.let { list -> rewardsById?.let { GameUtil.processRewards(list, it) } }
        }

        // Shows the stored HC quantity, or "0" when progress or the HC entry is missing.
        findViewById<TextView>(R.id.tv_coin_counter).text =
            userGameProgress?.rewardQty?.get(RewardType.HC.toString())?.toString() ?: "0"

        // May finish the activity when pages cannot be built; the rest of setupView still runs
        // afterwards.
        manageRewardFragments()

        setContinueButtonEnabled(true)
        binding!!.viewPager.visibility = View.VISIBLE
        // With a single page no page callback fires, so the label is filled here. Example: one
        // reward gives count 1, and the message is set at once.
        if (rewardFragmentCount == 1) {
            updateCoinsLabel()
        }

        val animContinueButton = Utils.createFadeAnimator(
            binding!!.btnContinue, 400,
            AnimUtils.createDecelerateInterpolator(), 2000, 0F, 1F,
        )
        val animBonusButton = Utils.createFadeAnimator(
            binding!!.llBtnBonus, 400,
            AnimUtils.createDecelerateInterpolator(), 2000, 0F, 1F,
        )
        val animProgressButton = Utils.createFadeAnimator(
            binding!!.progressIndicator, 400,
            AnimUtils.createDecelerateInterpolator(), 2000, 0F, 1F,
        )

        // The three fades run together, and the buttons ignore clicks until the set ends.
        val set = AnimatorSet()
        set.playTogether(animContinueButton, animBonusButton, animProgressButton)
        set.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding!!.btnContinue.setClickable(false)
                    binding!!.llBtnBonus.isClickable = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.btnContinue.isClickable = true
                    binding!!.llBtnBonus.isClickable = true

                    // With the auto-start flag on, a 5000 ms progress countdown runs from 0 to 100
                    // once the fades end.
                    if (getEnableAutoStartMeditationArticle()) {
                        val progressAnimator =
                            ObjectAnimator.ofInt(binding!!.progressIndicator, "progress", 0, 100).apply {
                                duration = 5000
                                interpolator = DecelerateInterpolator()
                                addUpdateListener {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        binding!!.progressIndicator.setProgressCompat(
                                            it.getAnimatedValue("progress") as Int,
                                            true,
                                        )
                                    }
                                }
                                // When the countdown finishes, the bonus button starts the next task by itself
                                addListener(
                                    object : Animator.AnimatorListener {
                                        override fun onAnimationStart(animation: Animator) { }

                                        // Triggers the bonus click only if the bonus button is
                                        // still visible, so screens without a bonus offer just
                                        // stay put.
                                        override fun onAnimationEnd(animation: Animator) {
                                            if (binding!!.llBtnBonus.visibility == View.VISIBLE) {
                                                binding!!.llBtnBonus.performClick()
                                            }
                                        }

                                        override fun onAnimationCancel(animation: Animator) { }

                                        override fun onAnimationRepeat(animation: Animator) { }
                                    },
                                )
                            }
                        progressAnimator.start()
                    } else {
                        // Without the auto-start flag the countdown bar is removed from the
                        // layout.
                        binding!!.progressIndicator.visibility = View.GONE
                    }
                }
            },
        )
        set.start()

        // Article completions log their journey, position and status; meditations skip this event.
        if (!isMeditation) {
            val title = intent.getStringExtra("KEY_TITLE")
            val isTaskComplete = if (intent.getBooleanExtra("KEY_IS_TASK_COMPLETED", false)) {
                "completed"
            } else {
                "incomplete"
            }

            val extraParams = hashMapOf(
                "articleJourneyDay" to journeySectionRank,
                "articleScreenNumber" to articlePage,
                "taskPositionOnHomeScreen" to selectedTaskRank,
                "articleJourneyName" to journeyTitle,
                "articleTitle" to title,
                "activeDay" to taskDayOffset,
                "articleStatus" to isTaskComplete,
            )
            AnalyticsManager.logEvent("uA_articleCompleted", extraParams)
        }

        // Only the first user reward's quantity is reported as the coins gained.
        val extraParams = hashMapOf(
            "coinsGained" to userRewards?.get(0)?.quantity,
            "coinsTaskSource" to if (isMeditation) "meditation" else "article",
        )

        AnalyticsManager.logEvent("uA_coinsGained", extraParams)

        // For meditations with the forest feature on, a background job picks a random shop item
        // whose id is empty or whose unlock cost is 0 and queues it as the next tree. An empty
        // shop leaves the queue untouched.
        if (SharedPrefManager.getInstance()
            .isForestEnabled() && isMeditation
        ) {
            ThriveApplication.applicationScope.launch {
                val forestItem = UpdateAndGetForestInfoUseCase.getShopItems()
                val unownedItem = forestItem.filter {
                    Utils.isStringNullOrEmpty(it.id) || it.unlockCost == 0L
                }.randomOrNull()

                unownedItem?.let {
                    getSharedPrefManager().saveCurrentQueueTree(QueueObject(it))
                }
            }
        }

        intent.getBooleanExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_REPEATING_TASK", false)

    }

    /**
     * Builds one page per reward and orders them by the "rank" argument, ascending. A failure
     * while building, including missing userRewards or userGameProgress from requireNotNull,
     * closes the screen.
     */
    private fun manageRewardFragments() {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        try {
            val fragmentList = RewardFragmentManager.buildRewardFragments(
                requireNotNull(userRewards),
                requireNotNull(userGameProgress),
            )
            fragmentList.sortWith { fragment1, fragment2 ->
                val rank1: Int = fragment1.requireArguments().getInt("rank")
                val rank2: Int = fragment2.requireArguments().getInt("rank")
                if (rank1 <= rank2) -1 else 1
            }
            rewardFragmentCount = fragmentList.size
            for (fragment in fragmentList) {
                val title: String = getString(R.string.game_reward)
                adapter.addFragment(fragment, title)
            }
        } catch (e: java.lang.Exception) {
            finish()
            return
        }

        // With at most one page the button starts as "GO HOME", because no page change will
        // relabel it.
        binding!!.btnContinue.setButtonLabel(getButtonLabel(if (adapter.count <= 1) true else false))
        binding!!.viewPager.adapter = adapter
    }

    /**
     * Builds the suffix of the coins message, for example "+10 Coins for next article". It returns
     * an empty string when nextArticleTasks is null, and prefers the meditation wording when a
     * meditation is next.
     */
    fun getRewardNavigationText(): String {
        val nextNavigationText =
            if (nextArticleTasks != null) {
                val task = getNextMeditationTask()
                if (task != null) {
                    if (getRewardText() != "") {
                        "for next Meditation"
                    } else {
                        "Continue to Meditation"
                    }
                } else {
                    if (nextArticleToGoTo() != null && getRewardText() != "") {
                        "for next article"
                    } else {
                        "Continue to next article"
                    }
                }
            } else {
                ""
            }
        return nextNavigationText
    }

    /**
     * A pending article always wins, so null is returned whenever articleTask is set. Otherwise
     * only the first journey meditation is checked, and it is returned unless COMPLETE.
     */
    fun getNextMeditationTask(): MeditationTaskModel? {
        if (articleTask != null) return null
        return journeyMeditationTasks?.run {
            val nextTaskModel = firstOrNull()
            if (nextTaskModel?.state == State.COMPLETE) null else nextTaskModel
        }
    }

    /**
     * Shows the bonus button only for non-bonus tasks that are subscribed. The article path
     * additionally needs the TASK streak enabled. This method never hides the button itself.
     */
    fun updateCoinsLabel() {
        val params = mutableMapOf<String, Any?>()

        val journeyNextTask = getNextMeditationTask()
        if (isBonusTask || articleTask?.isBonusTask == true) {
            showBonusRewardButton(false)
        } else {
            if (articleTask != null &&
                Utils.isStreakEnabled(StreakType.TASK)
            ) {
                if (requireNotNull(articleTask).isSubscribed()) {
                    showBonusRewardButton(true)
                }
            } else if (journeyNextTask != null && journeyNextTask.isSubscribed()) {
                showBonusRewardButton(true)
            }
        }

        val taskTitle = (intent.getStringExtra("KEY_TITLE") as String?).toString()
        val taskType =
            if (isMeditation) {
                params["meditationTitle"] = taskTitle
                "meditation"
            } else {
                params["articleTitle"] = taskTitle
                "article"
            }
        params["taskType"] = taskType
        params["isBonusButtonShown"] = if (binding!!.llBtnBonus.visibility == View.VISIBLE) "yes" else "no"
        AnalyticsManager.logEvent("sL_coinsGainedScreen", params)

        // A multiplier above 1.0 switches the number and "Coins" text to the second confetti
        // color.
        val color = if (SharedPrefManager.getInstance()
            .getCurrentMultiplier() > 1.0f
        ) {
            R.color.reward_confetti_2
        } else {
            R.color.reward_confetti_1
        }
        val sb = SpannableStringBuilder()
        sb.append(
            getRewardText(),
            ForegroundColorSpan(this.resources.getColor(color)),
            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        sb.append(
            " Coins ",
            ForegroundColorSpan(this.resources.getColor(color)),
            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        sb.append(getRewardNavigationText())
        binding!!.tvCoinsMessage.text = sb
    }

    fun showBonusRewardButton(show: Boolean) {
        binding!!.llBtnBonus.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Unlike showBonusRewardButton, this keeps the button visible and only stops it from reacting.
     */
    fun disableBonusButton() {
        binding!!.llBtnBonus.apply {
            isClickable = false
            isEnabled = false
            isFocusable = false
        }
    }

    /**
     * Example: a stored TASK streak counter of 1 gives a streak of 2, and a NEXT_TASK reward
     * quantity of 5 gives "+10". Without such a reward, or with an empty streak map, the text is
     * "+5".
     */
    fun getRewardText(): String {
        return if (this.getNextReward() == null || this.getStreakCounter() == -1) "+5" else "+${getStreakCounter() * (this.getNextReward()?.quantity as Int)}"
    }

    /**
     * True when the pager shows its final page, for example index 2 of 3 pages; false before an
     * adapter is attached.
     */
    fun isViewingLastRewardPart(): Boolean {
        val adapter = binding!!.viewPager.adapter
        return if (adapter == null) {
            false
        } else {
            val pageCount = adapter.count
            val currentIndex = binding!!.viewPager.currentItem

            currentIndex == pageCount - 1
        }
    }

    fun prepareInitialState() {
        // Only userGameProgress, gameSession and rewardsById are assigned here; rewardsById starts
        // empty on every call.
        userGameProgress = getSharedPrefManager().getUserGameProgress()
        gameSession = getSharedPrefManager().getGameSession()
        ArrayList<Any>()
        rewardsById = HashMap()
        ArrayList<Any>()
        ArrayList<Any>()
        Utils.dateFormat
        Date()
    }

    /**
     * Enabling makes the button visible and clickable; disabling only stops clicks and leaves
     * visibility as it was.
     */
    fun setContinueButtonEnabled(enabled: Boolean) {
        binding!!.btnContinue.apply {
            if (enabled) {
                visibility = View.VISIBLE
            }
            isClickable = enabled
        }
    }

    fun getSharedPrefManager(): SharedPrefManager = sharedPrefManager

    private fun getEnableAutoStartMeditationArticle() = ThriveApplication.featureFlags.isEnabled("ENABLE_AUTOSTART_MED_ARTICLE_FEATURE_FLAG")

    /**
     * A null list is treated as empty, so the result is then null. After a meditation, the first
     * CURRENT article is chosen. After an article, the first LOCKED or CURRENT article other than
     * the one just in progress is chosen.
     */
    fun nextArticleToGoTo(): ArticleTaskModel? {
        val nextArticleTasks = nextArticleTasks ?: ArrayList<ArticleTaskModel>()
        return if (isMeditation) {
            nextArticleTasks.firstOrNull {
                it.state is State.CURRENT
            }
        } else {
            nextArticleTasks.firstOrNull {
                it.id != recentTaskInProgress?.id && (it.state == State.LOCKED || it.state == State.CURRENT)
            }
        }
    }

    /**
     * Returns -1 when the session has no streak counts; otherwise the TASK counter plus one, so
     * the streak includes the task just finished.
     */
    fun getStreakCounter(): Int {
        return if (Utils.isMapNullOrEmpty(gameSession?.streakCount)) -1 else gameSession?.streakCount?.get(
            StreakType.TASK.toString(),
        )?.counter?.plus(1) as Int
    }

    /**
     * Picks the first reward tied to the streak and granted for moving on to the next task;
     * getRewardText multiplies its quantity by the streak.
     */
    fun getNextReward(): Reward? {
        return rewards?.firstOrNull {
            it.referenceType == RewardReferenceType.STREAK && it.eventType == RewardEventType.NEXT_TASK
        }
    }

    /**
     * Both flags are written on every destroy, including the early finish when there are no
     * rewards.
     */
    override fun onDestroy() {
        SharedPrefManager.getInstance().saveBoolean("IS_ANY_ARTICLE_DONE", true)
        SharedPrefManager.getInstance().saveBoolean("REWARDS_UNLOCKED", true)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // A multiplier above 1 shows the level-3 header background; otherwise the shared
        // lower-level background is used.
        val imageResource: Int = if (SharedPrefManager.getInstance().getCurrentMultiplier() > 1) {
            R.drawable.ic_level3_progress_background
        } else {
            R.drawable.ic_level1234_progress_background
        }
        binding!!.viewGameHeader.imageView20.setImageResource(imageResource)
    }
}
