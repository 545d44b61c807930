/*
 * Logs a tap on the landing screen's primary button, with the label the button shows at that
 * moment, from a coroutine in the fragment's lifecycleScope.
 */
package com.lorberia.thrive.screens.signin

import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.launch

fun SignInFragment.signInAnonymously() {
    lifecycleScope.launch {
        AnalyticsManager.trackEvent(
            "uC_appLandingScreen_primaryButton",
            hashMapOf(
                "buttonText" to binding.button.buttonLabel
            )
        )
    }
}
