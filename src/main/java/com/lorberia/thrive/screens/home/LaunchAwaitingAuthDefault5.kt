/*
 * Waits for a signed-in Firebase user, then watches the view model's home activity state together
 * with its app data model's state flow. Their latest values are merged by ActivityFlagTransform,
 * and each merged result goes to a PairCollector built on the view model.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import timber.log.Timber

class LaunchAwaitingAuthDefault5(
    private val delayMillis: Long,
    private val viewModel: HomeViewModel
) {
    internal suspend fun execute() {
        withContext(Dispatchers.IO) {
            while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                Timber.Forest.a("Waiting for user to login")
                kotlinx.coroutines.delay(this@LaunchAwaitingAuthDefault5.delayMillis)
            }
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        // Throws IllegalArgumentException if the user signs out between the loop's last check and
        // this read.
        val currentUser = firebaseAuth.currentUser
            ?: throw IllegalArgumentException("Required value was null.")
        val flow1 = this@LaunchAwaitingAuthDefault5.viewModel.homeActivityState
        val flow2 = this@LaunchAwaitingAuthDefault5.viewModel.appDataModel.stateFlow
        // combine emits only once both flows have a value, and then again whenever either one
        // changes.
        val combined = combine(flow1, flow2, ActivityFlagTransform())
        combined.collectLatest(PairCollector(this@LaunchAwaitingAuthDefault5.viewModel))
    }
}
