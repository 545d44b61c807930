/*
 * Validates the email field on every text change and hands the result to the fragment, which then
 * updates its button state.
 */
package com.lorberia.thrive.screens.signin

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View

class EmailTextWatcher(private val fragment: AuthMethodsFragment) : TextWatcher {

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        var valid = false
        if (text.isNullOrEmpty()) {
            fragment.binding.emailError.visibility = View.GONE

        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                fragment.setEmailError("Invalid email address")
            } else {
                fragment.binding.emailError.visibility = View.GONE
                valid = true
            }
        }
        // Validity is stored before updateButtonState so that call sees the current value.
        fragment.emailValid = valid
        fragment.updateButtonState()
    }

    override fun afterTextChanged(s: Editable?) {
        // No implementation needed
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No implementation needed
    }
}
