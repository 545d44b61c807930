/*
 * Applies reward-type quantities and per-key user streaks to a user's game progress through one
 * Firestore Transaction, so both kinds of update share the same transaction. Callers build Params,
 * and the base class invokes runTransaction with the Transaction as receiver. The work is handed
 * to the updateUserRewardsAndStreaks function imported from the store layer.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserStreak
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.store.game.updateUserRewardsAndStreaks

class UpdateUserRewardsAndStreaksUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : FirebaseTransactionUseCase<Unit, UpdateUserRewardsAndStreaksUseCase.Params>(coroutineDispatcher) {

    data class Params(
        val rewardTypeQuantitiesMap: Map<String, Long>,
        val userGameProgress: UserGameProgress,
        val streaksMap: Map<String, UserStreak>,
    ) : BaseUseCase.Parameters()

    override suspend fun Transaction.runTransaction(parameters: Params) {
        /**
         * The repository is brought into scope while the call targets the outer transaction
         * receiver. The three Params fields are passed unchanged, in declaration order.
         */
        with(repo) { this@runTransaction.updateUserRewardsAndStreaks(parameters.rewardTypeQuantitiesMap,
            parameters.userGameProgress,
            parameters.streaksMap
        ) }
    }
}
