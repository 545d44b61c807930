/*
 * Makes a span of text clickable so that a tap opens the web view screen on the terms of service
 * address, launched from the sign-in fragment.
 */
package com.lorberia.thrive.screens.signin

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.WebViewActivity

class TermsOfServiceSpan(private val fragment: AuthMethodsFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        // requireContext throws if the fragment has been detached by the time of the tap.
        fragment.startActivity(
            Intent(fragment.requireContext(), WebViewActivity::class.java).also {
                it.putExtra("KEY_INTENT_URL", Utils.termsOfServiceUrl)
            }
        )
    }
}
