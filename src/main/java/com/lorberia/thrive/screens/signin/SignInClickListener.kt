package com.lorberia.thrive.screens.signin

import android.os.Bundle
import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.performance.PerformanceTracer

/**
 * Click listener for SignInFragment
 * 
 * This click listener handles two different actions based on the mode:
 * - Mode 0: Sign In button click - Shows authentication methods fragment
 * - Any other mode: Signs in anonymously and creates a new user
 * 
 * Both actions only run with a network connection; otherwise the
 * no-internet dialog is shown.
 */
class SignInClickListener(
    private val fragment: SignInFragment,
    private val mode: Int
) : View.OnClickListener {
    
    /**
     * Handle click events based on the configured mode
     * 
     * @param v The view that was clicked
     */
    override fun onClick(v: View?) {
        // Mode 0 opens the sign-in methods screen; every other value starts a new anonymous
        // account.
        when (mode) {
            0 -> {
                if (ThriveApplication.isNetworkConnected()) {
                    AnalyticsManager.trackEvent("uC_appLandingScreen_signInButton")
                    fragment.activity?.let {

                        // These flags tell AuthMethodsFragment it was opened from sign-in, full
                        // screen, with email and password entry hidden.
                        val bundle = Bundle().apply {
                            putBoolean("SHOW_FULL_SCREEN", true)
                            putBoolean("IS_SIGN_IN", true)
                            putBoolean("IS_CALLED_FROM_SIGN_IN", true)
                            putBoolean("SHOW_EMAIL_PASSWORD", false)
                        }
                        val authMethodsFragment = AuthMethodsFragment().apply {
                            arguments = bundle
                        }

                        // The transaction only runs while the fragment is attached to an activity;
                        // otherwise the click does nothing.
                        it.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                            )
                            .replace(R.id.blurFragmentFrameLayout, authMethodsFragment)
                            .addToBackStack("SignInFragment")
                            .commit()
                    }
                } else {
                    // The argument distinguishes which action was blocked, false here for sign-in
                    // and true for the new-user path.
                    fragment.showNoInternetDialog(false)
                }
            }
            else -> {
                if (ThriveApplication.isNetworkConnected()) {
                    // Play confirmation sound
                    SoundUtils.playClickSound(fragment.requireContext())
                    
                    // The anonymous sign-in is started before the trace and before createUser, so
                    // the trace covers account creation and onboarding setup.
                    fragment.signInAnonymously()
                    PerformanceTracer.getInstance().startTrace("create_ritual")
                    // Signs in anonymously and observes the onboarding content for the new user
                    fragment.createUser()
                } else {
                    fragment.showNoInternetDialog(true)
                }
            }
        }
    }
}
