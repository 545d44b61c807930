package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

class AwaitingAuthLoopExtra(private val delay: Long) {

    // Polls until a signed-in user with a uid is available.
    suspend operator fun invoke() {
        val firebaseAuth = FirebaseAuth.getInstance()
        // currentUser is reread every pass. Without a sign-in, this never exits, sleeping delay
        // milliseconds between checks.
        while (firebaseAuth.currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delay)
        }
    }
}
