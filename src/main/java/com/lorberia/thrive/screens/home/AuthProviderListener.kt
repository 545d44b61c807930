/*
 * Listens for Firebase auth changes and stores a display name for the current sign-in provider in
 * shared preferences under a fixed key. The name comes from string resources, so it follows the
 * app's current locale.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.store.SharedPrefManager

class AuthProviderListener : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val appContext = ThriveApplication.getAppContext()
        val providers = auth.currentUser?.providerData
        // A signed-out user (null currentUser) or one with no provider data is saved as anonymous.
        val providerName = if (providers.isNullOrEmpty()) {
            appContext.getString(R.string.provider_anonymous)
        } else {
            val providerIds = providers.map { it.providerId }
            when {
                // Google is checked first, so it wins when a user has both Google and email
                // linked.
                providerIds.contains(GoogleAuthProvider.PROVIDER_ID) -> {
                    appContext.getString(R.string.provider_google)
                }
                providerIds.contains(EmailAuthProvider.PROVIDER_ID) -> {
                    appContext.getString(R.string.provider_email)
                }
                else -> {
                    appContext.getString(R.string.provider_anonymous)
                }
            }
        }
        SharedPrefManager.getInstance().saveString("CURENT_AUTH_PROVIDER", providerName)
    }

    companion object {
        val instance: AuthProviderListener = AuthProviderListener()
    }
}
