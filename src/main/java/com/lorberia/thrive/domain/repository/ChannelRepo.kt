/*
 * Declares suspend calls to create, update and read a Channel, each returning Result, plus a
 * Firestore Transaction extension that writes a channel.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.store.SharedPrefManager

interface ChannelRepo {
    suspend fun updateChannelData(channel: Channel): Result<Channel>
    suspend fun createChannelData(channel: Channel): Result<Channel>
    /**
     * When no ID is passed, the default is read from the SharedPrefManager singleton.
     */
    suspend fun getChannel(deviceID: String = SharedPrefManager.getInstance().getAndroidId()): Result<Channel>
    /**
     * As an extension on Transaction, it can only be called with a Firestore transaction in scope,
     * so its write commits atomically with that transaction.
     */
    suspend fun Transaction.setChannel(model: Channel): Result<Transaction>
}
