/*
 * Registers this device's channel record after sign-in. It looks up the channel stored for the
 * device id, then builds a new one if there is none or if it belongs to a different signed-in
 * user. Otherwise it refreshes the existing channel's token. Either way the channel is marked
 * logged in. The result of the create or update, or a failed lookup, goes to handleChannelResult.
 */
package com.lorberia.thrive.screens.signin

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.store.SharedPrefManager
import java.util.UUID

internal suspend fun AuthMethodsFragment.setUserChannelAction() {
    val deviceId = androidId.value
    homeViewModel.getChannelData(deviceId).also { resultChannelData -> when(resultChannelData) {
            is Result.Success -> {
                var channel = resultChannelData.data
                // A channel whose uid differs from the current Firebase user is not reused; a new
                // channel gets a random UUID as its id.
                if (channel == null ||
                    FirebaseAuth.getInstance().uid != channel.uid
                ) {
                    channel = Channel(
                        UUID.randomUUID().toString(),
                        deviceId,
                        deviceToken
                    )
                    channel.status = ChannelStatus.LOGGED_IN.toString()
                    homeViewModel.createChannelData(channel)
                        .let { handleChannelResult(it) }
                } else {
                    // A matching channel keeps its id and only takes the current device token and
                    // status.
                    channel.deviceToken = deviceToken
                    channel.status = ChannelStatus.LOGGED_IN.toString()
                    homeViewModel.updateChannelData(channel)
                        .let { handleChannelResult(it) }
                }
            }
            else -> handleChannelResult(resultChannelData)
        }
    }
}

private fun AuthMethodsFragment.handleChannelResult(result: Result<*>) {
    when (result) {
        is Result.Success -> {
            // The current device token is saved under FCM_TOKEN only on success; a failure leaves
            // the saved token as it was.
            sharedPrefManager.also { SharedPrefManager.saveString(requireContext(), "FCM_TOKEN", deviceToken) }
        }
        is Result.Failure -> {}
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }
}
