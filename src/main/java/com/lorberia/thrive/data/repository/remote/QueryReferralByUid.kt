/*
 * Looks up the referral record whose uid field equals the given uid, using the same flow as the
 * device-id lookup: runNetworkCheck, then one Firestore query, then parsing into a ReferralEntity
 * wrapped in Result.success.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.queryReferralByUid(
    entityClass: Class<ReferralEntity>,
    remoteOnly: Boolean,
    uid: String
): Result.Success<ReferralEntity> {
    runNetworkCheck()

    // Only the first matching document is fetched. remoteOnly forces a server read through
    // Source.SERVER, while Source.DEFAULT lets Firestore fall back to cached data.
    val response = firebaseCollection
        .whereEqualTo("uid", uid)
        .limit(1)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()

    // A single entity is read from the first document; collection types are parsed from the whole snapshot
    return if (!Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
        // An empty snapshot ends the call with AtomException.NoDocumentFound rather than a success
        // result.
        Result.success(
            FirebaseResponseParserDeprecated.parseDocument(
                response.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound(""),
                entityClass
            ) as ReferralEntity
        )
    } else {
        Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(
                response,
                entityClass
            ) as ReferralEntity
        )
    }
}
