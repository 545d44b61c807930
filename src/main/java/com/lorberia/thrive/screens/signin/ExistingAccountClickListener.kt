package com.lorberia.thrive.screens.signin

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.launch

/**
 * Click listener that logs into an existing account with the given credential
 * 
 * This click listener is responsible for:
 * 1. Setting loading state to show progress indicator
 * 2. Launching a coroutine to log into the existing account
 * 3. Dismissing the dialog after triggering the login flow
 */
class ExistingAccountClickListener(
    private val fragment: AuthMethodsFragment,
    private val credential: AuthCredential?,
    private val email: String?,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * Handle click on the existing account login option
     * 
     * @param v The view that was clicked
     */
    override fun onClick(v: View?) {
        // Set loading state
        fragment.setLoadingState(true)

        // Launch coroutine in fragment's lifecycle scope
        fragment.lifecycleScope.launch {
            // The launch is tied to the fragment lifecycle, so the login coroutine is cancelled if
            // the fragment is destroyed.
            AuthMethodsFragment.loginToExistingAccount(fragment, credential, email)
        }
        
        // Dismiss dialog
        dialog.dismiss()
    }
}
