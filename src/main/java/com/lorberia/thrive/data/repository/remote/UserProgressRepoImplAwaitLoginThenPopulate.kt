/*
 * Waits on the IO dispatcher for a Firebase sign-in, then populates local progress for that user.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun UserProgressRepoImpl.awaitLoginThenPopulate(delayMillis: Long) {
    withContext(Dispatchers.IO) { awaitUserLogin(delayMillis) }
    // Throws if the user signed out after the wait ended.
    populateLocalDataIfNeeded(requireNotNull(FirebaseAuth.getInstance().currentUser).uid)
}
