/*
 * Finds the referral document whose uid field matches the given uid and records the given status
 * in it, creating the document when none is found. The lookup's Result becomes a nullable entity,
 * and the domain status is converted to its entity form. One Firestore write batch then either
 * sets a new document or appends the status to the document's sentStatus array. Once the commit
 * finishes, the caller gets the same status back as a success.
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
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.lang.reflect.Type
import java.util.UUID
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun ReferralRepoImpl.createSenderReferralResult(
    referralStatus: ReferralStatus,
    uid: String
): Result.Success<ReferralStatus> {
    Timber.d("Remote calls")
    // Any exception from the lookup is logged. NoDocumentFound, for an empty snapshot, becomes a
    // Failure, so the write below still runs and treats it as having no entity. Other exceptions
    // are rethrown.
    val referralResult: Result<ReferralEntity> = try {
        runNetworkCheck()
        val snapshot = firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1L)
            .get(Source.DEFAULT)
            .await()
        // Collection types are parsed from all documents, single entities from the first one
        val entity = if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
            FirebaseResponseParserDeprecated.parseDocuments(snapshot, ReferralEntity::class.java) as ReferralEntity
        } else {
            val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
            FirebaseResponseParserDeprecated.parseDocument(document, ReferralEntity::class.java) as ReferralEntity
        }
        Result.success(entity)
    } catch (e: Exception) {
        Timber.e(e)
        if (e !is AtomException.NoDocumentFound) throw e
        Result.failed(e)
    }
    val referralEntity: ReferralEntity? = referralResult.dataOrNull()
    val firestore = firebaseFirestore
    val batch = firestore.batch()
    val converter = MoshiConverter.getInstance()
    val type: Type = typeOf<ReferralStatusEntity>().javaType
    // The domain status becomes a ReferralStatusEntity by a JSON round trip through Moshi, so a
    // field carries over only where its JSON name matches in both types.
    val json = converter.moshi.adapter(Any::class.java).toJson(referralStatus)
    val referralStatusEntity: ReferralStatusEntity = converter.convertFromJson(json, type)
    val referralId = referralStatus.referralId
    // This when has no else: if the entity already holds a status with the same referralId,
    // nothing is queued, yet the empty batch is still committed and success is returned.
    when {
        referralEntity == null -> {
            val newReferralEntity = ReferralEntity(
                uid,
                listOf(referralStatusEntity),
                null,
                deviceId
            ).apply {
                // The random UUID serves as both the entity's id and its document id, so later
                // updates can reach the document through referralEntity.id.
                id = UUID.randomUUID().toString()
            }
            batch.set(
                firebaseCollection.document(
                    newReferralEntity.id.toString()
                ),
                newReferralEntity
            )
        }

        referralEntity.sentStatus.none { sentStatus -> sentStatus.referralId == referralId } -> {
            batch.update(
                firebaseCollection.document(referralEntity.id.toString()),
                "sentStatus",
                FieldValue.arrayUnion(referralStatusEntity)
            )
        }
    }
    // A failed commit throws out of this function; it is not caught here.
    batch.commit().await()
    return Result.success(referralStatus)
}
