package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.entity.referral.ReferralStatusEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.repository.ReferralRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import com.lorberia.thrive.data.repository.firebaseObserver

class ReferralRepoImpl @Inject constructor() :
    ReferralRepo, FirebaseBaseRepository<ReferralEntity> {

    override val collectionRef: String
        get() = "referrals"

    /**
     * Computed once per repository instance and reused for every device lookup and write.
     */
    internal val deviceId by lazy {
        generateDeviceId()
    }

    override fun observeReferral(uid: String) =
        firebaseObserver(ReferralEntity::class.java, uid = uid)

    override suspend fun createSenderReferral(
        uid: String,
        referralStatus: ReferralStatus
    ): Result<ReferralStatus> =
        try {
            Timber.d("Remote calls")
            val referral = fetchReferral("uid", uid).dataOrNull()

            val batch = firebaseFirestore.batch()
            // Round-trips the domain model through JSON to get a ReferralStatusEntity with the
            // same fields for Firestore.
            val referralStatusEntity =
                MoshiConverter.instance.moshi.adapter(Any::class.java)
                    .toJson(referralStatus).toDataObject<ReferralStatusEntity>()

            if (referral == null) {
                ReferralEntity(
                    uid = uid,
                    sentStatus = listOf(referralStatusEntity),
                    receivedStatus = null,
                    deviceId = deviceId
                ).also {
                    // The document id is a random UUID rather than the uid, so lookups go through
                    // fetchReferral queries on fields.
                    it.id = UUID.randomUUID().toString()
                    batch.set(firebaseCollection.document(it.id.toString()), it)
                }
            } else if (referral.sentStatus.none { it.referralId == referralStatus.referralId }) {
                batch.update(
                    firebaseCollection.document(referral.id.toString()),
                    "sentStatus",
                    FieldValue.arrayUnion(referralStatusEntity)
                )
            }

            batch.commit().await()

            Result.success(referralStatus)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    override suspend fun createReceiverReferral(
        uid: String,
        referralStatus: ReferralStatus
    ): Result<ReferralStatus> =
        try {
            Timber.d("Remote calls")
            val myReferral = fetchReferral("uid", uid).dataOrNull()
            Timber.d("Remote calls")
            val myDeviceReferral = fetchReferral("deviceId", deviceId).dataOrNull()
            Timber.d("Remote calls")
            // Throws if the sender has no referral document, or if none of its sentStatus entries
            // matches this referralId; the catch below turns either into a failed Result.
            val sentuserReferral = fetchReferral("uid", referralStatus.senderUid).requireData()
            val sendUserReferralStatus =
                sentuserReferral.sentStatus.first { it.referralId == referralStatus.referralId }

            // status already completed
            if (sendUserReferralStatus.receiverStatus == ReferralStatus.Status.REDEEMED.name)
                return Result.success(referralStatus)

            val updatedSenderSentStatuses = sentuserReferral.sentStatus.filter {
                it.referralId != referralStatus.referralId
            }

            // The matched entry is moved to the front of the list; the rest keep their order. The
            // whole sentStatus array is rewritten below, not merged.
            val updatedSendUserReferralStatus = sendUserReferralStatus.copy(
                status = ReferralStatus.Status.RECEIVED.name,
                receiverUid = uid,
                timeCompleted = referralStatus.receivedAt
            ).run {
                listOf(this) + updatedSenderSentStatuses
            }

            val batch = firebaseFirestore.batch()

            val receiverReferralStatusEntity = MoshiConverter.instance.moshi
                .adapter(Any::class.java)
                .toJson(referralStatus).toDataObject<ReferralStatusEntity>()

            // If user do not have created referral
            var shouldUpdateSender = true
            // Neither uid nor device has a referral document yet, so a new one is written with
            // this received status and an empty sent list.
            if (myReferral == null && myDeviceReferral == null) {
                ReferralEntity(
                    uid = uid,
                    deviceId = deviceId,
                    receivedStatus = receiverReferralStatusEntity,
                    sentStatus = emptyList()
                ).also {
                    it.id = UUID.randomUUID().toString()
                    batch.set(firebaseCollection.document(it.id.toString()), it)
                }
            } else {
                // The device match wins over the uid match, so a referral document created on this
                // device is reused even after the uid changes.
                val myReferralId = myDeviceReferral?.id ?: myReferral?.id
                val updateMyReferralRef = firebaseCollection.document(myReferralId.toString())
                // Sender is updated only when this account has no received referral yet, and the
                // referral was not sent by the same uid or from this device, so a user cannot
                // redeem their own link.
                shouldUpdateSender =
                    (myDeviceReferral ?: myReferral)?.receivedStatus == null && // No Receiver Referral
                            uid != sentuserReferral.uid &&
                            sentuserReferral.deviceId != deviceId
                if (shouldUpdateSender) {
                    batch.update(
                        updateMyReferralRef, mutableMapOf<String, Any>(
                            "uid" to uid,
                            "receivedStatus" to receiverReferralStatusEntity,
                            "deviceId" to deviceId
                        )
                    )
                }
            }

            // Written in the same batch as the receiver update, so both documents change together
            // or neither does.
            if (shouldUpdateSender) {
                // Edit completed status; send user
                batch.update(
                    firebaseCollection.document(sentuserReferral.id.toString()),
                    "sentStatus",
                    updatedSendUserReferralStatus
                )
            }

            batch.commit().await()

            Result.success(referralStatus)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    override suspend fun setUpReferral(uid: String) {
        Timber.d("Remote calls")
        val myReferral = fetchReferral("uid", uid).dataOrNull()

        Timber.d("Remote calls")

        // As in createReceiverReferral, a referral found by device takes priority over one found
        // by uid.
        val myDeviceReferral = fetchReferral("deviceId", deviceId).dataOrNull()
        (myDeviceReferral ?: myReferral)?.also { referral ->
            firebaseCollection.document(referral.id.toString()).update(
                mutableMapOf<String, Any>(
                    "uid" to uid,
                    "deviceId" to deviceId
                )
            ).await()
        } ?: firebaseCreate(ReferralEntity(uid, emptyList())).dataOrNull()
    }

    override val firebaseResponseParser: FirebaseResponseParser<ReferralEntity>
        get() = FirebaseResponseParser(ReferralEntity::class.java)

    /**
     * Returns a failed Result, never null, when no document matches; callers use dataOrNull to
     * treat that as "no referral".
     */
    private suspend fun fetchReferral(field: String, value: String): Result<ReferralEntity> =
        try {
            runNetworkCheck()
            // Only the first match is read, so when several documents share the value, the one
            // returned is whichever the query yields first.
            val snapshot = firebaseCollection.whereEqualTo(field, value)
                .limit(1L).get(Source.DEFAULT).await()
            (if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
                FirebaseResponseParserDeprecated.parseDocuments(snapshot, ReferralEntity::class.java)
            } else {
                (snapshot.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")).let {
                    FirebaseResponseParserDeprecated.parseDocument(it, ReferralEntity::class.java)
                }
            }).let {
                Result.success(it as ReferralEntity)
            }
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

}
