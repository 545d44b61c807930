/*
 * Reads and writes referral records in the Firestore collection "referrals". It observes a record
 * as a Flow, creates sender and receiver referrals, and, on setup, links the current uid and
 * device id to a found record or creates a new one. Lookups query one field, take at most one
 * document and parse it. Exceptions are logged and returned as failed Results.
 */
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import com.lorberia.thrive.store.SharedPrefManager

class ReferralRepoImpl @Inject constructor() :
    ReferralRepo, FirebaseBaseRepository<ReferralEntity> {

    override val collectionRef: String
        get() = "referrals"

    /**
     * Read from the SharedPrefManager singleton on first access and then cached for this instance.
     */
    internal val deviceId by lazy {
        SharedPrefManager.getInstance().getAndroidId()
    }

    /**
     * The flow is cold, so each collector starts its own observation through firebaseObserve,
     * which emits into this channel.
     */
    override fun observeReferral(uid: String): Flow<Result<ReferralEntity?>> = channelFlow {
        firebaseObserve(this@ReferralRepoImpl, ReferralEntity::class.java, uid)
    }

    override suspend fun createSenderReferral(
        uid: String,
        referralStatus: ReferralStatus
    ): Result<ReferralStatus> =
        try {
            createSenderReferralResult(referralStatus, uid)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    override suspend fun createReceiverReferral(
        uid: String,
        referralStatus: ReferralStatus
    ): Result<ReferralStatus> =
        try {
            // Builds a CreateReceiverReferralResult and invokes it at once; any exception it
            // throws becomes a failed Result here.
            CreateReceiverReferralResult(this, referralStatus, uid)()
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    /**
     * A failed lookup turns into null through dataOrNull, so a network or query error looks the
     * same as "no record" and can lead to a new record being created.
     */
    override suspend fun setUpReferral(uid: String) {
        Timber.d("Remote calls")
        val myReferral = fetchReferral("uid", uid).dataOrNull()

        Timber.d("Remote calls")

        // A match by device is preferred over a match by uid. If both exist, the device record
        // gets this uid written onto it. If neither exists, a new ReferralEntity with an empty
        // list is created, and its result is dropped.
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

    private suspend fun fetchReferral(field: String, value: String): Result<ReferralEntity> =
        try {
            runNetworkCheck()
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
