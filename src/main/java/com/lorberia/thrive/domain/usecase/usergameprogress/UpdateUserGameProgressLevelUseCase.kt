/*
 * Sets the level on one user game progress document inside a Firestore transaction, on the IO
 * dispatcher. Params gives the level by both its number and its id, along with the target progress
 * document id. The transaction body passes all three to updateUserLevel, called on the
 * transaction.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.data.source.local.updateUserLevel

class UpdateUserGameProgressLevelUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    private val userGameProgressRepo: UserGameProgressRepo
) :
    FirebaseTransactionUseCase<Unit, UpdateUserGameProgressLevelUseCase.Params>(
        coroutineDispatcher
    ) {

    override suspend fun Transaction.runTransaction(parameters: Params) {
        // The labelled receiver picks the Transaction rather than the repository that with makes
        // the plain this, so the update runs on this use case's transaction.
        with(userGameProgressRepo) { this@runTransaction.updateUserLevel(
            parameters.levelNumber,
            parameters.levelID,
            parameters.userGameProgressID
        ) }
    }

    data class Params(
        val levelNumber: Int,
        val levelID: String,
        val userGameProgressID: String
    ) : BaseUseCase.Parameters()
}
