/*
 * Suspends, rechecking FirebaseAuth every delayMillis, until a signed-in user has a uid; there is
 * no timeout.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.delay

import timber.log.Timber

private suspend fun awaitLoginCoroutine(delayMillis: Long) {
  while (FirebaseAuth.getInstance().currentUser?.uid == null) {
    Timber.i("Waiting for user to login")
    delay(delayMillis)
  }
}
