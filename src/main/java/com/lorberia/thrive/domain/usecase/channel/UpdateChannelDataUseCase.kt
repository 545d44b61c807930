/*
 * Updates a stored channel as a transaction-based use case. The base class takes the injected
 * dispatcher and invokes runTransaction with a Transaction receiver, and this override passes the
 * channel from Params to the repository's updateChannelData.
 */
package com.lorberia.thrive.domain.usecase.channel

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.ChannelRepo
import com.lorberia.thrive.models.Channel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateChannelDataUseCase @Inject constructor(
    private val channelRepo: ChannelRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, UpdateChannelDataUseCase.Params>(coroutineDispatcher) {
    /**
     * The Params channel is handed over unchanged, and the result is Unit because only the
     * repository call does the work.
     */
    override suspend fun Transaction.runTransaction(parameters: Params) {
        channelRepo.updateChannelData(parameters.channel)
    }

    data class Params(val channel: Channel) : BaseUseCase.Parameters()
}
