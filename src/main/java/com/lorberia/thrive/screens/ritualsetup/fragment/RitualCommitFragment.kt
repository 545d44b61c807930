/*
 * Shows the closing ritual-setup screen. It fills in a summary of the reminder draft held in the
 * activity-scoped view model, then plays two fade sequences. The title sequence runs first.
 * navigateForward starts the content sequence, and it is reached from the title sequence's end, a
 * 2.5 s timer and any gesture handling in the base class. When the content sequence ends, it arms
 * the finish button, which logs analytics and sends an ActionEvent to actionEventListener. The
 * view fields and both animator sets are only assigned in onContentViewCreated, and
 * navigateForward and navigateBack read them after that.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AnimUtils
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.screens.usersetup.DropDownAdapter
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch

class RitualCommitFragment : ContentBaseFragment() {
    private var timeText: TextView? = null
    private var reminder: UserReminder? = null
    private var containerLayout: LinearLayout? = null
    private var iconView: ImageView? = null
    private var titleText: TextView? = null
    private var summaryText: TextView? = null
    private var flowData: Flow.RitualSetupCompleteFlowData? = null
    private var finishButton: RoundedIconButton? = null
    private var rootView: ViewGroup? = null
    private var footerText: TextView? = null
    private val viewModel by activityViewModels<RitualFlowViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the flow data stored under "data" by newInstance; it can be null, because
        // newInstance accepts null.
        flowData = requireArguments().getParcelable("data")
        return inflater.inflate(R.layout.fragment_ritual_commit, container, false)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        rootView = view.findViewById(R.id.rootView)
        finishButton = view.findViewById(R.id.action)
        containerLayout = view.findViewById(R.id.ll)
        titleText = view.findViewById(R.id.title)
        summaryText = view.findViewById(R.id.ritualText)
        iconView = view.findViewById(R.id.riIcon)
        timeText = view.findViewById(R.id.tvTimeSelected)
        val dropSection = view.findViewById<ConstraintLayout>(R.id.ta_input)
        footerText = view.findViewById(R.id.tvTapToContinue)
        // Takes a single snapshot of the draft, so later changes to reminderDraftFlow do not reach
        // this screen.
        reminder = viewModel.reminderDraftFlow.value
        val confetti = view.findViewById<View>(R.id.confetti)
        confetti.fadeAnimation()
        summaryText!!.text = """
           After ${reminder?.anchorHabit.toString().lowercase(Locale.getDefault())},
           I will ${reminder?.habitName.toString().lowercase(Locale.getDefault())}
           """.trimIndent()
        // Missing hour or minute fall back to 8 and 0, so a draft with neither set is formatted as
        // formatTimeWithAmPm(8, 0).
        timeText!!.text = " in ${reminder?.location?.lowercase(Locale.getDefault())},\naround ${Utils.formatTimeWithAmPm(reminder?.hour ?: 8, reminder?.min ?: 0)}"
        finishButton!!.setButtonLabel(flowData!!.action!!.label)
        // The Fade targets only the finish button, and it is begun before the visibility change,
        // so that change is animated over 1000 ms.
        val transition: Transition = Fade().apply {
            duration = 1000
            addTarget(finishButton)
        }
        TransitionManager.beginDelayedTransition(
            rootView, transition
        )
        finishButton!!.visibility = View.VISIBLE
        footerText?.visibility = View.VISIBLE
        AnalyticsManager.logEvent("sL_ritualSetupCongratulationsScreen")
        // Alpha runs from 1f to 1f, so the container never visibly changes; in the title sequence
        // this animator only adds time before the title fades in.
        val llFadeAnim = Utils.createFadeAnimator(containerLayout!!, 800L, null, 500L, 1f, 1f)
        val titleFadeInAnim = Utils.createFadeAnimator(titleText!!, 300L, AnimUtils.createDecelerateInterpolator(), 500L, 0f, 1f)
        val iconFadeInAnim = Utils.createFadeAnimator(iconView!!, 300L, AccelerateInterpolator(1f), 500L, 0f, 1f)
        val summaryFadeInAnim = Utils.createFadeAnimator(summaryText!!, 300L, AnimUtils.createDecelerateInterpolator(), 1000L, 0f, 1f)
        val timeTextFadeInAnim = Utils.createFadeAnimator(timeText!!, 200L, AnimUtils.createDecelerateInterpolator(), 1100L, 0f, 1f)
        val finishButtonFadeInAnim = Utils.createFadeAnimator(finishButton!!, 200L, AnimUtils.createDecelerateInterpolator(), 1250L, 0f, 1f)

        // Runs the container animator and then the title fade, one after the other.
        titleAnimatorSet = AnimatorSet().apply {
            playSequentially(llFadeAnim, titleFadeInAnim)
        }
        // Reveals icon, summary, time and button strictly in that order.
        contentAnimatorSet = AnimatorSet().apply {
            playSequentially(
                iconFadeInAnim,
                summaryFadeInAnim,
                timeTextFadeInAnim,
                finishButtonFadeInAnim
            )
        }
        titleAnimatorSet?.start()
        // AnimatorSet.cancel also calls onAnimationEnd, so the cancel in navigateForward triggers
        // this as well; the extra navigateForward is then ignored by its isStarted guard.
        titleAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                lifecycleScope.launch {
                    kotlinx.coroutines.delay(750)
                    navigateForward()
                }
            }
        })
        contentAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Taps only do something once the content sequence has ended, through completion
                // or cancel, because the click listener is installed only here.
                finishButton?.setOnClickListener {
                    lifecycleScope.launch {
                        // Clearing isClickable first blocks repeat taps from logging or sending
                        // the event twice.
                        finishButton?.isClickable = false
                        AnalyticsManager.logEventWithProperties("uC_ritualSettingsScreen_primaryButton", mutableMapOf("buttonText" to finishButton?.buttonLabel.toString()))
                        // With no reminder, only the button analytics is logged, no event is sent,
                        // and the button stays unclickable.
                        if (reminder != null) {
                            // Any exception while building or logging these properties is
                            // swallowed, so logUserReminder and the ActionEvent still run.
                            try {
                            val rituaProp: MutableMap<String, Any?> = HashMap()
                            rituaProp["Anchor Habit"] = reminder!!.anchorHabit
                            rituaProp["Habit Name"] = reminder!!.habitName
                            // Hour and minute are joined with ':'; for hour 7 and a null minute
                            // the string is "7:" plus padTwoDigits(ZERO).
                            val time: String = reminder!!.hour.toString() + ":" + Utils.padTwoDigits(
                                reminder!!.min ?: ZERO
                            )
                            rituaProp["Ritual Time"] = time
                            rituaProp["Ritual Location"] = reminder!!.location
                            rituaProp["Notification On"] = !reminder!!.notificationOff
                            AnalyticsManager.logEventWithProperties("RITUAL_SETUP_CREATED", rituaProp)
                            } catch (e: java.lang.Exception) {
                            }
                            AnalyticsManager.logUserReminder(reminder!!)
                            // The event takes its target and type from the flow's action and its
                            // flag from isMarkCompletion; it is dropped if no listener is
                            // attached.
                            val ev = ActionEvent(
                                flowData!!.action!!.next,
                                flowData!!.action!!.taskEventType
                            )
                            ev.flag = flowData!!.action!!.isMarkCompletion
                            actionEventListener?.onActionEvent(ev)
                        }
                    }
                }
                // Logged when the content sequence ends, before and regardless of any tap.
                AnalyticsManager.logEvent("sL_ritualSetupRitualSummary")
            }
        })
        // Advance automatically if the user does not tap first
        lifecycleScope.launch {
            // This timer races the title sequence's end callback; whichever calls navigateForward
            // first starts the content sequence.
            kotlinx.coroutines.delay(2500)
            navigateForward()
        }
        val inputRecycler = view.findViewById<RecyclerView>(R.id.rv_dropdown)
        // The dropdown list is filled only when flow data exists; otherwise the RecyclerView gets
        // no adapter.
        if (flowData != null) {
            val dropDownAdapter = DropDownAdapter(requireContext(), flowData!!.dropdown)
            inputRecycler.layoutManager = LinearLayoutManager(requireContext())
            inputRecycler.adapter = dropDownAdapter
        }
        val contextualTextInputs = flowData?.contextualTextInputs
        if (contextualTextInputs != null) {
            val contextInputView = view.findViewById<ContextualTextInputView>(R.id.context_input)
            if (contextInputView != null) {
                // The lambda hands back the current finishButton field each time it is called,
                // rather than capturing the view once.
                contextInputView.setupContextualTextLayout(RewardHelper.getReward().id.toString(), contextualTextInputs, { finishButton }, contentJson, null)
            }
        }
    }

    /**
     * Returns an empty list before the view exists, otherwise only the root view.
     */
    override fun getGestureViews(): List<View> {
        val views = ArrayList<View>()
        rootView?.let { views.add(it) }
        return views
    }

    override fun hasNavigationGestures(): Boolean {
        // Tap navigation is enabled only when flow data exists and its isTapToNavigate flag is
        // set.
        return flowData != null && flowData!!.isTapToNavigate
    }

    /**
     * Stops running animations and clears the root touch listener before handing the back press to
     * the activity.
     */
    override fun navigateBack() {
        if (titleAnimatorSet != null && titleAnimatorSet!!.isRunning) {
            titleAnimatorSet!!.cancel()
        }
        if (contentAnimatorSet != null && contentAnimatorSet!!.isRunning) {
            contentAnimatorSet!!.cancel()
        }
        rootView?.setOnTouchListener(null)
        requireActivity().onBackPressed()
    }

    override fun navigateForward() {
        // Only the first call gets past this check, because the content set counts as started from
        // then on; contentAnimatorSet is dereferenced with !!, so it must be called after
        // onContentViewCreated.
        if (!(contentAnimatorSet!!.isStarted)) {
            titleAnimatorSet?.cancel()
            // The container and title fade out over 300 ms while the content sequence begins, and
            // the footer hint is hidden at the same time.
            containerLayout!!.animate().alpha(0f).setDuration(300).setInterpolator(AccelerateInterpolator(1f)).start()
            titleText!!.animate().alpha(0f).setDuration(300).setInterpolator(AccelerateInterpolator(1f)).start()
            footerText?.visibility = View.INVISIBLE
            contentAnimatorSet?.start()
            rootView?.setOnTouchListener(null)
        }
    }

    /**
     * Created in onContentViewCreated and null before it; navigateBack checks for null, but
     * navigateForward dereferences contentAnimatorSet without a check.
     */
    private var titleAnimatorSet: AnimatorSet? = null
    private var contentAnimatorSet: AnimatorSet? = null

    companion object {
        /**
         * Wraps the flow data in the arguments bundle so onCreateView can read it back.
         */
        fun newInstance(data: Flow.RitualSetupCompleteFlowData?): RitualCommitFragment =
            RitualCommitFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

        /**
         * Default minute for the analytics time string when the reminder has no minute.
         */
        private const val ZERO = 0
    }
}
