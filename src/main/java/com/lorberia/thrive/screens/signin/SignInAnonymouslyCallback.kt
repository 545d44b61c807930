/*
 * Runs after an anonymous sign-in succeeds: logs two analytics events, publishes success on
 * SignInHelper.resultLiveData and then calls onSuccess.
 */
package com.lorberia.thrive.screens.signin

import com.google.firebase.auth.AuthResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager

/**
 * Callback to do after anonymously signing in
 */
class SignInAnonymouslyCallback(private val onSuccess: () -> Unit) : (AuthResult) -> Unit {
    override fun invoke(authResult: AuthResult) {
        try {
            val signInProperties = HashMap<String, Any>()
            signInProperties["launchSourceScreen"] = "appLandingScreen"
            signInProperties["loginMethod"] = "Guest"
            AnalyticsManager.logEvent("uA_multipleScreens_signIn", signInProperties)
            val responseProperties = HashMap<String, Any>()
            responseProperties["responseType"] = "accountCreated"
            AnalyticsManager.logEvent("sR_appLandingScreen_signInAttemptResponse", responseProperties)
        } catch (e: Exception) {
            // Analytics failures must not block sign in
        }
        // postValue delivers the value to observers on the main thread later, so onSuccess can run
        // before they see it.
        SignInHelper.resultLiveData.postValue(Result.Success(Unit))
        onSuccess()
    }
}
