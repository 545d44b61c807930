/*
 * Runs after an anonymous account is upgraded: logs the sign-in event with the provider, then
 * passes the fragment, the email and true to onSignInSuccess.
 */
package com.lorberia.thrive.screens.signin

import com.google.firebase.auth.AuthResult
import timber.log.Timber

class UpgradeAnonymousAccountAction(
    private val fragment: AuthMethodsFragment,
    private val provider: String,
    private val email : String
) :
    (AuthResult) -> Unit {
    override fun invoke(authResult: AuthResult) {
        fragment.logAnalyticsEvent("uA_multipleScreens_signIn", provider)
        Timber.d("ACT4 " + fragment.activity)
        onSignInSuccess(fragment, email, true)
    }
}
