/*
 * Runs the use case that writes reward quantities and streaks, then awaits the task it returns and
 * notifies the listener once that task finishes. A failure caused by a missing internet connection
 * shows the app's no-internet notice. Other failures and all loading states are ignored.
 */
package com.lorberia.thrive.store.game

import timber.log.Timber
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardsAndStreaksUseCase
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.tasks.await
import com.lorberia.thrive.models.game.UserStreak

internal suspend fun updateUserRewardsAndStreaks(
    updateUserRewardsAndStreaksUseCase: UpdateUserRewardsAndStreaksUseCase,
    updateRewardMap: Map<String, Any>,
    userGameProgress: UserGameProgress,
    finalUserStreaks: Map<String, Any>,
    listener: UserGameProgressStore.OnCompleteListener?,
) {

    // The untyped maps are cast to the key and value types that the use case's Params take.
    val result = updateUserRewardsAndStreaksUseCase.invoke(
        UpdateUserRewardsAndStreaksUseCase.Params(
            updateRewardMap as Map<String, Long>,
            userGameProgress,
            finalUserStreaks as Map<String, UserStreak>
        )
    )
    when (result) {
        is Result.Failure -> {
            when (result.exception) {
                // Only this exception triggers a user-visible message; every other failure leaves
                // no trace here.
                AtomException.NoInternetException -> {
                    ThriveApplication.showNoInternet(AtomException.NoInternetException)
                }
                else -> {
                }
            }
        }
        is Result.Loading -> {
        }
        is Result.Success -> {

        }
    }

    // will return along with listener here
    when (result) {
        is Result.Success -> {
            try {
                // A Success result carries a task, and the listener is called only after that task
                // completes.
                result.data.await()
                // The listener is nullable, so a caller can pass null and only await the write.
                listener?.onUpdateComplete()
            } catch (e: Exception) {
                // If the awaited task fails, the error is logged and onUpdateComplete is not
                // called.
                Timber.e(e)
            }
        }
        is Result.Failure -> {
        }
        is Result.Loading.FromNetwork -> Unit
        is Result.Loading.FromCache -> Unit
    }
}
