package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

class RemindersAwaitingAuthLoop(
    private val authLoopDelay: Long
) {
    // Polls until a signed-in user with a uid is available.
    suspend operator fun invoke() {
        val firebaseAuth = FirebaseAuth.getInstance()
        // currentUser is read again on each pass. If no one signs in, this never returns, waiting
        // authLoopDelay milliseconds per check.
        while (firebaseAuth.currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(authLoopDelay)
        }
    }
}
