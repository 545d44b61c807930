/*
 * Waits until Firebase has a signed-in user, then has the home view model fetch that user.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AwaitAuthThenFetchUser(
    private val authDelay: Long,
    private val homeViewModel: HomeViewModel
) {

    suspend operator fun invoke() {
        // Only the wait loop runs on Dispatchers.IO; fetchUser runs on the caller's context.
        withContext(Dispatchers.IO) { AwaitingAuthLoop(authDelay).invoke() }
        val userId = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
        homeViewModel.fetchUser(ThriveApplication.instance)
    }
}
