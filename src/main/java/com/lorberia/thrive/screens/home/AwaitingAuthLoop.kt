package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

class AwaitingAuthLoop(private val delay: Long) {

    // Polls until a signed-in user with a uid is available.
    suspend operator fun invoke() {
        val firebaseAuth = FirebaseAuth.getInstance()
        // currentUser is read on every pass because it changes after sign-in. With no user, this
        // loops forever, sleeping delay milliseconds each time.
        while (firebaseAuth.currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delay)
        }
    }
}
