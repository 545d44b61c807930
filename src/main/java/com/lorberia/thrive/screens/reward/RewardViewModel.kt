/*
 * Supplies the reward screen with user data. At creation it prefetches whether the user's current
 * journey is complete and publishes the answer through journeyComplete. It also offers two suspend
 * calls that write a reward update and a daily-goal update, both stamped with the current time.
 * Each use-case result passes through handleNoInternet, which reports a no-internet failure to the
 * application and returns the result unchanged, so callers still see the failure.
 */
package com.lorberia.thrive.screens.reward

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateDailyGoalUseCase
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.IsCurrentJourneyComplete
import com.lorberia.thrive.models.game.UserGameProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class RewardViewModel @Inject constructor(
    private val isCurrentJourneyComplete: IsCurrentJourneyComplete,
    getUserUseCase: GetUserUseCase,
    private val updateUserRewardUseCase: UpdateUserRewardUseCase,
    private val updateDailyGoalUseCase: UpdateDailyGoalUseCase,
): BaseViewModel() {
    /**
     * Stays unset until the prefetch finishes; a failure posts false, so observers always get a
     * value once it ends.
     */
    private val mutableJourneyComplete = MutableLiveData<Boolean>()
    val journeyComplete = mutableJourneyComplete

    init {
        // prefetch journey status for showing journey reward and coins later
        viewModelScope.launch {
            // requireNotNull throws IllegalArgumentException inside the coroutine when no user id
            // is available.
            val userId = requireNotNull(FirebaseAuth.getInstance().uid)
            isCurrentJourneyComplete(IsCurrentJourneyComplete.Params(userId)).handleNoInternet().onSuccess {
                mutableJourneyComplete.postValue(it)
            }.onFailure {
                mutableJourneyComplete.postValue(false)
            }
        }
    }

    /**
     * Sends an empty reward map, so only the game-progress timestamp is written; the Task is
     * returned inside the Result, and this method does not wait on it.
     */
    suspend fun updateUserRewards(): Result<Task<Unit>> {
        return updateUserRewardUseCase(
            UpdateUserRewardUseCase.Params(
                rewardTypeQuantitiesMap = emptyMap(),
                userGameProgress = UserGameProgress(updatedAtMs = System.currentTimeMillis())
            )
        ).handleNoInternet()
    }

    /**
     * Writes the daily goal with a progress object stamped now.
     */
    suspend fun updateDailyGoalStreak(): Result<Task<Unit>> {
        return updateDailyGoalUseCase(
            UpdateDailyGoalUseCase.Params(UserGameProgress(updatedAtMs = System.currentTimeMillis()))
        ).handleNoInternet()
    }

    // Reports a missing connection to the app before the result is used
    private fun <T> Result<T>.handleNoInternet(): Result<T> {
        // Only the NoInternetException failure is reported; other failures and successes pass
        // through with no side effect.
        if (this is Result.Failure && exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        return this
    }
}
