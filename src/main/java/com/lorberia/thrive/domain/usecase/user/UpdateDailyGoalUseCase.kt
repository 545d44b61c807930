/*
 * Updates a user's daily-goal streak inside a Firestore transaction by handing the supplied
 * progress to the game-progress repository, with the IO-qualified dispatcher given to the base use
 * case.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.UserGameProgress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDailyGoalUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, UpdateDailyGoalUseCase.Params>(coroutineDispatcher) {
    /**
     * The body runs with the Transaction as receiver. with(repo) adds the repository as a second
     * implicit receiver, and the explicit this@runTransaction makes the call target the
     * transaction rather than the repository.
     */
    override suspend fun Transaction.runTransaction(parameters: Params) {
        with(repo) { this@runTransaction.updateDailyGoalStreak(parameters.userGameProgress) }
    }

    data class Params(val userGameProgress: UserGameProgress) : BaseUseCase.Parameters()
}
