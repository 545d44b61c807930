/*
 * Collects optional written feedback for a rating whose day and score arrive as the intent extras
 * "day_number" and "rating", and sends it through RatingStore. Typing turns the send button on,
 * and submitting first checks connectivity, showing a single no-internet dialog whose retry clicks
 * the button again. The resultSent flag limits each screen to one send, so leaving without
 * submitting makes onDestroy send the rating with empty details. The store's callback sets the
 * activity result and closes the screen.
 */
package com.lorberia.thrive.screens.rating

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.hideKeyboardInActivity
import com.lorberia.thrive.databinding.ActivityRatingFeedbackBinding
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.store.rating.RatingStore
import com.uxcam.UXCam

class RatingFeedbackActivity : AppCompatActivity(), RatingStore.OnCompleteListener, DialogNoInternet.OnClickListener {

    private lateinit var binding: ActivityRatingFeedbackBinding
    /**
     * Set as soon as a send starts, so a repeated click, a retry or onDestroy cannot send a second
     * time.
     */
    private var resultSent: Boolean = false

    private lateinit var ratingStore: RatingStore
    private lateinit var inputMethodManager: InputMethodManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatingFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep the input area in view while the keyboard resizes the layout
        val scrollView = findViewById<ScrollView>(R.id.scroll_view)
        // Global layout fires on every layout pass, not only when the keyboard opens, so the view
        // scrolls to the bottom each time.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        ratingStore = RatingStore()
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        UXCam.occludeSensitiveView(binding.rfEvent)
        binding.rfEvent.requestFocus()
        // Starts off because the field is empty; the text watcher keeps it in step with whether
        // the field has any text.
        binding.sendFeedbackBtn.setButtonEnable(false)
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        binding.rfEvent.addTextChangedListener(textWatcher)
        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.sendFeedbackBtn.setOnClickListener {
            onSubmit()
        }
    }

    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Any character enables sending, including text that is only spaces.
            binding.sendFeedbackBtn.setButtonEnable(s.toString().isNotEmpty())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private fun onSubmit() {
        // Does nothing while the button is disabled, which also applies to clicks made by onRetry.
        if (binding.sendFeedbackBtn.isEnabled) {
            if (ThriveApplication.isOnline()) {
                submitFeedback(binding.rfEvent.text.toString())
            } else {
                hideKeyboardInActivity()
                // Looking up the tag first keeps repeated taps while offline from stacking a
                // second dialog.
                if (supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") == null) {
                    DialogNoInternet.newInstance(this, "RatingFeedbackActivity").apply {
                        show(supportFragmentManager, "NO_INTERNET_DIALOG")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboardInActivity()
        // Save the rating without details if nothing was submitted
        if (!resultSent) {
            // Runs when the user backs out without sending, so the rating is still recorded, with
            // empty details.
            submitFeedback("")
        }
    }

    override fun onRetry() {
        // Goes through the click handler so the enabled and online checks run again.
        binding.sendFeedbackBtn.performClick()
    }

    override fun cancel() {
        // do nothing
    }

    private fun submitFeedback(details: String) {
        if (resultSent) return
        resultSent = true
        binding.rfLoader.visibility = View.VISIBLE

        // A missing extra becomes -1 and is passed to the store unchanged.
        val dayNumber = intent.getIntExtra("day_number", -1)
        val rating = intent.getIntExtra("rating", -1)

        ratingStore.sendFeedback(dayNumber, rating, details, this)
    }

    override fun onFeedbackSent(success: Boolean) {
        hideKeyboardInActivity()
        // Any failure gives RESULT_CANCELED, and the screen closes either way, with no retry.
        val result = if (success) RESULT_OK else RESULT_CANCELED
        setResult(result)
        resultSent = true
        binding.rfLoader.visibility = View.GONE
        finish()
    }

}
