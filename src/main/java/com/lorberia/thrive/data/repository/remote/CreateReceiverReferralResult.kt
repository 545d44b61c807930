/*
 * Records that the current user received a referral. It looks up one referral document by the
 * user's uid, one by this device's id, and one by the sender's uid. Unless the sender's entry for
 * this referral is already REDEEMED, it marks that entry RECEIVED and builds one Firestore write
 * batch. The batch either creates a referral document for the user or fills receivedStatus on an
 * existing one, and then replaces the sender's sentStatus list. Each lookup goes through
 * remoteGetReferral.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.entity.referral.ReferralStatusEntity
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.UUID

class CreateReceiverReferralResult(
    private val repository: ReferralRepoImpl,
    private val referralStatus: ReferralStatus,
    private val uid: String
) {
    suspend operator fun invoke(): Result.Success<ReferralStatus> {
        // Only "no document" becomes null here; any other lookup error is rethrown and fails the
        // call.
        val senderReferral = remoteGetReferral("uid", uid).dataOrNull()
        val senderReferralDeviceId = remoteGetReferral("deviceId", repository.deviceId).dataOrNull()

        val receiverReferral = remoteGetReferral("uid", referralStatus.senderUid).requireData()

        // `first` throws NoSuchElementException when the sender has no entry with this referralId,
        // which aborts the call before anything is written.
        val senderStatus = receiverReferral.sentStatus.first { it.referralId == referralStatus.referralId }

        // Any status other than REDEEMED, including an existing RECEIVED, is overwritten and
        // committed again.
        if (senderStatus.receiverStatus != ReferralStatus.Status.REDEEMED.name) {
            //Remove old status
            val sentStatusFiltered = receiverReferral.sentStatus.filter { it.referralId != referralStatus.referralId }

            //Add updated status
            val receivedStatus = senderStatus.copy(
                receiverStatus = ReferralStatus.Status.RECEIVED.name,
                receiverUid = uid,
                receivedAt = referralStatus.receivedAt
            )

            // The updated entry goes to the front: entries [A, B, C] where B matches become [B',
            // A, C].
            val updatedSentStatus = listOf(receivedStatus) + sentStatusFiltered

            //Batch
            val batch = repository.firebaseFirestore.batch()

            // Turns the domain ReferralStatus into the stored entity by serializing it to JSON
            // with a generic adapter and parsing that JSON back.
            val receiverReferralStatusEntity = MoshiConverter.instance.convertFromJson(
                MoshiConverter.instance.moshi.adapter(Any::class.java).toJson(referralStatus),
                ReferralStatusEntity::class.java
            ) as ReferralStatusEntity

            // When this ends up false, neither document is written, yet the empty batch is still
            // committed below.
            var updateReceiverEntity = true

            //Device limitation
            if (senderReferral == null && senderReferralDeviceId == null) {
                val entity = ReferralEntity(
                    uid = uid,
                    sentStatus = listOf(),
                    receivedStatus = receiverReferralStatusEntity,
                    deviceId = repository.deviceId
                ).apply { id = UUID.randomUUID().toString() }
                batch.set(repository.firebaseCollection.document(entity.id.toString()), entity)
            } else {
                // A match by device id is preferred over a match by uid.
                val entity = senderReferralDeviceId ?: senderReferral ?: return Result.success(referralStatus)
                val ref = repository.firebaseCollection.document(entity.id.toString())
                // receivedStatus is filled only once per document. It is also skipped when the
                // user's uid equals the sender document's uid, or when the sender document carries
                // this same device id.
                updateReceiverEntity = entity.receivedStatus == null && uid != receiverReferral.uid && receiverReferral.deviceId != repository.deviceId

                if (updateReceiverEntity) {
                    batch.update(
                        ref,
                        mapOf(
                            "uid" to uid,
                            "receivedStatus" to receiverReferralStatusEntity,
                            "deviceId" to repository.deviceId
                        )
                    )
                }
            }

            if (updateReceiverEntity) {
                //Update Sender Status
                batch.update(repository.firebaseCollection.document(receiverReferral.id.toString()), "sentStatus", updatedSentStatus)
            }

            // Batch writes apply together, so the receiver and sender documents cannot end up
            // half-updated.
            batch.commit().await()
        }

        return Result.success(referralStatus)
    }

    // Fetches the first referral whose field matches the value; failures are logged, and only a missing document is returned as a failed result.
    private suspend fun remoteGetReferral(field: String, value: Any?): Result<ReferralEntity> {
        Timber.d("Remote calls")
        return try {
            repository.runNetworkCheck()
            val query = repository.firebaseCollection.whereEqualTo(field, value).limit(1)
            // The branch depends on whether ReferralEntity implements Iterable. The else branch
            // reads only the single document the limit(1) query can return.
            val entity = if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
                FirebaseResponseParserDeprecated.toModelList(
                    query.get(Source.DEFAULT).await(),
                    ReferralEntity::class.java
                ) as ReferralEntity
            } else {
                val snapshot = query.get(Source.DEFAULT).await().documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")
                FirebaseResponseParserDeprecated.toModel(snapshot, ReferralEntity::class.java) as ReferralEntity
            }
            Result.success(entity)
        } catch (e: Exception) {
            Timber.e(e)
            // Network, query or parsing errors are logged and then rethrown to the caller.
            if (e !is AtomException.NoDocumentFound) throw e
            Result.failed(e)
        }
    }
}
