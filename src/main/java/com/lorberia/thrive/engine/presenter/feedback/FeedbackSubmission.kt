/*
 * Turns every question and choice selected in a FeedbackActivity's PageUI into an
 * InteractionResponse, sends it through the view model's response service, then marks the rule
 * COMPLETED. Success or failure of the rule-status task hides the progress bar, logs submit
 * analytics with the matching flag and closes the activity.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.view.View
import com.lorberia.thrive.databinding.ActivityFeedbackBinding
import com.lorberia.thrive.engine.domain.model.Answer
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionResponse
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.domain.model.RuleStatus

internal fun submitFeedbackInteraction(
    viewModel: FeedbackViewModel,
    context: FeedbackActivity,
    feedbackDetail: FeedbackDetail,
    uid: String,
    type: String,
    binding: ActivityFeedbackBinding,
    template: InteractionTemplate,
    selectedChoice: Choice?
) {
    val selections = context.pageUI.selectedChoices

    val answers = ArrayList<Answer>()
    // Each selected entry becomes one Answer holding the question text, the chosen label and every
    // label the question offered. For example, a question with choices Good and Bad answered Good
    // gives (question, Good, [Good, Bad]). Missing texts become placeholders, so no field is null.
    selections.forEach { (question, choice) ->
        val choices = ArrayList<String>()
        if (question.choices != null) {
            requireNotNull(question.choices).forEach {
                choices.add(it.label?: "")
            }
        }
        answers.add(
            Answer(
                question.question ?: "NO Question",
                choice.label ?: "NO Label",
                choices
            )
        )
    }
    // Only the rule-status task below decides which listener runs; the result of this call is not
    // used here.
    viewModel.interactionResponseService.createInteractionResponse(
        InteractionResponse(
            targetID = feedbackDetail.targetId,
            answers = answers,
            uid = uid,
            extras = feedbackDetail.extras
        )
    )
    val submitTask = viewModel.eventManager
        .updateRuleStatus(
            feedbackDetail.targetId,
            RuleStatus.COMPLETED,
            feedbackDetail.userRuleId
        )
    submitTask.addOnSuccessListener {
        binding.progressBar.visibility = View.GONE
        FeedbackActivity.sendSubmitAnalytics(
            context,
            template.eventType,
            template.title,
            selectedChoice,
            context.pageUI.selectedChoices.size > 1,
            true
        )
        context.finish()
    }.addOnFailureListener {
        binding.progressBar.visibility = View.GONE
        FeedbackActivity.sendSubmitAnalytics(
            context,
            template.eventType,
            template.title,
            selectedChoice,
            context.pageUI.selectedChoices.size > 1,
            false
        )
        context.finish()
    }
}
