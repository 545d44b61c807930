/*
 * Applies a map of reward-type quantities to a user's game progress inside a Firestore
 * transaction. The transaction base class receives the injected IO dispatcher and calls
 * runTransaction with a Transaction as receiver. This class only forwards both parameters to the
 * repository.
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

class UpdateUserRewardUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : FirebaseTransactionUseCase<Unit, UpdateUserRewardUseCase.Params>(coroutineDispatcher) {

    data class Params(
        val rewardTypeQuantitiesMap: Map<String, Long>,
        val userGameProgress: UserGameProgress,
    ) : BaseUseCase.Parameters()

    override suspend fun Transaction.runTransaction(parameters: Params) {
        /**
         * Inside with(repo), the innermost this is the repository, so the transaction receiver has
         * to be named explicitly as this@runTransaction.
         */
        with(repo) { this@runTransaction.updateUserReward(parameters.rewardTypeQuantitiesMap, parameters.userGameProgress) }
    }
}
