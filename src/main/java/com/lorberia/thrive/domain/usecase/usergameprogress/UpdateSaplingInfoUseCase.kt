/*
 * Updates the sapling fields of one game progress document inside a Firestore transaction, on the
 * IO dispatcher. Params carries the position, the planted flag and the target document id, and the
 * transaction body passes them to the updateSaplingInfo call, which takes the transaction as its
 * receiver.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.data.source.local.updateSaplingInfo

class UpdateSaplingInfoUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    val userGameProgressRepo: UserGameProgressRepo
) :
    FirebaseTransactionUseCase<Unit, UpdateSaplingInfoUseCase.Params>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(parameters: Params) {
        // this@runTransaction names the Transaction receiver, because with rebinds plain this to
        // the repository. The arguments must stay in the order x, y, planted, id.
        with(userGameProgressRepo) { this@runTransaction.updateSaplingInfo(
            parameters.xPos,
            parameters.yPos,
            parameters.saplingPlanted,
            parameters.gameProgressId
        ) }
    }

    data class Params(
        val xPos: Long,
        val yPos: Long,
        val saplingPlanted: Boolean,
        val gameProgressId: String
    ) : BaseUseCase.Parameters()
}
