package com.lorberia.thrive.screens.signin

import com.google.firebase.auth.AuthResult
import timber.log.Timber

/**
 * A listener class for Firebase authentication with credentials.
 *
 * @param fragment The AuthMethodsFragment instance.
 * @param provider The authentication provider.
 */
class FirebaseAuthWithCredentialListener(private val fragment: AuthMethodsFragment, private val provider: String) :
    (AuthResult) -> Unit {

    /**
     * Called when authentication with credentials is successful.
     *
     * @param result The authentication result.
     */
    override fun invoke(result: AuthResult) {

        // providerId is read through a safe call, so a result with no user logs null.
        Timber.d("Auth Result : ${result.user?.providerId}")

        // The event is logged before the pending ID is stored and before the listener is notified
        // of success.
        fragment.logAnalyticsEvent("uA_multipleScreens_signIn", provider)
        // The pending user ID is stored under the "CURENT_AUTH_PROVIDER" key only when it is
        // non-null, so an earlier value is kept otherwise.
        if (fragment.signInViewModel.pendingUserId != null) {
            fragment.getSharedPrefManager()
                .saveString("CURENT_AUTH_PROVIDER", fragment.signInViewModel.pendingUserId)
        }
        // The success callback is skipped if no listener is set.
        fragment.authMethodsListener?.onAuthSuccess()
    }
}
