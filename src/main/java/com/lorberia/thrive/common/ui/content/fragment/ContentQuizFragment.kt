/*
 * A quiz step for a content or ritual flow: it shows a question with its choices in a list,
 * records the chosen answer and sends an ActionEvent to move on. The quiz data arrives as the
 * parcelable "data" argument, which is read before any view set-up. Taps reach the fragment
 * through a QuizCallback that is handed to the choices adapter. In a RitualFlowActivity with
 * isTapToNavigate, a tap saves preferences, adds analytics properties and fires the event at once.
 * Otherwise the tap grades and highlights the answer, and the action button or onNextPressed fires
 * the event from the shared selectedChoice.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.screens.content.setUserPreferences
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.content.adapter.ContentQuizChoicesAdapter
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentContentImageQuizBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.ContentFlowViewModel
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.store.SharedPrefManager
import org.json.JSONException

class ContentQuizFragment : ContentAudioVMBaseFragment<FragmentContentImageQuizBinding>() {

    /**
     * Stays null until onModelAndBindingReady reads the argument, so every later read goes through
     * a null-safe call.
     */
    private var quizData: Flow.QuizFlowData? = null
    /**
     * Built in onContentViewCreated just before the adapter is created; the requireNotNull at the
     * adapter call relies on that order.
     */
    private var quizCallback: QuizCallback? = null
    private var choicesAdapter: ContentQuizChoicesAdapter? = null
    /**
     * Written by the tap callback and cleared each time the view is created. It is read by the
     * action button, onNextPressed, refreshNextButtonState, highlightChoice's caller and
     * buildReminderFromChoice.
     */
    private var selectedChoice: Flow.Choice? = null
    /**
     * Both view models are scoped to the host activity, so their state is shared with the other
     * steps of the same flow.
     */
    private val contentFlowViewModel: ContentFlowViewModel by activityViewModels()
    private val ritualFlowViewModel: RitualFlowViewModel by activityViewModels()

    override fun getDefaultSubtitleText(): String? = quizData?.question

    override fun getSubtitleView(): TextView {
        return binding.tvQuestion
    }

    /**
     * The single hook the choices adapter calls when a row is tapped.
     */
    interface QuizCallback {
        fun onChoiceSelected(choice: Flow.Choice)
    }

    override fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        keepsKeyboard: Boolean
    ) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        // This runs on every view creation, so a re-created view advances stepIndex again.
        if (activity is RitualFlowActivity) {
            (activity as RitualFlowActivity).stepIndex++
        }

        updateBottomBarVisibility()
        binding.tvQuestion.text = quizData?.question
        quizCallback = object : QuizCallback {
            override fun onChoiceSelected(choice: Flow.Choice) {
                selectedChoice = choice
                // Only when the choice leads to a reminder-time step does it change the shared
                // onboardingReminder: "Afternoon" gives 12:00, "Night" gives 20:00, and any other
                // label gives 8:00.
                if (activity is RitualFlowActivity &&
                    quizData?.isTapToNavigate == true &&
                    choice.next?.contains("reminderTime", ignoreCase = true) == true
                ) {
                    when (choice.label) {
                        "Afternoon" -> {
                            ritualFlowViewModel.onboardingReminder.hour = 12
                            ritualFlowViewModel.onboardingReminder.min = 0
                        }

                        "Night" -> {
                            ritualFlowViewModel.onboardingReminder.hour = 20
                            ritualFlowViewModel.onboardingReminder.min = 0
                        }

                        else -> {
                            ritualFlowViewModel.onboardingReminder.hour = 8
                            ritualFlowViewModel.onboardingReminder.min = 0
                        }
                    }
                }

                // Onboarding flow: a tap on a choice navigates straight to the next step
                if ((activity is RitualFlowActivity &&
                            quizData?.isTapToNavigate == true)
                ) {
                    // requireContext throws if the fragment is no longer attached when the tap
                    // arrives.
                    val context = requireContext()
                    val baseActivity = activity as RitualFlowActivity
                    SoundUtils.ensureInitialized(context)

                    // requireNotNull cannot fail here, because selectedChoice was assigned from
                    // the tapped choice at the top of this callback.
                    val actionEvent =
                        ActionEvent(
                            requireNotNull(selectedChoice).next,
                            requireNotNull(selectedChoice).taskEventType
                        )

                    // The stored preferences are copied, the key is set to the choice value as
                    // text, and the map is saved back. A null value is stored as the string
                    // "null". The view-model sync is launched in lifecycleScope, so it is
                    // cancelled if the fragment is destroyed first.
                    quizData?.let {
                        it.userPreferencesKey?.let { key ->
                            val sharePrefs = SharedPrefManager.instance
                            val userPrefList =
                                SharedPrefManager.instance.getUserPreferences().toMutableMap()
                            userPrefList[key] = "${choice.value}"
                            sharePrefs.saveUserPreferences(LinkedHashMap(userPrefList))
                            lifecycleScope.launch { contentFlowViewModel.setUserPreferences() }
                        }
                        // The skill question stores "sl" plus the first element of the value, and
                        // it also keeps the label as the experience level. The reminder question
                        // uses the "reminderTime" key. Any other event name becomes the property
                        // key itself.
                        it.analyticsEventName?.let { eventName ->
                            if (eventName == "sL_onboardingUserSkillQuestionScreen") {
                                actionEvent.properties.put(
                                    "skillLevel",
                                    "sl${choice.value?.first()}"
                                )
                                SharedPrefManager.instance.saveString(
                                    "USER_EXPERIENCE_LEVEL",
                                    choice.label
                                )
                            } else if (eventName == "sL_onboardingReminderTimeQuestionScreen") {
                                actionEvent.properties.put(
                                    "reminderTime",
                                    "${choice.value}"
                                )
                            } else {
                                actionEvent.properties.put(
                                    eventName,
                                    "${choice.value}"
                                )
                            }
                        }
                    }

                    buildReminderFromChoice()

                    // Returning here skips the grading path below, so tap-to-navigate taps never
                    // write contentJson or highlight a row.
                    actionEvent.sessionId = quizData?.nextSound
                    actionEventListener?.onActionEvent(actionEvent)
                    return
                }
                // A JSONException is only logged, so the button refresh and highlighting below
                // still run.
                try {
                    contentJson.put("selected", choice.value)
                    contentJson.put(
                        "isCorrect",
                        choice.isCorrect
                    )
                } catch (e: JSONException) {
                    CrashLogger.logCrash(e)
                }
                // The button state is refreshed first, then the row is highlighted, and only then
                // is the button enabled, which undoes the disabled state set at creation.
                refreshNextButtonState()
                highlightChoice(this@ContentQuizFragment, choice)
                setNextButtonEnabled(true)
            }
        }
        choicesAdapter = ContentQuizChoicesAdapter(
            requireContext(),
            quizData?.choices,
            requireNotNull(quizCallback)
        )

        quizData?.apply {
            // questionFontSize is applied in scaled pixels.
            binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, questionFontSize.toFloat())
        }

        // Modify sub-text label
        quizData?.apply {
            // A null subHeader leaves the layout's own visibility unchanged; only a non-null but
            // empty value hides the view. The image below follows the same rule.
            subHeader?.let {
                if (!Utils.isNullOrEmptyString(it)) {
                    binding.tvSubHeader.visibility = View.VISIBLE
                    binding.tvSubHeader.text = it
                } else binding.tvSubHeader.visibility = View.GONE
            }
        }

        quizData?.apply {
            imageId?.let {
                if (!Utils.isNullOrEmptyString(it)) {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.setImageDrawable(it)
                } else binding.imageView.visibility = View.GONE
            }
        }
        if (activity is RitualFlowActivity) {
            binding.tvQuestion.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContentQuizFragment.context)
            adapter = choicesAdapter
            isNestedScrollingEnabled = false
        }
        // INVISIBLE keeps the button's layout space, unlike GONE.
        if (quizData?.action == null) {
            binding.actionButton.visibility = View.INVISIBLE
        } else {
            binding.actionButton.setButtonLabel(quizData?.action?.label)
        }

        // Cleared after the adapter is built, so a re-created view starts with no selection.
        selectedChoice = null
        // In tap-to-navigate ritual steps, the action button is restyled as a compact arrow with
        // no minimum height.
        if ((this.activity is RitualFlowActivity && quizData?.isTapToNavigate == true)) {
            binding.actionButton.apply {
                setMinHeight(0)
                setPaddingContainer(8)
                setLabelColor(R.color.DEFAULT_BLACK)
                setBackground(R.drawable.ic_next_arrow)
            }
        }
        // Outside a RitualFlowActivity a choice is required. Inside one, the event is sent even
        // with no selection, and then next and taskEventType are null.
        binding.actionButton.setOnClickListener { v ->
            if (selectedChoice == null && activity !is RitualFlowActivity) {
                autoPlayArticle = false
                AtomToast.makeToast(
                    requireContext(),
                    resources.getString(R.string.no_option_selected),
                    null
                ).apply {
                    // The toast sits 12% of the screen height above the bottom edge.
                    setGravity(Gravity.BOTTOM, 0, Utils.percentOfScreenHeight(0.12))
                }.show()
            } else {
                if (activity is RitualFlowActivity) {
                    SoundUtils.ensureInitialized(requireContext())
                }
                // The selected label is saved under this fragment's key before the event is
                // dispatched.
                saveTaskState(fragmentKey, selectedChoice?.label, null)
                actionEventListener?.let {
                    val actionEvent =
                        ActionEvent(
                            selectedChoice?.next,
                            selectedChoice?.taskEventType
                        )
                    buildReminderFromChoice()

                    it.onActionEvent(actionEvent.apply { sessionId = quizData?.nextSound })
                }
            }
        }

        // The button starts disabled, and the tap callback enables it. refreshNextButtonState only
        // sets the visual state: ACTIVE in a ritual host, INACTIVE otherwise.
        setNextButtonEnabled(false)
        refreshNextButtonState()
        // In a host that is not a ContentFlowActivity the cast throws and runCatching swallows it,
        // so this block is skipped. A null choice list also throws at the Int cast, before
        // pendingFlag is set. While pendingFlag stays true, the quiz screen event is not tracked
        // again.
        runCatching {
            val flowActivity = activity as ContentFlowActivity
            if (!flowActivity.pendingFlag) {
                quizData?.analyticsEventName?.let {

                } ?: run {
                    val eventProperties = mutableMapOf<String, Int>()
                    eventProperties["amountOfAnswerOptions"] = quizData?.choices?.size as Int
                    AnalyticsManager.trackEvent("sL_quizQuestionScreen")
                    flowActivity.pendingFlag = true
                }
            }
        }
        // When the quiz names its own analytics event, that event is tracked, followed by the
        // personalisation event carrying the question text.
        quizData?.analyticsEventName?.let {
            AnalyticsManager.trackEvent("${it}")
            var eventPropertiesMap: MutableMap<String, String>
            eventPropertiesMap = mutableMapOf("questionText" to "${quizData?.question}")
            AnalyticsManager.trackEventWithProperties(
                "uA_onboardingUserPersonalisationQuestionScreen_selectUserPersonalisationOption",
                eventPropertiesMap
            )
        }
    }

    /**
     * Same flow as the action button's listener, except that a selection is required whatever the
     * host activity is.
     */
    fun onNextPressed() {
        if (selectedChoice == null) {
            autoPlayArticle = false
            AtomToast.makeToast(
                requireContext(),
                resources.getString(R.string.no_option_selected),
                null
            ).apply {
                setGravity(Gravity.BOTTOM, 0, Utils.percentOfScreenHeight(0.12))
            }.show()
        } else {
            if (activity is RitualFlowActivity) {
                SoundUtils.ensureInitialized(requireContext())
            }
            saveTaskState(fragmentKey, selectedChoice?.label, null)
            actionEventListener?.let {
                val actionEvent =
                    ActionEvent(selectedChoice?.next, selectedChoice?.taskEventType)
                buildReminderFromChoice()

                it.onActionEvent(actionEvent.apply { sessionId = quizData?.nextSound })
            }
        }
    }

    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentImageQuizBinding {
        return FragmentContentImageQuizBinding::inflate
    }

    override fun getGestureViews(): List<View> = arrayListOf(binding.llRoot)

    /**
     * Navigation gestures are enabled only for tap-to-navigate quizzes; a missing quiz counts as
     * false.
     */
    override fun hasNavigationGestures(): Boolean = quizData?.isTapToNavigate ?: false

    override fun onResume() {
        super.onResume()
        // Re-applies the bottom-bar rule each time the fragment resumes.
        updateBottomBarVisibility()
    }

    override fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        viewModel: ContentAudioFragmentViewModel,
        binding: FragmentContentImageQuizBinding
    ) {
        // quizData is assigned before delegating to super, so anything the base class triggers
        // from there already sees it.
        quizData = requireArguments().getParcelable("data")
        super.onModelAndBindingReady(savedInstanceState, viewModel, binding)
    }

    /**
     * The custom enabled look, clickability and enabled flag are always set together.
     */
    private fun setNextButtonEnabled(status: Boolean) {
        binding.actionButton.setButtonEnable(status)
        binding.actionButton.isClickable = status
        binding.actionButton.isEnabled = status
    }

    /**
     * The result is INACTIVE only when nothing is selected and the host is not a
     * RitualFlowActivity.
     */
    private fun refreshNextButtonState() {
        binding.actionButton.buttonState =
            RoundedIconButton.ButtonState.ACTIVE
        val isRitual = activity is RitualFlowActivity
        binding.actionButton.buttonState =
            if (selectedChoice == null && !isRitual)
                RoundedIconButton.ButtonState.INACTIVE
            else RoundedIconButton.ButtonState.ACTIVE
    }

    fun updateBottomBarVisibility() {
        // The cast fails if the view is gone or has no bottomBar, so call this only while the view
        // exists.
        val bottomBar = view?.findViewById<View>(R.id.bottomBar) as View
        val isShown = activity is ContentFlowActivity
        // In a ContentFlowActivity the bar is removed from the layout; in other hosts it is shown
        // with a fade.
        if (isShown) {
            bottomBar.visibility = View.GONE
        } else {
            bottomBar.fadeAnimation()
        }
    }

    /**
     * Returns a fresh UserReminder and leaves the view model alone: "Morning" gives 8:00,
     * "Afternoon" gives 12:00 and "Night" gives 22:30. Other labels, or no selection, leave the
     * reminder's default fields.
     */
    fun buildReminderFromChoice(): UserReminder {
        val reminder = UserReminder()
        selectedChoice?.label?.let {
            when (it) {
                "Morning" -> {
                    reminder.hour = 8
                    reminder.min = 0
                }

                "Afternoon" -> {
                    reminder.hour = 12
                    reminder.min = 0
                }

                "Night" -> {
                    reminder.hour = 22
                    reminder.min = 30
                }
            }
        }

        return reminder
    }

    companion object {
        /**
         * The key "data" must match the one read in onModelAndBindingReady.
         */
        fun newInstance(data: Flow.QuizFlowData?): ContentQuizFragment =
            ContentQuizFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

        /**
         * The position comes from indexOf, which compares by equality. Rows are restyled only if
         * they currently have a bound view holder, so off-screen rows keep their old look. For
         * example, with four choices and the third tapped, row 2 gets the bold text and blue
         * outline. Rows 0, 1 and 3 get the plain background, and analytics records 4 options with
         * answer position 2, counted from zero.
         */
        fun highlightChoice(fragment: ContentQuizFragment, choice: Flow.Choice) {
            val choicePosition: Int? = fragment.quizData?.choices?.indexOf(choice)

            // requireNotNull throws if the quiz has no choice list.
            for (i in requireNotNull(fragment.quizData?.choices?.indices)) {
                val thisChoice = fragment.quizData?.choices?.get(i)
                // Each correct choice overwrites the same key, so if several choices are correct,
                // the last one's label is kept.
                if (thisChoice?.isCorrect == true) {
                    // The correct label is stored under the current flowStack size, and only when
                    // the host is a ContentFlowActivity.
                    (fragment.activity as? ContentFlowActivity)?.let { host ->
                        fragment.contentFlowViewModel.quizAnswers[host.flowStack.size] =
                            fragment.quizData?.choices?.get(i)?.label ?: ""
                    }
                }
                val vh =
                    fragment.binding.recyclerView.findViewHolderForAdapterPosition(i)
                if (vh is ContentQuizChoicesAdapter.ViewHolder) {

                    val label = vh.label
                    val root = vh.choiceContainer
                    var typeface = label.typeface
                    if (choicePosition != null && choicePosition == i) {
                        root.background = ResourcesCompat.getDrawable(
                            fragment.requireContext().resources,
                            R.drawable.bg_curled_rect_blue_outline_rnk3,
                            null
                        )
                        typeface = Typeface.create(typeface, Typeface.BOLD)
                    } else {
                        root.background = ResourcesCompat.getDrawable(
                            fragment.requireContext().resources,
                            R.drawable.bg_curled_semixmargin_rect,
                            null
                        )
                        typeface = Typeface.create(typeface, Typeface.NORMAL)
                    }
                    label.setTypeface(typeface)
                }
            }
            val choiceCount = fragment.quizData?.choices?.size
            val eventProperties: MutableMap<String, Int> =
                LinkedHashMap()
            // Both casts throw if the count or the position is null, and then no event is sent.
            eventProperties["amountOfAnswerOptions"] = choiceCount as Int
            eventProperties["answerPositionFromTheTop"] = choicePosition as Int
            AnalyticsManager.trackEventWithProperties(
                "uC_quizQuestionScreen_answerOptionSelected",
                eventProperties
            )
        }
    }
}
