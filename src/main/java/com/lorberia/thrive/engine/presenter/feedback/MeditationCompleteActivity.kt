/*
 * Shows a post-meditation feedback screen built from an InteractionTemplate and FeedbackDetail
 * taken from the intent, and logs a screen event when a launch source is present. When the view
 * model's feedbackStatusData emits, a PageUI is built from the template, filled and added to
 * contentLayout. If a uid was supplied, each signal from that PageUI submits the current
 * selections through the view model and logs whether the returned task succeeded or failed.
 * setupView assigns template first because the observers depend on it.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.databinding.ActivityMeditationCompleteBinding
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.ui.PageUI
import com.lorberia.thrive.helpers.AnalyticsManager

import androidx.viewbinding.ViewBinding

internal class MeditationCompleteActivity : VMBaseActivity<FeedbackViewModel, ActivityMeditationCompleteBinding>() {
    override fun getBindingViewModelClass(): Class<FeedbackViewModel> {
        // View model class bound to this screen
        return FeedbackViewModel::class.java
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
        return ActivityMeditationCompleteBinding::inflate
    }

    /**
     * Left empty, so the system back press is swallowed and the screen closes only through
     * onCancel or cancel.
     */
    override fun onBackPressed() {
    }

    /**
     * Assigned inside the feedbackStatusData observer, so reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageUI: PageUI
    private lateinit var template: InteractionTemplate

    override fun setupView(viewModel: FeedbackViewModel, binding: ActivityMeditationCompleteBinding) {

        // Set the activity window background
        window.setBackgroundDrawableResource(R.color.transparent_bg)

        // Extracting the template from the intent
        template = intent.getParcelableExtra<InteractionTemplate?>("template")
            ?: throw java.lang.IllegalArgumentException("Required value was null.")

        // A missing detail throws here and aborts setup, while uid and from may be null and only
        // turn off submission and screen tracking.
        val feedbackDetail: FeedbackDetail = intent.getParcelableExtra("feedback_detail")
            ?: throw IllegalArgumentException("Required value was null.")

        // Extracting the user id from the intent
        val uid = intent.getStringExtra("uid")

        // Extracting the launch source from the intent
        val launchFrom: String? = intent.getStringExtra("from")

        // Track the screen view event with the extracted information
        launchFrom?.let {
            // Any analytics failure is swallowed so that tracking cannot stop the screen from
            // opening.
            try {
                val params = HashMap<String, Any?>()
                params["feedbackType"] = template.eventType
                params["title"] = template.title
                params["launchFrom"] = launchFrom
                AnalyticsManager.trackEvent("screen_feedbackRequested", params)
            } catch (e: Exception) {
            }
        }

        // Observing the feedbackStatusData from the view model
        this.viewModel.feedbackStatusData.observe(this) { selectedChoices ->
            pageUI = PageUI(
                interactionTemplate = template,
                continueButton = null,
                placeholderView = null
            )

            // Only the HashMap type is checked at runtime, not its key and value types.
            @Suppress("UNCHECKED_CAST")
            pageUI.fillPlaceholders(selectedChoices as HashMap<String, String>)
            // Create the view for the page UI and add it to the content layout
            val view = pageUI.createView(this@MeditationCompleteActivity)
            // createView may return null, and then nothing is added. Each emission adds another
            // view to the layout.
            view?.let { binding.contentLayout.addView(it) }

            // If uid is not null, observe the signal view
            uid?.let {
                // Submission is wired only when a uid arrived. selectedChoice is the first value
                // in the map's iteration order, or null when the map is empty.
                pageUI.changeSignalView
                    .observe(this@MeditationCompleteActivity) { submitFeedbackButtonClicked ->
                        val selectedChoice = if (pageUI.selectedChoices
                                .isEmpty()
                        ) null else pageUI.selectedChoices.values.elementAtOrNull(0)

                        binding.progressBar.visibility = View.VISIBLE
                        // Submit the feedback and track the result of the submission
                        this@MeditationCompleteActivity.viewModel.submitInteractionResponse(
                            pageUI.selectedChoices,
                            feedbackDetail,
                            uid,
                        ).addOnSuccessListener {
                            // The listeners read pageUI.selectedChoices when the task completes.
                            // isReasonSelected is true for two or more entries, so a size of 2
                            // gives true and a size of 1 gives false.
                            trackFeedbackSubmit(
                                feedbackType = template.eventType,
                                title = template.title,
                                choice = selectedChoice,
                                isReasonSelected = pageUI.selectedChoices.size > 1,
                                isSuccessfullySubmitted = true
                            )
                        }.addOnFailureListener {
                            trackFeedbackSubmit(
                                feedbackType = template.eventType,
                                title = template.title,
                                choice = selectedChoice,
                                isReasonSelected = pageUI.selectedChoices.size > 1,
                                isSuccessfullySubmitted = false
                            )
                        }
                    }
            }
        }
        // postValue delivers on the main thread after this method returns, so observers see the
        // value only after setup finishes.
        this.viewModel.feedbackStatus.postValue(HashMap<String, String>()) // Posts an empty hashmap as initial state
        binding.messageText.text = template.subTitle
    }

    /**
     * Logs one click event. isSmileySelected mirrors whether a choice exists, and
     * feedbackSentiment falls back to an empty string, so both keys are always present.
     */
    private fun trackFeedbackSubmit(
        feedbackType: String,
        title: String,
        choice: Choice?,
        isReasonSelected: Boolean,
        isSuccessfullySubmitted: Boolean
    ) {
        try {
            val params = HashMap<String, Any?>()
            params["feedbackType"] = feedbackType
            params["title"] = title
            params["isSmileySelected"] = choice != null
            params["feedbackSentiment"] = choice?.label ?: ""
            params["isReasonSelected"] = isReasonSelected
            params["isSuccessfullySubmitted"] = isSuccessfullySubmitted

            AnalyticsManager.trackEvent("clickOn_feedbackSubmitButton", params)
        } catch (e: Exception) {
        }
    }

    /** The retry dialog shows the screen again. */
    override fun onRetry() {
        // recreate rebuilds the activity with the same intent, so setupView runs again from the
        // same extras.
        recreate()
    }

    /**
     * Both cancel paths just close the screen.
     */
    override fun onCancel() {
        finish()
    }

    override fun cancel() {
        finish()
    }
}
