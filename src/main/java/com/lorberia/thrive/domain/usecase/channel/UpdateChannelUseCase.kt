/*
 * Writes a channel through a Firestore transaction. The base class is built with the injected IO
 * dispatcher and runs runTransaction with a Transaction receiver. The override then hands the
 * Params model to the repository's setChannel.
 */
package com.lorberia.thrive.domain.usecase.channel

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.domain.repository.ChannelRepo
import com.lorberia.thrive.models.Channel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateChannelUseCase @Inject constructor(
    val repo: ChannelRepo,
    val moshiConverter: MoshiConverter,
    @IoDispatcher dispatcher: CoroutineDispatcher
) :
    FirebaseTransactionUseCase<Unit, UpdateChannelUseCase.Params>(dispatcher) {
    override suspend fun Transaction.runTransaction(parameters: Params) {
        // Inside with(repo), setChannel is called on the Transaction, so it resolves as an
        // extension declared in ChannelRepo. That call needs both the repo and the transaction in
        // scope, and naming the receiver keeps the transaction explicit.
        val transaction = this
        with(repo) { transaction.setChannel(parameters.model) }
    }

    data class Params(val model: Channel) : BaseUseCase.Parameters()
}
