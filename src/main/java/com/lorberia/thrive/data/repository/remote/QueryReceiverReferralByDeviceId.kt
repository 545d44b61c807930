/*
 * Fetches the single referral document whose "deviceId" field equals the device id held by the
 * given ReferralRepoImpl, for any Firebase repository. The network check runs first, then a
 * one-document query is awaited and parsed into a ReferralEntity inside Result.Success.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.queryReceiverReferralByDeviceId(
    referralRepo: ReferralRepoImpl,
    entityClass: Class<ReferralEntity>,
    remoteOnly: Boolean
): Result.Success<ReferralEntity> {
    runNetworkCheck()
    // remoteOnly selects Source.SERVER so no cached copy is used; otherwise Source.DEFAULT lets
    // Firestore fall back to its local cache when the server cannot be reached.
    return firebaseCollection.whereEqualTo("deviceId", referralRepo.deviceId)
        .limit(1L)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()
        .let {
            // Collection results parse the whole snapshot, single entities only its first document
            if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
                Result.success(FirebaseResponseParserDeprecated.parseDocuments(it, entityClass) as ReferralEntity)
            } else {
                // No match ends in NoDocumentFound with an empty message, so the empty case
                // reaches callers as an exception.
                val snapshot = it.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as ReferralEntity)
            }
        }
}
