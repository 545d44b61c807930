/*
 * Finds the first referral document whose "uid" field equals a uid passed in by the caller, as an
 * extension on any Firebase repository. After the network check it awaits a one-document query and
 * returns the parsed ReferralEntity inside Result.Success.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.queryReceiverReferralByUid(
    uid: String,
    entityClass: Class<ReferralEntity>,
    remoteOnly: Boolean
): Result.Success<ReferralEntity> {
    runNetworkCheck()
    // The uid is not checked here, so an empty string is sent to Firestore as a plain equality
    // filter.
    return firebaseCollection.whereEqualTo("uid", uid)
        .limit(1L)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()
        .let {
            // Collection results parse the whole snapshot, single entities only its first document
            if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
                // Runs only if ReferralEntity implements Iterable; then every returned document is
                // parsed together and the result cast to ReferralEntity.
                Result.success(FirebaseResponseParserDeprecated.parseDocuments(it, entityClass) as ReferralEntity)
            } else {
                val snapshot = it.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as ReferralEntity)
            }
        }
}
