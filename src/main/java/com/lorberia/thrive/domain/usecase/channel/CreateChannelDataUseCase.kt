/*
 * Creates a channel's stored data inside a Firestore transaction, handing the write to ChannelRepo
 * with the channel carried in Param.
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

class CreateChannelDataUseCase @Inject constructor(
    private val channelRepo: ChannelRepo,
    @IoDispatcher
    coroutineDispatcher: CoroutineDispatcher,
) : FirebaseTransactionUseCase<Unit, CreateChannelDataUseCase.Param>(coroutineDispatcher) {


    /**
     * Runs with the Transaction as receiver, but the repository call is given only the channel,
     * not the transaction.
     */
    override suspend fun Transaction.runTransaction(
        parameters: Param,
    ) {
        channelRepo.createChannelData(
            parameters.currentChannel,
        )
    }

    data class Param(val currentChannel: Channel) : BaseUseCase.Parameters()


}
