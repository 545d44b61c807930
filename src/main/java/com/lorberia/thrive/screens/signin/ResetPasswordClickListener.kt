package com.lorberia.thrive.screens.signin

import android.view.View

/**
 * Click listener for the password reset screen
 * 
 * This click listener handles two different actions based on the mode:
 * - Mode 0: Go back when the close button is clicked
 * - Any other mode: Look up the sign-in methods of the entered email,
 *   or go back once the email has been sent
 */
class ResetPasswordClickListener(
    private val fragment: FragmentResetPassword,
    private val mode: Int
) : View.OnClickListener {
    
    /**
     * Handle click events based on the mode
     * 
     * @param v The view that was clicked
     */
    override fun onClick(v: View?) {
        // Mode 0 is the close button; every other value is the submit button.
        when (mode) {
            0 -> {
                // Handle close button click
                fragment.activity?.onBackPressed()
            }
            else -> {
                // If email has already been sent, navigate back
                if (fragment.emailSent) {
                    // The flag is cleared before leaving so a later return to this screen starts
                    // from the email entry step again.
                    fragment.emailSent = false
                    fragment.requireActivity().onBackPressed()
                    return
                }
                
                // Get email from input field
                val input = fragment.binding.emailInput
                // The email is sent as typed, with no trimming; an empty field is not looked up.
                val email = input.text.toString()
                if (email.isEmpty()) return
                
                // Show loading indicator
                fragment.setLoading(true)
                
                // Look up the sign-in methods registered for the email
                fragment.auth.value.fetchSignInMethodsForEmail(email)
                    .addOnSuccessListener(MatchEmailProvider(fragment, email))
                    .addOnFailureListener(
                        ActionCodeExceptionListener(
                            fragment
                        )
                    )
            }
        }
    }
}
