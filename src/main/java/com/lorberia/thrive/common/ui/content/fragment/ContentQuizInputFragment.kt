/*
 * Shows a free-text question step. Its data arrives as the "data" parcelable argument set by
 * newInstance and is read once the binding and view model are ready. It then fills the question,
 * optional image, optional subtitle content, answer field and action button. The button looks
 * inactive while the answer is blank, and a click runs navigateForward, which saves a non-blank
 * answer and reports the step's action as an ActionEvent to the listener.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentContentQuizInputBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

/**
 * A question the user answers in their own words ("quizInput" steps). The answer is kept in the
 * flow's state under this step's key, and the step's action moves the flow on once the answer is
 * not blank.
 */
class ContentQuizInputFragment : ContentAudioVMBaseFragment<FragmentContentQuizInputBinding>() {

    private var quizInputData: Flow.QuizInputFlowData? = null

    override fun getSubtitleView(): TextView = binding.tvContent

    /**
     * Newlines become <br> tags, e.g. "a\nb" gives "a<br>b"; missing data or content gives null.
     */
    override fun getDefaultSubtitleText(): String? = quizInputData?.content?.replace("\n", "<br>")

    override fun getGestureViews(): List<View> = listOf(binding.llRoot)

    override fun hasNavigationGestures(): Boolean = quizInputData?.isTapToNavigate ?: false

    override fun keepsKeyboard(): Boolean = true

    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentQuizInputBinding =
        FragmentContentQuizInputBinding::inflate

    override fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        viewModel: ContentAudioFragmentViewModel,
        binding: FragmentContentQuizInputBinding
    ) {
        // The data is read before the super call, so quizInputData is already set for anything the
        // base class does during that call. The key must match the one newInstance uses.
        quizInputData = requireArguments().getParcelable("data")
        super.onModelAndBindingReady(savedInstanceState, viewModel, binding)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        val data = quizInputData
        with(binding) {
            tvQuestion.text = data?.question
            if (data?.imageId.isNullOrBlank()) {
                ivImage.visibility = View.GONE
            } else {
                ivImage.visibility = View.VISIBLE
                ivImage.setImageDrawable(data?.imageId)
            }
            val content = getDefaultSubtitleText()
            // Blank content hides the text view instead of showing an empty subtitle.
            if (content.isNullOrBlank()) {
                tvContent.visibility = View.GONE
            } else {
                updateSubtitleText(content)
            }
            etAnswer.hint = data?.inputHint
            etAnswer.setText(data?.answer)
            // The listener is added after setText, so the prefilled answer does not fire it; the
            // updateActionButton call after this block sets the initial state instead.
            etAnswer.doAfterTextChanged { updateActionButton() }
            actionButton.setButtonLabel(data?.action?.label)
            actionButton.setOnClickListener { navigateForward() }
        }
        updateActionButton()
    }

    private fun updateActionButton() {
        binding.actionButton.setButtonState(
            if (binding.etAnswer.text.isNullOrBlank()) RoundedIconButton.ButtonState.INACTIVE
            else RoundedIconButton.ButtonState.ACTIVE
        )
    }

    override fun navigateForward() {
        val answer = binding.etAnswer.text?.toString()
        // The inactive button still receives clicks, so a blank answer is rejected here and
        // nothing is saved or sent.
        if (answer.isNullOrBlank()) return
        saveTaskState(fragmentKey, answer, null)
        val action = quizInputData?.action
        // Completion is marked only when isMarkCompletion is true; a null action sends an event
        // whose fields are all null or false.
        actionEventListener?.onActionEvent(
            ActionEvent(action?.next, action?.isMarkCompletion == true, action?.taskEventType)
        )
    }

    companion object {
        fun newInstance(data: Flow.QuizInputFlowData?): ContentQuizInputFragment =
            ContentQuizInputFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }
    }
}
