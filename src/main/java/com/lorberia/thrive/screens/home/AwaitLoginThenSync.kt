/*
 * Waits for a signed-in user, then hands that user's uid to onUserLoggedIn.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.utils.onUserLoggedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun awaitLoginThenSync(delayMs: Long) {
    withContext(Dispatchers.IO) { waitForLogin(delayMs) }
    // requireNotNull throws if currentUser became null after the wait loop ended.
    onUserLoggedIn(requireNotNull(FirebaseAuth.getInstance().currentUser).uid)
}
