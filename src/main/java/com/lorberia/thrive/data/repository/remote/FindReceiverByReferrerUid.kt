/*
 * Looks up one referral document whose "uid" field matches the sender uid carried by a
 * ReferralStatus, as an extension on any Firebase repository. It runs the repository's network
 * check, queries at most one document, awaits it and parses it into a ReferralEntity wrapped in
 * Result.Success.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.findReceiverByReferrerUid(
    referralStatus: ReferralStatus,
    entityClass: Class<ReferralEntity>,
    remoteOnly: Boolean
): Result.Success<ReferralEntity> {
    // Runs before the query is built, so anything this check throws stops the lookup before any
    // Firestore read.
    runNetworkCheck()
    return firebaseCollection.whereEqualTo("uid", referralStatus.senderUid)
        .limit(1L)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()
        .let {
            // Collection results parse the whole snapshot, single entities only its first document
            if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
                Result.success(FirebaseResponseParserDeprecated.parseDocuments(it, entityClass) as ReferralEntity)
            } else {
                // With the limit of one, the list holds zero or one snapshot; no match throws
                // NoDocumentFound rather than returning, so callers only ever receive a success
                // value.
                val snapshot = it.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, entityClass) as ReferralEntity)
            }
        }
}
