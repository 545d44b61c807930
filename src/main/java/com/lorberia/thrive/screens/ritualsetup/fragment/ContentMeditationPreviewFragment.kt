/*
 * Shows an onboarding screen that previews a suggested meditation. It fills its texts from the
 * parcelable flow data and new-user data, fades the views in on a staggered schedule, and attaches
 * the two button listeners only once they have appeared. Pressing start shows a loading state,
 * starts a ten-second timer and observes the combined user-creation status and home data. A
 * Success opens ContentFlowActivity with the meditation task and finishes the host activity, while
 * a Failure or the timer running out shows a retry dialog once. The companion's static helpers and
 * the instance share the retryShown and navigatedToContent flags.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.combineWith
import com.lorberia.thrive.common.utils.meditationMinutes
import com.lorberia.thrive.common.utils.pairWith
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.FragmentContentMeditationPreviewBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.onboarding.OnboardingDataHandler
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.DialogViewBindingRetry
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.ThriveApplication

import kotlinx.coroutines.launch

class ContentMeditationPreviewFragment :
    ContentBaseFragment(),
    DialogViewBindingRetry.OnClickListener,
    DialogViewBindingRetry.OnCloseListener {

    /**
     * Set in onCreateView and cleared in onDestroy, and the binding getter throws outside that
     * window. For that reason onDestroy removes the pending handler posts before it clears this
     * field.
     */
    private var _binding: FragmentContentMeditationPreviewBinding? = null
    private val binding get() = _binding!!
    /**
     * Read back from the "data" argument in onCreateView and may be null, in which case the
     * null-safe reads below put null text into the views.
     */
    private var flowData: Flow.MeditationPreviewFlowData? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreateView, so onStartButtonClicked must not run before the view has been
     * created.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Set by showRetryDialogOnce and reset in onRetry, so each new start attempt can show the
     * dialog again.
     */
    private var retryShown = false
    /**
     * Once true, the observer drops any later emissions, so a source that emits again cannot start
     * ContentFlowActivity a second time.
     */
    private var navigatedToContent = false

    /**
     * Clears the flag before rerunning the whole start flow, which restarts the timer and adds a
     * fresh observer.
     */
    override fun onRetry() {
        retryShown = false
        onStartButtonClicked(this, binding)
    }

    fun onUserCreationFailed() {
        Exception("Firebase is taking long time to create user.")
        AtomToast.makeToast(requireContext(), "User creation failed.", null)
        actionEventListener?.onActionEvent(ActionEvent("ERROR_FRAGMENT", TaskEventType.NEXT_TASK_CLICKED))
    }

    companion object {
        /**
         * The data goes under the "data" key that onCreateView reads; a null value is allowed and
         * simply leaves flowData null.
         */
        fun newInstance(data: Flow.MeditationPreviewFlowData?): ContentMeditationPreviewFragment =
            ContentMeditationPreviewFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }


        /**
         * Static, so it takes the fragment and its binding as arguments and reaches private state
         * through them. The chain builds a Triple of the status pair's first and second values
         * plus the local data, and it ignores emissions while the first value is still null.
         */
        @JvmStatic
        fun onStartButtonClicked(
            fragment: ContentMeditationPreviewFragment,
            binding: FragmentContentMeditationPreviewBinding
        ) {
            AnalyticsManager.logEvent("uC_onboardingSuggestedMeditationScreen_primaryButton")
            SoundUtils.playClickSound(fragment.requireContext())

            // Records that the onboarding meditation was started before the outcome is known.
            SharedPrefManager.getInstance().apply {
                SharedPrefManager.saveBoolean(context, "IS_ONBOARDING_MED", true)
            }

            // The timer runs for 10 s, and its onFinish shows the retry dialog unless a Success or
            // Failure has cancelled it first.
            binding.startBtn.setLoading(true, null)
            fragment.timer.start()

            ThriveApplication.userCreationStatusHandler(fragment.requireContext())
                .pairWith(NewUserDataHandler.localDataLive)
                .combineWith(NewUserDataHandler.localDataLiveData) { first, localData ->
                    Triple(first?.first, first?.second, localData)
                }.observe(fragment.viewLifecycleOwner) { (saveDataMediationResult, homeData, localData) ->
                    if (saveDataMediationResult == null) return@observe
                    if (fragment.navigatedToContent) return@observe

                    fragment.lifecycleScope.launch {
                        when (saveDataMediationResult) {
                            is Result.Success<*> -> {
                                // Stops the loading state and cancels the timer so the retry
                                // dialog cannot appear after navigation, then disables both
                                // buttons against a second tap.
                                getBindingOf(fragment).startBtn.setLoading(false, null)
                                fragment.timer.cancel()

                                fragment.setActionsEnabled(false)

                                // Prefers the home data's medTask and falls back to the local
                                // data's. If both are null it returns without navigating, leaving
                                // the loading stopped and both buttons disabled.
                                val medData = homeData?.medTask
                                    ?: localData?.medTask
                                    ?: return@launch

                                // Marks the session as today's meditation opened from onboarding,
                                // with the journey, section id and section rank copied from the
                                // task.
                                val intent = Intent(fragment.requireActivity(), ContentFlowActivity::class.java)
                                intent.putExtra("KEY_JOURNEYTASKMODEL", medData)
                                intent.putExtra("KEY_ISTODAY", true)
                                intent.putExtra("KEY_MEDITATION", true)
                                intent.putExtra("KEY_IS_FROM_ONBOARDING", true)
                                intent.putExtra("KEY_JOURNEY", medData.journeyId)
                                intent.putExtra("KEY_JOURNEYSECTIONID", medData.journeySectionId)
                                intent.putExtra("KEY_JOURNEYSECTIONRANK", medData.journeySectionRank)

                                // Set before startActivity so that any emission arriving during
                                // the transition is caught by the guard above.
                                fragment.navigatedToContent = true
                                fragment.startActivity(intent)

                                // Finishing removes this onboarding screen, so back from the
                                // content does not return here.
                                fragment.requireActivity().finish()
                            }
                            is Result.Failure<*> -> {
                                val exception = saveDataMediationResult.exception
                                // The dialog is shown right away, so the timer is no longer
                                // needed; retryShown still blocks a second dialog if the timer had
                                // already fired.
                                fragment.timer.cancel()
                                showRetryDialogOnce(fragment)
                            }
                            is Result.Loading.FromNetwork<*> -> {
                            }
                            is Result.Loading.FromCache<*> -> {
                            }
                        }
                    }
                }
        }

        private fun showRetryDialogOnce(fragment: ContentMeditationPreviewFragment) {
            // Both the ten-second timer and a Failure result call this, so the flag keeps the
            // dialog to a single showing per start attempt even if both fire.
            if (!fragment.retryShown) {
                fragment.retryShown = true
                // Shows nothing on a detached fragment or while a dialog with the same tag exists.
                // newInstance may return null, which the safe call turns into a no-op.
                if (fragment.isAdded && fragment.childFragmentManager.findFragmentByTag("RETRY_DIALOG") == null) {
                    DialogViewBindingRetry.newInstance(fragment, fragment)?.apply {
                        if (!isAdded) {
                            show(fragment.childFragmentManager, "RETRY_DIALOG")
                        }
                    }
                }
            }
        }

        /**
         * Throws if called after onDestroy has cleared the binding.
         */
        private fun getBindingOf(fragment: ContentMeditationPreviewFragment): FragmentContentMeditationPreviewBinding = fragment.binding

        /**
         * Fades from alpha 0 to 1 with a decelerating curve once the start delay has passed.
         */
        private fun createFadeInAnimator(
            v: View,
            duration: Long,
            startDelay: Long
        ): ObjectAnimator {
            return Utils.createFadeAnimator(v, duration, AnimUtils.createDecelerateInterpolator(), startDelay, 0f, 1f)
        }
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)

        // Set on every view creation, before any button can be pressed.
        NewUserDataHandler.isJourneyLoaded = true

        with(binding) {
            titleTv.text = flowData?.contentTitle
            startBtn.setButtonLabel(flowData?.meditationStartText)

            // Example: if localDataLive has no medTask and localDataLiveData has none either, the
            // value falls to 4 and the label reads "4 min only".
            val newUserHomeData = NewUserDataHandler.localDataLive.value
            val mediationTimeMins =
                newUserHomeData?.medTask?.meditationMinutes()
                    ?: NewUserDataHandler.localDataLiveData.value?.medTask?.meditationMinutes()
                    ?: 4

            meditationTimeTv.text = String.format("%s min only", mediationTimeMins)
            rewardText.text = flowData?.rewardText

            explorationButton.text = flowData?.action?.label
            // Each label comes from its own currentGoalPair call, one taking the first value and
            // one the second.
            firstPriorityGoalFirst.text = OnboardingDataHandler.currentGoalPair().first
            firstPriorityGoalSecond.text = OnboardingDataHandler.currentGoalPair().second

            // Enables both buttons, although taps do nothing until the delayed posts below attach
            // the listeners.
            setActionsEnabled(true)
        }

        // These delays line up with the fade-in schedule below: 1150 ms is just after the goal
        // texts start at 1050 ms, and 3050 ms matches the exploration button's start delay.
        // The buttons start to react once they have faded in.
        handler.postDelayed({
            binding.startBtn.setOnClickListener { onStartButtonClicked(this, binding) }
        }, 1150)
        handler.postDelayed({
            binding.explorationButton.setOnClickListener {
                // Forwards the flow action's next step, its completion flag and its event type.
                // The completion flag is false when the action or its flag is null.
                val action = flowData?.action
                actionEventListener?.onActionEvent(
                    ActionEvent(action?.next, action?.isMarkCompletion == true, action?.taskEventType)
                )
            }
        }, 3050)

        // Schedule as start delay plus duration: title 250+250, image 650+400, goal texts
        // 1050+300, minutes 1550+400, start button 2050+400, reward 2550+400, exploration button
        // 3050+400, so the whole set ends at 3450 ms.
        val titleAnimator = createFadeInAnimator(binding.titleTv, 250L, 250L)

        val subTitle1TextAnimation = createFadeInAnimator(binding.ritualMeditationImg, 400L, 650L)

        val feelBetterTextAnim = createFadeInAnimator(binding.firstPriorityGoalFirst, 300L, 1050L)
        val getHappyTextAnim = createFadeInAnimator(binding.firstPriorityGoalSecond, 300L, 1050L)

        val description1TextAnim = createFadeInAnimator(binding.meditationTimeTv, 400L, 1550L)
        val startButtonAnimation = createFadeInAnimator(binding.startBtn, 400L, 2050L)

        val description2TextAnim = createFadeInAnimator(binding.rewardText, 400L, 2550L)
        val introLabelAnimation = createFadeInAnimator(binding.explorationButton, 400L, 3050L)

        // playTogether starts every animator at once, and their start delays alone produce the
        // stagger.
        AnimatorSet().apply {
            playTogether(
                titleAnimator,
                subTitle1TextAnimation,
                feelBetterTextAnim,
                getHappyTextAnim,
                description1TextAnim,
                startButtonAnimation,
                description2TextAnim,
                introLabelAnimation
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
                override fun onAnimationCancel(animation: Animator) {
                }
            })
            start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container.
        _binding = FragmentContentMeditationPreviewBinding.inflate(inflater)
        AnalyticsManager.logEvent("sL_onboardingSuggestedMeditationScreen")
        // Must run before the timer or any click handler reads flowData.
        flowData = requireArguments().getParcelable("data")

        // Shows the retry dialog if user setup has not finished in time
        timer = object : CountDownTimer(10_000, 1000) {
            // The 1000 ms ticks do nothing, so only this callback matters, and only if nothing
            // cancels the timer first.
            override fun onFinish() {
                showRetryDialogOnce(this@ContentMeditationPreviewFragment)
            }
            override fun onTick(millisUntilFinished: Long) {
            }
        }
        SoundUtils.playClickSound(requireContext())
        return binding.root
    }

    /**
     * Hands the back press to the activity before the base class handles navigation.
     */
    override fun navigateBack() {
        requireActivity().onBackPressed()
        super.navigateBack()
    }

    override fun onDestroy() {
        // Drops both delayed listener posts if the fragment is destroyed within 3050 ms, so they
        // never touch the cleared binding.
        handler.removeCallbacksAndMessages(null)
        _binding = null
        super.onDestroy()
    }

    /**
     * Sets both clickable and enabled on each button, so a disabled button ignores taps whatever
     * its listener.
     */
    private fun setActionsEnabled(isEnabled: Boolean) {
        with(binding) {
            startBtn.run {
                isClickable = isEnabled
                this.isEnabled = isEnabled
            }
            explorationButton.run {
                this.isEnabled = isEnabled
                isClickable = isEnabled
            }
        }
    }

    /**
     * Called when the retry dialog is cancelled. It finishes this activity and those below it in
     * the task, and does nothing if the fragment is no longer attached.
     */
    override fun onCancel() {
        activity?.finishAffinity()
    }
}
