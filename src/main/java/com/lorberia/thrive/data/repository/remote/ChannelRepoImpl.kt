/*
 * Reads and writes channel records in Firestore for the ChannelRepo interface. getChannel finds
 * the first document whose deviceID field matches and parses it into a Channel. setChannel queues
 * a write in a transaction the caller supplies. The create and update methods hand off to the base
 * repository's helpers. Errors are logged and returned as failed Results instead of being thrown.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.ChannelRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

class ChannelRepoImpl @Inject constructor() : ChannelRepo, FirebaseBaseRepository<Channel> {
    override val collectionRef: String = "channels"

    override val firebaseResponseParser: FirebaseResponseParser<Channel> by lazy {
        FirebaseResponseParser(Channel::class.java)
    }

    override suspend fun getChannel(deviceID: String): Result<Channel> {
        Timber.d("Remote calls")
        return try {
            runNetworkCheck()
            val snapshot = firebaseCollection
                .whereEqualTo("deviceID", deviceID)
                .limit(1)
                .get(Source.DEFAULT)
                .await()
            // A query with no match throws NoDocumentFound, which the catch below turns into a
            // failed Result.
            val channelDoc = snapshot.documents.firstOrNull()
                ?: throw AtomException.NoDocumentFound("")
            val channel = FirebaseResponseParserDeprecated.parseDocument(
                channelDoc,
                Channel::class.java
            ) as Channel
            Result.success(channel)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * This is an extension on Transaction, so the set or update joins the caller's transaction and
     * is only committed with it; the same transaction is returned for chaining.
     */
    override suspend fun Transaction.setChannel(model: Channel): Result<Transaction> {
        return try {
            val data = HashMap<String, Any?>()
            data["uid"] = FirebaseAuth.getInstance().uid
            data["uName"] = SharedPrefManager.cache.getUserName()
            data["status"] = model.status
            data["deviceID"] = model.deviceID
            data["deviceToken"] = model.deviceToken
            // Both timestamps are written on every call, so an update also replaces createdAtMs.
            data["createdAtMs"] = System.currentTimeMillis()
            data["updatedAtMs"] = System.currentTimeMillis()

            // A null or blank id creates a document under a random UUID, which is not copied back
            // into model; otherwise update targets the existing document and fails if it does not
            // exist.
            if (model.id.isNullOrBlank()) {
                val id = UUID.randomUUID().toString()
                set(firebaseCollection.document(id), data)
            } else {
                update(firebaseCollection.document(requireNotNull(model.id)), data)
            }
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun createChannelData(channel: Channel): Result<Channel> {
        // Any id already on the channel is replaced with a fresh UUID before the create.
        channel.id = UUID.randomUUID().toString()
        return firebaseCreate(channel)
    }

    override suspend fun updateChannelData(channel: Channel): Result<Channel> {
        return firebaseUpdate(channel)
    }
}
