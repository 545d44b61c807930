/*
 * Shows a full-screen feedback dialog built from an interaction template passed in its arguments,
 * and submits the user's choice. setUpBinding reads the arguments, logs a feedback-requested
 * event, then observes the view model's status data, and each emission builds a PageUI page and
 * adds its view. When that page signals a change, the selected choices are submitted with the
 * feedback detail and uid, and the outcome is logged and shown as a toast.
 */
package com.lorberia.thrive.engine.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityMeditationCompleteBinding
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.feedback.FeedbackViewModel
import com.lorberia.thrive.engine.presenter.ui.PageUI
import com.lorberia.thrive.helpers.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DialogMeditationComplete : Hilt_DialogMeditationComplete<FeedbackViewModel,ActivityMeditationCompleteBinding>() {

    /**
     * Null until setUpBinding reads the template argument; the later !! reads mean that argument
     * is required.
     */
    private var template: InteractionTemplate? = null
    private lateinit var pageUI: PageUI
    private lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * Logs the submit outcome; with no choice, isSmileySelected is false and feedbackSentiment is
     * an empty string. Nothing is logged once the fragment has no context, and any exception is
     * swallowed so analytics cannot break the submit callbacks.
     */
    private fun trackFeedbackSubmit(feedbackType: String, title: String, smiley: Choice?, isReasonSelected: Boolean, isSuccessfullySubmitted : Boolean) {
        try {
            val props = HashMap<String, Any?>()
            props["feedbackType"] = feedbackType
            props["title"] = title
            props["isSmileySelected"] = smiley != null
            props["feedbackSentiment"] = smiley?.label ?: ""
            props["isReasonSelected"] = isReasonSelected
            props["isSuccessfullySubmitted"] = isSuccessfullySubmitted
            if (context != null) AnalyticsManager.logEvent("clickOn_feedbackSubmitButton", props)

        } catch (e: Exception) {

        }
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists: it is stretched to match the parent, its background
        // is removed, and the content behind is dimmed by half.
        dialog?.window.let { window ->
            window?.attributes?.windowAnimations = R.style.animation
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawable(null)
            window?.setDimAmount(0.5f)
        }
    }

    override fun setUpBinding(viewModel: FeedbackViewModel, binding: ActivityMeditationCompleteBinding) {
        this.feedbackViewModel=viewModel
        // When arguments are missing, uid and from stay empty strings and feedbackDetail stays
        // null.
        var feedbackDetail: com.lorberia.thrive.engine.domain.model.FeedbackDetail? = null
        var uid : String = ""
        var from : String = ""
        arguments?.let {
            template = it.getParcelable<InteractionTemplate>("template")
            feedbackDetail =  it.getParcelable("feedback_detail")
            uid = it.getString("uid") ?: ""
            from = it.getString("from") ?: from
        }
        val eventType = template!!.eventType
        val title = template!!.title
        try {
            val props = HashMap<String, Any?>()
            props["feedbackType"] = eventType
            props["title"] = title
            props["launchFrom"] = from
            if (context != null) AnalyticsManager.logEvent("screen_feedbackRequested", props)

        } catch (e: Exception) {

        }
        // Each emission creates a fresh PageUI and adds another view to contentLayout, so repeated
        // emissions add more pages.
        feedbackViewModel.feedbackStatusData.observe(this) { values ->
                pageUI = PageUI(template!!, null, null)
                @Suppress("UNCHECKED_CAST")
                pageUI.fillPlaceholders(values as HashMap<String, String>)
                val v = pageUI.createView(requireContext())
                if (v != null) {
                    binding.contentLayout.addView(v)
                }
                // The feedback_detail argument must be present by now; it is captured once and
                // reused by every submit below.
                val detail = feedbackDetail!!
                pageUI.changeSignalView.observe(this) { _ ->
                    var choice: Choice? = pageUI.selectedChoices.values.firstOrNull()
                    binding.progressBar.visibility = View.VISIBLE
                    feedbackViewModel.submitInteractionResponse(pageUI.selectedChoices!!, detail, uid).addOnSuccessListener {
                        trackFeedbackSubmit(template!!.eventType, template!!.title, choice, false, true)
                        // The task may finish after the dialog is detached; returning here avoids
                        // requireContext, which throws then. The progress bar stays visible on
                        // success because the dialog is dismissed.
                        if (!isAdded) return@addOnSuccessListener
                        Toast.makeText(requireContext(), "Feedback Submitted", Toast.LENGTH_SHORT).show()
                        dismiss()
                    }.addOnFailureListener {
                        // Hiding the progress bar lets the page be used again after a failed
                        // submit.
                        binding.progressBar.visibility = View.GONE
                        trackFeedbackSubmit(template!!.eventType, template!!.title, choice, false, false)
                        if (!isAdded) return@addOnFailureListener
                        Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        // An empty map triggers the observer above, which builds the page.
        feedbackViewModel.feedbackStatus.postValue(HashMap<String, String>())
        binding.messageText.text = template?.subTitle

    }

    override fun getViewModelClass(): Class<FeedbackViewModel> {
        return FeedbackViewModel::class.java
    }

    // A getter, because the base class reads it while it is being constructed.
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ActivityMeditationCompleteBinding
        get() = ActivityMeditationCompleteBinding::inflate

}
