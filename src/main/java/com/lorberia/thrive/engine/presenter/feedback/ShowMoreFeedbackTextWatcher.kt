/*
 * Keeps the more-feedback submit button enabled only while the watched text is non-empty;
 * afterTextChanged is the only callback that acts.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.text.Editable
import android.text.TextWatcher
import com.lorberia.thrive.databinding.LayoutMoreFeedbackBinding

class ShowMoreFeedbackTextWatcher(private val binding: LayoutMoreFeedbackBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null text counts as empty, while a single space already enables the button.
        binding.submitButton.setButtonEnable(!(s?.isEmpty() ?: true))
    }
}
