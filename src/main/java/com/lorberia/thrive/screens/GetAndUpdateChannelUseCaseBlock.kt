/*
 * Makes sure the server holds a channel carrying the current device token. The channel is fetched
 * through the view model's use case, or built locally when the fetch fails, and is then sent
 * through the update use case. Only after the update task completes is the token saved in shared
 * preferences under FCM_TOKEN.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.tasks.await
import timber.log.Timber

// Fetches the channel and updates it on the server with the device token
class GetAndUpdateChannelUseCaseBlock(
    private val viewModel: SplashScreenViewModel,
    private val deviceToken: String
) {
    /**
     * Set by the fetch branch or the fallback branch, and read once by the update step.
     */
    private var channelRef: Channel? = null

    suspend operator fun invoke() {
        val result = viewModel.getChannelUseCase.invoke(GetChannelUseCase.Params())
        // A no-internet failure is reported here but still reaches the fallback branch below, so a
        // channel is generated anyway.
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNetworkException(AtomException.NoInternetException)
        }

        if (result is Result.Success) {
            val channel = result.data
            channel.deviceToken = deviceToken
            channelRef = channel
        }

        // If you were unable to get channel from API. Generate one
        if (result is Result.Failure) {
            // Generate a new channel
            val channelID = Utils.generateUniqueId()
            val channel = Channel(
                channelID,
                SharedPrefManager.getInstance().getAndroidId(),
                deviceToken
            )
            channelRef = channel
        }

        // If the fetch result was neither Success nor Failure, channelRef is still null here and
        // requireNotNull throws.
        val paramsChannel = UpdateChannelUseCase.Params(requireNotNull(channelRef))
        // Update channel on server
        val updateResult = viewModel.updateChannelUseCase.invoke(paramsChannel)
        if (updateResult is Result.Failure && updateResult.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNetworkException(AtomException.NoInternetException)
        }

        if (updateResult is Result.Success) {
            try {
                val task = updateResult.data
                // await suspends until the server write finishes and throws if it failed, so the
                // token is stored only after a successful update.
                task.await()
                Timber.d("Channel Updated: $channelRef")
                SharedPrefManager.getInstance().putStringValue("FCM_TOKEN", deviceToken)
            } catch (exception: Exception) {
                Result.failed<Unit>(exception)
            }
        }
    }
}
