/*
 * Loads the user's game progress; on success it stores the data on the fragment and in shared
 * preferences, then requests the Firebase instance ID, whose listener goes on to set the user
 * channel.
 */
package com.lorberia.thrive.screens.signin

import com.google.firebase.iid.FirebaseInstanceId
import com.lorberia.thrive.data.Result

suspend fun AuthMethodsFragment.fetchUserGameProgress() {

    when (val result =
        homeViewModel.fetchUserGameProgressData()) {
        is Result.Success -> {
            userGameProgress = result.data
            getSharedPrefManager().saveGameProgress(userGameProgress)
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(FetchFcmTokenListener(this))
        }
        is Result.Failure -> {}
        is Result.Loading.FromNetwork -> {
            Result.loadingFromNetwork(result.isCacheFetchSuccessful)
        }
        is Result.Loading.FromCache -> {
            Result.loadingFromCache()
        }
    }
}
