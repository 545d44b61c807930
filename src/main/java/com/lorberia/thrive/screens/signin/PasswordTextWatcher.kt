/*
 * Checks the password field on every text change against a six-character minimum and hands the
 * result to the fragment for its button state.
 */
package com.lorberia.thrive.screens.signin

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PasswordTextWatcher(private val fragment: AuthMethodsFragment) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        var valid = false
        if (text.isNullOrEmpty()) {
            fragment.binding.passwordError.visibility = View.GONE
        } else {
            // Five characters show the error and six are accepted; an empty field hides the error
            // yet stays invalid.
            if (text.length < 6) {
                // Password is too short, display an error
                fragment.setPasswordError("Password is too short")

            } else {
                // Valid password, hide any error message
                fragment.binding.passwordError.visibility = View.GONE
                valid = true
            }
        }
        // Set before updateButtonState, which reads it.
        fragment.passwordValid = valid
        fragment.updateButtonState()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
