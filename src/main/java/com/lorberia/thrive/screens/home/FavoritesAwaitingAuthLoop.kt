package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import timber.log.Timber

class FavoritesAwaitingAuthLoop(private val loopDelay: Long) {

    // Polls until a signed-in user with a uid is available.
    suspend operator fun invoke() {
        val firebaseAuth = FirebaseAuth.getInstance()
        // currentUser is reread on each pass. Without a sign-in, this never exits, sleeping
        // loopDelay milliseconds between checks.
        while (firebaseAuth.currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(loopDelay)
        }
    }
}
