/*
 * Pays a coin cost out of the user's stored game progress. It loads the progress from the
 * repository and subtracts the cost from the HC balance. If the balance would go negative, it
 * refuses the purchase. Otherwise it saves the changed progress to shared preferences and to the
 * repository, and returns that same object.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.getCoins
import com.lorberia.thrive.store.SharedPrefManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class PurchaseFreeTrialUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<UserGameProgress, PurchaseFreeTrialUseCase.Params>(
    coroutineDispatcher
) {

    data class Params(
        val cost: Long = 5000L
    ) : BaseUseCase.Parameters() {
    }

    override suspend fun execute(parameters: Params): Result<UserGameProgress> {
        val progress = repo.get().dataOrNull()
        progress ?: return Result.failed("UserGameProgress is null")
        val currentHc: Long = progress.getCoins()
        val setHc: Long = currentHc - parameters.cost
        // A remaining balance of exactly zero is allowed.
        if (setHc < 0L) {
            return Result.failed("Not enough HC")
        }
        progress.rewardQty?.put(RewardType.HC.toString(), setHc)
        SharedPrefManager.getInstance().saveGameProgress(progress)
        // The update's result is dropped, so this method still returns success whatever the
        // repository reports.
        repo.updateUserGameProgress(progress).dataOrNull()

        return Result.success(progress)
    }
}
