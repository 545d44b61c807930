/*
 * Fills the screen shown after a quiz answer: a title, an optional image and the explanation text.
 * For a correct answer it also shows streak-bonus and XP rows worked out from the rewards in the
 * arguments. For a wrong answer it shows the selected option label and a cut-down solution text.
 * The game session read from SharedPrefManager feeds streakCounter, and the actions adapter built
 * here is also handed to the contextual text input view.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.view.ContextualTextInputView
import com.lorberia.thrive.databinding.FragmentContentQuizResultImageTextBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.content.ContentFlowViewModel
import com.lorberia.thrive.store.SharedPrefManager

class ContentQuizResultFragment :
    ContentAudioVMBaseFragment<FragmentContentQuizResultImageTextBinding>() {
    /**
     * Set in onModelAndBindingReady from the "data" argument; while it is null the title and image
     * stay hidden and the text is empty.
     */
    private var quizResultData: Flow.QuizResultFlowData? = null
    private var actionsAdapter: ContentActionsAdapter? = null
    private val contentFlowViewModel: ContentFlowViewModel by activityViewModels()
    private var sharedPrefManager: SharedPrefManager? = null
    private var gameSession: GameSession? = null
    /**
     * Read from "INTENT_REWARDS"; when absent it stays null, so streakReward and taskReward are
     * null and both reward rows are hidden.
     */
    private var rewards: ArrayList<Reward>? = null

    override fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        keepsKeyboard: Boolean
    ) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)

        // Shared preference instantiation
        sharedPrefManager = SharedPrefManager.getInstance()
        // The session has to be loaded here, before the streakCounter getter is read below.
        sharedPrefManager?.let { gameSession = it.getGameSession() }

        quizResultData?.contentTitle?.let {
            binding.quizResultFeedbackTitleText.visibility = View.VISIBLE
            binding.quizResultFeedbackTitleText.text = it
        } ?: run {
            binding.quizResultFeedbackTitleText.visibility = View.GONE
        }

        val imageId = quizResultData?.imageId
        if (imageId == null) {
            binding.quizResultFeedbackImage.visibility = View.GONE
        } else {
            binding.quizResultFeedbackImage.visibility = View.VISIBLE
            binding.quizResultFeedbackImage.setImageDrawable(imageId)
        }

        // Newlines become <br> because the text is rendered through Html.fromHtml, where a plain
        // newline does not break the line.
        val content = quizResultData?.content?.replace("\n", "<br>")
        val streakXpVisibility: Int
        val xpVisibility: Int
        val eventParams: MutableMap<String, String> = LinkedHashMap()
        if (quizResultData?.isAnswerCorrect == true) {
            //Streak Bonus Table Row
            streakXpVisibility = if (streakReward == null || !Utils.isTrackedStreakType(StreakType.QUIZ_ANSWERED) || streakCounter != null && streakCounter == 0) View.GONE else {
                binding.quizResultStreakLabel.text = streakCounter.toString() + " Streak Bonus"
                // Before the first task is done, the row keeps its label but hides the value and
                // the reward image.
                if (sharedPrefManager?.isFirstTaskDone() == true) {
                    // The value is quantity times counter: quantity 5 with a counter of 3 shows
                    // "+15"; a null counter counts as 1.
                    binding.quizResultStreakValue.text = "+" + streakReward?.let { it.quantity * (streakCounter ?: 1) }
                } else {
                    binding.quizResultStreakValue.visibility = View.GONE
                    binding.quizResultStreakRewardImage.visibility = View.GONE
                }
                View.VISIBLE
            }

            // XP Table Row
            xpVisibility = if (taskReward?.type == RewardType.XP) {
                binding.quizResultXpValue.text = "+" + taskReward?.quantity
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.tvContent.text = Html.fromHtml(content)

            eventParams["isAnswerCorrect"] = "yes"
        } else {
            // Splitting on "." separates a heading sentence from the rest; null content gives an
            // empty list and later a null heading.
            val splitContent = quizResultData?.content?.split(".") ?: emptyList()

            // A first segment of exactly 18 characters picks the last segment; a first segment
            // containing "Correct" (any case) picks the last segment minus its first 17
            // characters; otherwise the first segment is used.
            val contentText: String? = if (splitContent.firstOrNull()?.length == 18) {
                splitContent.last()
            } else {
                if (splitContent.firstOrNull()?.contains("Correct", true) == true) {
                    splitContent.last().drop(17)
                } else {
                    splitContent.firstOrNull()
                }
            }

            // Streak and XP rows are only shown for a correct answer.
            streakXpVisibility = View.GONE
            xpVisibility = View.GONE

            // The label is looked up by flow stack depth minus one, so the host must be a
            // ContentFlowActivity (the cast fails otherwise) with a label stored at that position.
            val index =
                contentFlowViewModel.selectedOptionLabels[(activity as ContentFlowActivity).flowStack.size - 1]
            binding.quizResultOptionsTitle.visibility = View.VISIBLE
            binding.quizResultOptionsTitle.text = contentText
            binding.quizAnswerOptionSelected.visibility = View.VISIBLE
            binding.quizAnswerOptionSelected.setButtonLabel(index)

            // The heading and the first "." and ":" are stripped, then the selected label is
            // stripped. For "Not quite.B. Paris" with label "B", the heading is "Not quite", this
            // leaves "B. Paris", and the "B." case gives "Paris".
            var modifiedQuizSolutionText = content?.let {
                it.replaceFirst(contentText.toString(), "")
                    .replaceFirst(".", "")
                    .replaceFirst(":", "")
                    .trim()
                    .let { content ->
                        if (content.contains("$index.")) {
                            content.replaceFirst("$index.", "")
                        } else if (content.contains("$index:")) {
                            content.replaceFirst("$index:", "")
                        } else if (content.firstOrNull() == index.toString().firstOrNull() && !content.contains(
                                index.toString()
                            )
                        ) {
                            // When the text starts with the label's first character but lacks the
                            // whole label, the second <br><br> paragraph is taken, then the second
                            // <br> line, and only then the label is removed.
                            content.split("<br><br>").getOrElse(1) {
                                content.split("<br>").getOrElse(1) {
                                    content.replaceFirst(index.toString(), "")
                                }
                            }
                        } else {
                            content.replaceFirst(index.toString(), "")
                        }
                    }.trim(' ', '.', '\n')
            }

            binding.tvContent.text = Html.fromHtml(modifiedQuizSolutionText)
            eventParams["isAnswerCorrect"] = "no"
        }

        // Both rows are set after the branches, so a wrong answer always hides them.
        binding.quizResultStreakValueContainer.visibility = streakXpVisibility
        binding.quizResultXpValueContainer.visibility = xpVisibility

        // The adapter gets the actions, the tap-to-navigate flag and a fixed true flag; it is kept
        // in a field because the contextual input below reuses it.
        actionsAdapter = ContentActionsAdapter(
            actionEventListener,
            quizResultData?.actions,
            quizResultData?.isTapToNavigate == true, true
        )
        val layoutManager = LinearLayoutManager(context)
        binding.quizActionButtonsContainer.layoutManager = layoutManager
        binding.quizActionButtonsContainer.adapter = actionsAdapter
        binding.quizActionButtonsContainer.isNestedScrollingEnabled = false

        AnalyticsManager.logEvent("sL_quizAnswerScreen", eventParams)

        val telemetry: MutableMap<String, String> = LinkedHashMap()
        // Logs the first action's label; a null action list gives the text "null".
        telemetry["buttonText"] = quizResultData?.actions?.get(0)?.label.toString()
        AnalyticsManager.logEvent("sL_quizAnswerScreen_primaryButton", telemetry)

        quizResultData?.contextualTextInputs?.let {
            // Runs only when contextual inputs exist and the layout holds the input view; it is
            // tied to the current reward id and to the adapter's last action button.
            view?.findViewById<ContextualTextInputView>(R.id.contextual_text_input_view)?.let { contextualTextInputView ->
                val id = RewardHelper.getCurrent().id.toString()
                // actionsAdapter was assigned above, so it is non-null here.
                val adapter = requireNotNull(actionsAdapter)
                contextualTextInputView.setupContextualTextLayout(
                    id,
                    it,
                    adapter::findLastActionButton,
                    contentJson,
                    adapter,
                )
            }
        }
    }

    /**
     * Returns the QUIZ_ANSWERED counter, keyed by the enum's string form, or 0 when the map is
     * null, empty or lacks that key.
     */
    private val streakCounter: Int?
        get() {
            if (!Utils.isNullOrEmptyMap(gameSession?.streakCount) &&
                gameSession?.streakCount?.containsKey(StreakType.QUIZ_ANSWERED.toString()) == true
            )
                return gameSession?.streakCount?.get(StreakType.QUIZ_ANSWERED.toString())?.counter

            return 0
        }

    /**
     * Picks the first reward for a streak on a quiz answer; null when rewards is null or none
     * match.
     */
    private val streakReward: Reward?
        get() = rewards?.firstOrNull { it.referenceType == RewardReferenceType.STREAK && it.eventType == RewardEventType.QUIZ_ANSWERED }

    /**
     * Picks the first task reward for a quiz answer, which drives the XP row.
     */
    private val taskReward: Reward?
        get() = rewards?.firstOrNull { it.referenceType == RewardReferenceType.TASK && it.eventType == RewardEventType.QUIZ_ANSWERED }

    override fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        model: ContentAudioFragmentViewModel,
        binding: FragmentContentQuizResultImageTextBinding
    ) {
        // requireArguments throws without an arguments bundle; newInstance always attaches one.
        quizResultData = requireArguments().getParcelable("data")
        rewards = requireArguments().getParcelableArrayList("INTENT_REWARDS")
        super.onModelAndBindingReady(savedInstanceState, model, binding)
    }

    override fun getGestureViews(): List<View> {
        val views: MutableList<View> = ArrayList()
        views.add(binding.contentLl)
        return views
    }

    /**
     * Returns the raw content, not the trimmed text that onContentViewCreated puts in tvContent.
     */
    override fun getDefaultSubtitleText(): String? = quizResultData?.content

    override fun getSubtitleView(): TextView {
        return binding.tvContent
    }

    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentQuizResultImageTextBinding {
        return FragmentContentQuizResultImageTextBinding::inflate
    }

    override fun hasNavigationGestures(): Boolean {
        // Without data, navigation gestures are off.
        return quizResultData?.isTapToNavigate ?: false
    }

    override fun navigateForward() {
        // Sends the first action's next target, completion flag and task event type; with no
        // actions these are null, false and null.
        val action = quizResultData?.actions?.get(0)
        actionEventListener?.onActionEvent(
            ActionEvent(
                action?.next,
                action?.isMarkCompletion == true,
                action?.taskEventType
            )
        )
    }

    companion object {
        fun newInstance(data: Flow.QuizResultFlowData?): ContentQuizResultFragment =
            ContentQuizResultFragment().apply {
                // Only "data" is stored here; a caller wanting reward rows must also add
                // "INTENT_REWARDS".
                arguments = Bundle().apply { putParcelable("data", data) }
            }

    }
}
