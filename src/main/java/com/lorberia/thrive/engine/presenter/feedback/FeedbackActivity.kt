/*
 * Shows a feedback screen for one interaction template. Setup reads the template, feedback detail
 * and user id from the launching intent, logs entry analytics, and hosts a like/dislike fragment
 * for articles or a rating fragment for any other type, both reporting to a shared PageUI. PageUI
 * calls back into the activity through PageUICallback for fragment swaps, keyboard toggling,
 * retry, cancel and the two submit triggers. Answers are read from pageUI.selectedChoices, so
 * pageUI must be built in setupView before any click, back press or callback arrives. Submission
 * runs through submitFeedbackInteraction from the button, or through submitFeedback from the
 * rating callbacks.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.databinding.ActivityFeedbackBinding
import com.lorberia.thrive.engine.domain.model.Choice
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplate
import com.lorberia.thrive.engine.presenter.ui.PageUI
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.launch

class FeedbackActivity: VMBaseActivity<FeedbackViewModel, ActivityFeedbackBinding>(), PageUI.PageUICallback {

    /**
     * Set once in setupView from the "template" extra and read by every analytics and submit path,
     * so reading it before setupView throws UninitializedPropertyAccessException.
     */
    internal lateinit var interactionTemplate: InteractionTemplate
    /**
     * Non-null once setupView has run; submitFeedback relies on that through requireNotNull.
     */
    var feedbackDetail: FeedbackDetail? = null
    /**
     * Stays null when the intent has no "uid" extra. The button click then returns early, and
     * submitFeedback sends no response.
     */
    var userId: String? = null
    lateinit var pageUI: PageUI
    /**
     * Resolved on first use by onFinish or onNoImage.
     */
    private val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    /**
     * Records whether onFinish has already forced the keyboard open, so repeated onFinish calls
     * toggle it only once. onNoImage clears it when it hides the keyboard.
     */
    private var keyboardShown = false

    override fun getBindingViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityFeedbackBinding = ActivityFeedbackBinding::inflate

    override fun setupView(viewModel: FeedbackViewModel, binding: ActivityFeedbackBinding) {

        // Both extras are required; if either is missing, setup throws before any view is wired.
        interactionTemplate = intent.getParcelableExtra<InteractionTemplate>("template")
            ?: throw IllegalArgumentException("Required value was null.")
        val detail = intent.getParcelableExtra<FeedbackDetail>("feedback_detail")
            ?: throw IllegalArgumentException("Required value was null.")
        feedbackDetail = detail
        userId = intent.getStringExtra("uid")
        // The "from" extra records where the screen was launched from. FeedbackPresenter sets it
        // to "postHabit"; without it, no screen_feedbackRequested event is logged.
        val from = intent.getStringExtra("from")
        if (from != null) {
            val type = interactionTemplate.eventType
            val title = interactionTemplate.title
            // Any failure while building or logging the event is swallowed, so analytics cannot
            // stop setup.
            try {
                val clarityData = hashMapOf<String, Any>(
                    "feedbackType" to type,
                    "title" to title,
                    "launchFrom" to from
                )
                AnalyticsManager.logEventWithProperties("screen_feedbackRequested", clarityData)
            } catch (e: Exception) {
            }
        }
        if (interactionTemplate.eventType == "meditation") {
            AnalyticsManager.logEvent("pU_meditationFeedbackPopUp")
        }
        if (interactionTemplate.eventType == "article") {
            val clarityData = hashMapOf<String, Any>(
                "articleTitle" to interactionTemplate.title
            )
            AnalyticsManager.logEventWithProperties("pU_articleFeedbackPopUp",clarityData)
        }
        binding.btnSubmit.apply {
            setButtonLabel("Submit")
            setOnClickListener {
                // With a null userId the click does nothing, and the progress bar stays hidden.
                val uid = userId ?: return@setOnClickListener
                // The first value of selectedChoices, in the map's iteration order, is taken as
                // the main answer; an empty map gives null, which is sent as an empty label.
                val selectedChoice = pageUI.selectedChoices.values.elementAtOrNull(0)
                binding.progressBar.visibility = View.VISIBLE
                // Launched in ThriveApplication.applicationScope rather than a scope tied to this
                // activity.
                ThriveApplication.applicationScope.launch {
                    submitFeedbackInteraction(
                        viewModel,
                        this@FeedbackActivity,
                        detail,
                        uid,
                        selectedChoice?.label ?: "",
                        binding,
                        interactionTemplate,
                        selectedChoice
                    )
                }
            }
        }

        // The click listener above reads pageUI only when clicked, which can only happen after
        // this assignment.
        pageUI = PageUI(
            interactionTemplate,
            binding.btnSubmit,
            binding.textView
        )
        pageUI.callback = this
        // Article templates are matched case-insensitively here, unlike the exact checks above,
        // and get LikeDislikeFeedbackFragment. Every other type, meditation included, gets
        // RatingFeedbackFragment. Both fragments report their selections to pageUI.
        val fragment: BaseViewBindingFragment<*> = if (interactionTemplate.eventType.equals("article", ignoreCase = true)) {
            LikeDislikeFeedbackFragment().apply {
                this.pageListener = this@FeedbackActivity.pageUI
            }
        }else {
            RatingFeedbackFragment().apply {
                this.pageListener = this@FeedbackActivity.pageUI
            }
        }
        // callback was just set to this activity, so the call lands in showFragment below.
        requireNotNull(pageUI.callback).showFragment(fragment)
        // The root layout is revealed 500 ms after setup, once the fragment transaction has had
        // time to run.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.rootLayout.visibility = View.VISIBLE
        }, 500)
        // Marks the rule as shown as soon as the screen is set up, whether or not feedback is
        // later submitted.
        this.viewModel.eventManager.markRuleShown(detail.userRuleId)
    }

    override fun onBackPressed() {
        // Logs back-button analytics with the same sentiment fields as submit. A rating plus one
        // reason gives selectedChoices two entries, so isReasonSelected is true; a rating alone
        // gives one entry and false.
        val selectedChoice = if (pageUI.selectedChoices.isEmpty()) {
                null
            } else pageUI.selectedChoices.values.elementAtOrNull(0)
            val type = interactionTemplate.eventType
            val title = interactionTemplate.title
            val isReasonSelected = pageUI.selectedChoices.size > 1
            try {
                val clarityData = hashMapOf<String, Any>(
                    "feedbackType" to type,
                    "title" to title,
                    "isSmileySelected" to (selectedChoice != null),
                    "feedbackSentiment" to (selectedChoice?.label ?: ""),
                    "isReasonSelected" to isReasonSelected,
                    "backButtonType" to "phone"
                )
                AnalyticsManager.logEventWithProperties("clickOn_feedbackBackButton", clarityData)
            } catch (e: Exception) {
            }
        // Called after logging, so the event is sent before the activity closes.
        super.onBackPressed()
    }

    /** The retry dialog shows the feedback screen again. */
    override fun onRetry() {
        recreate()
    }

    override fun onCancel() {
        finish()
    }

    override fun cancel() {
        finish()
    }

    /**
     * replace removes whatever fragment is already in the container. commit is asynchronous, so
     * the new fragment appears on a later frame.
     */
    override fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .apply {
                replace(binding.fragmentContainer.id, fragment, null)
                commit()
            }
    }

    /**
     * Forces the soft keyboard open using the root layout's window token. Because this is a
     * toggle, keyboardShown blocks a second call that would close the keyboard again.
     */
    override fun onFinish() {
        val root = binding.rootLayout
        // Show keyboard automatically
        if (!keyboardShown) {
            inputMethodManager.toggleSoftInputFromWindow(
                root.windowToken,
                InputMethodManager.SHOW_FORCED, 0
            )
            keyboardShown = true
        }
    }

    override fun onNoImage() {
        // Hide keyboard automatically
        val focusedView = this.currentFocus
        // With no focused view, nothing is hidden and keyboardShown is left unchanged.
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
            keyboardShown = false
        }
    }

    /**
     * Submits at once when PageUI reports this selection.
     */
    override fun onAlotSelected() {
        this.submitFeedback()
    }

    /**
     * Submits at once when PageUI reports that the ratings are complete.
     */
    override fun onRatingsReady() {
        submitFeedback()
    }

    /**
     * Logs per-type selection analytics, shows the progress bar and closes the screen. It then
     * sends pageUI.selectedChoices through the view model in the application scope and logs the
     * outcome through sendSubmitAnalytics.
     */
    fun submitFeedback(){
        val selectedChoice = if (pageUI.selectedChoices.isEmpty()) {
            null
        } else pageUI.selectedChoices.values.elementAtOrNull(0)

        if (interactionTemplate.eventType == "meditation") {
            val clarityData = hashMapOf<String, Any>(
                "smileySelected" to (selectedChoice?.label ?: "")
            )
            AnalyticsManager.logEventWithProperties("pU_meditationFeedbackPopUp_smileySelected", clarityData)
        }
        if (interactionTemplate.eventType == "article") {
            val clarityData = hashMapOf<String, Any>(
                "articleTitle" to interactionTemplate.title,
                "smileySelected" to (selectedChoice?.label ?: "")
            )
            AnalyticsManager.logEventWithProperties("uC_articleFeedbackPopUp_smileySelected", clarityData)
        }
        binding.progressBar.visibility = View.VISIBLE
        // finish only schedules the close; the coroutine below still reads pageUI, feedbackDetail
        // and userId from this instance.
        finish()
        ThriveApplication.applicationScope.launch {
            // Without a userId, nothing is sent and no submit analytics are logged.
            if(userId != null) {
                viewModel.submitInteractionResponse(
                    pageUI.selectedChoices, requireNotNull(feedbackDetail),
                    uid = requireNotNull(this@FeedbackActivity.userId)
                ).addOnSuccessListener {
                    sendSubmitAnalytics(
                        this@FeedbackActivity,
                        interactionTemplate.eventType,
                        interactionTemplate.title,
                        selectedChoice,
                        pageUI.selectedChoices.size > 1,
                        true
                    )
                }.addOnFailureListener {
                    sendSubmitAnalytics(
                        this@FeedbackActivity,
                        interactionTemplate.eventType,
                        interactionTemplate.title,
                        selectedChoice,
                        pageUI.selectedChoices.size > 1,
                        false
                    )
                }
            }
        }
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, which clears keyboardShown so
     * a later onFinish can show the keyboard again.
     */
    override fun onPause() {
        super.onPause()
        onNoImage()
    }

    companion object {
        /**
         * Shared by submitFeedback and submitFeedbackInteraction, and hides the keyboard after
         * logging. Because both steps sit inside one try, an exception from logging also skips the
         * keyboard hide.
         */
        @JvmStatic
        fun sendSubmitAnalytics(
                    context: FeedbackActivity,
                    type: String,
                    title: String,
                    selectedChoice: Choice?,
                    isAnyReasonSelected: Boolean,
                    isSuccessfullySubmitted: Boolean
        ) {
            // Logs the submit outcome; isSuccessfullySubmitted carries success or failure of the
            // submission task.
            try {
                val clarityData = hashMapOf<String, Any>(
                    "feedbackType" to type,
                    "title" to title,
                    "isSmileySelected" to (selectedChoice != null),
                    "feedbackSentiment" to (selectedChoice?.label ?: ""),
                    "isReasonSelected" to isAnyReasonSelected,
                    "isSuccessfullySubmitted" to isSuccessfullySubmitted,
                )
                AnalyticsManager.logEventWithProperties("clickOn_feedbackSubmitButton",clarityData)
                context.onNoImage()
            } catch (e: Exception) {
            }
        }
    }
}
