/*
 * Shows the coins a user just earned on the reward screen. It reads a UserReward from its
 * arguments, sizes the icon, fills in the gain and an encouragement text, and fades these parts
 * in. The encouragement text is taken from a remote-config JSON list by a counter kept in shared
 * preferences, which grows on each display. onStart picks the quantity colour and the multiplier
 * icon from the current multiplier. clickRewardButton forwards a tap to either the bonus button or
 * the continue button of the hosting RewardActivity.
 */
package com.lorberia.thrive.screens.reward.fragment

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.databinding.FragmentRewardHcBinding
import com.lorberia.thrive.domain.model.home.isSubscribed
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.store.SharedPrefManager

class FragmentRewardHC : FragmentBaseReward() {
    var sharedPrefManager: SharedPrefManager? = null
    private var _binding: FragmentRewardHcBinding? = null
    /**
     * Reading this before onCreateView has assigned _binding throws.
     */
    private val binding get() = _binding!!

    /**
     * Read from the "userReward" argument. When it is absent, onCreateView returns no view and
     * nothing is filled in.
     */
    var userReward: UserReward? = null

    fun getAnimatedViews(): List<View> {
        return listOf(binding.llRewardContent)
    }

    fun usesCustomLayout() = true

    fun resizeIcon() {
        val params = binding.ivRewardIcon.layoutParams as LinearLayout.LayoutParams

        // The width is also derived from the screen height, so the icon stays square at 36% of the
        // height on each side.
        params.height = Utils.percentOfScreenHeight(0.36)
        params.width = Utils.percentOfScreenHeight(0.36)

        binding.ivRewardIcon.layoutParams = params
    }


    fun showRewardMessage() {
        // A quantity of 25 gives "+25".
        val message = "+" + userReward?.quantity
        binding.tvGained.text = "You Gained"
        binding.tvRewardQuantity.text = message


        // Cycles through the remote reward texts, advancing the stored index each time
        binding.tvRewardText.text = if (SharedPrefManager.getInstance().hasRewardsUnlocked()) {
            val rewardTexts: List<String> =
                MoshiConverter.getInstance().convertFromJson(
                    ThriveApplication.getRemoteConfig(requireContext()).getString("reward_texts"),
                    object : TypeToken<List<String?>?>() {}.type
                )

            // An empty remote list falls back to a fixed text and leaves the stored index
            // unchanged.
            if (rewardTexts.isEmpty()) {
                "That's some swift progress"
            } else {
                // The stored index only grows and is wrapped by modulo when read, so e.g. index 7
                // with 3 texts shows the text at position 1, and the next display uses index 8.
                val currentTextIndex = SharedPrefManager.getInstance().preferences
                    .getInt("KEY_CURRENT_REWARD_INDEX", 0)

                SharedPrefManager.getInstance().saveInt("KEY_CURRENT_REWARD_INDEX",
                    currentTextIndex + 1
                )

                rewardTexts[currentTextIndex % rewardTexts.size]
            }
        } else {
            "Perform daily self-care to earn Habit Coins"
        }
        // This is saved every time a reward is shown, not only the first time.
        sharedPrefManager?.saveBoolean("KEY_IS_FIRST_TASK_DONE", true)


        val firstAnimator = Utils.createFadeAnimator(
            binding.ivRewardIcon, 400, AnimUtils.createDecelerateInterpolator(), 250, 0f, 1f
        )
        val secondAnimator = Utils.createFadeAnimator(
            binding.llRewardMessage, 400, AnimUtils.createDecelerateInterpolator(), 1000, 0f, 1f
        )
        val thirdAnimator = Utils.createFadeAnimator(
            binding.tvRewardText, 400, AnimUtils.createDecelerateInterpolator(), 1500, 0f, 1f
        )

        // The three fades are played together in one AnimatorSet, so any staggering comes only
        // from the differing 250, 1000 and 1500 arguments.
        val set = AnimatorSet()
        set.playTogether(firstAnimator, secondAnimator, thirdAnimator)
        set.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRewardHcBinding.inflate(inflater, container, false)
        sharedPrefManager = SharedPrefManager.getInstance()
        userReward = requireArguments().getParcelable("userReward")

        // Returning null leaves the fragment without a view, even though the binding was already
        // inflated above.
        if(userReward == null) return null

        resizeIcon()
        showRewardMessage()


        return binding.root
    }

    fun clickRewardButton() {
        // Does nothing when the fragment is not hosted by RewardActivity.
        val act = activity as? RewardActivity ?: return

        // Bonus is chosen only when neither the activity nor its article task is a bonus task and
        // the relevant task is subscribed. The relevant task is the article task when it exists
        // and TASK streaks are tracked, otherwise the next meditation task.
        var validAction = false
        if (!act.isBonusTask) {
            val taskAtLevel = act.articleTask
            if (!(taskAtLevel != null && taskAtLevel.isBonusTask)) {
                if (act.articleTask != null
                    && Utils.isTrackedStreakType(StreakType.TASK)
                ) {
                    validAction = requireNotNull(act.articleTask).isSubscribed()
                } else if (act.getNextMeditationTask() != null) {
                    // getNextMeditationTask is called a second time here, so it must still return
                    // a non-null task or requireNotNull throws.
                    if (requireNotNull(act.getNextMeditationTask()).isSubscribed()) {
                        validAction = true
                    }
                }
            }
        }

        // Delegates by simulating a tap on the activity's own button, so the activity's click
        // handling decides what follows.
        if (validAction) {
            act.binding.llBtnBonus.performClick()
        } else {
            act.binding.btnContinue.performClick()
        }
    }

    /**
     * Nothing needs doing when the reward is hidden.
     */
    fun onRewardHidden() {}

    override fun onStart() {
        super.onStart()
        val drawable: Int
        val color: Int
        // Any multiplier above 1.0 switches to the premium icon and grey text. Exactly 1.0 or less
        // keeps the bolt icon in black. This is re-evaluated on every start.
        if (SharedPrefManager.getInstance().getCurrentMultiplier() > 1.0f) {
            drawable = R.drawable.ic_premium_cross_icon
            color = R.color.darkgrayForMultBtn
        } else {
            drawable = R.drawable.ic_bolt
            color = R.color.black
        }
        binding.tvRewardQuantity.setTextColor(ContextCompat.getColor(requireContext(), color))
        binding.ivMultiplierIcon.setImageResource(drawable)
    }
}
