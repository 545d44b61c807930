/*
 * Fetches one referral record from the repository's Firestore collection whose deviceId field
 * matches the device id held by the passed ReferralRepoImpl. runNetworkCheck runs before the
 * query, and the snapshot is parsed into a ReferralEntity and returned inside Result.success.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

suspend fun FirebaseBaseRepository<*>.queryReferralByDeviceId(
    entityClass: Class<ReferralEntity>,
    remoteOnly: Boolean,
    impl: ReferralRepoImpl
): Result.Success<ReferralEntity> {
    runNetworkCheck()

    // With limit(1), at most one document comes back even if several share a deviceId. remoteOnly
    // selects Source.SERVER, which skips the local cache; otherwise Source.DEFAULT may return
    // cached data when offline.
    val response = firebaseCollection
        .whereEqualTo("deviceId", impl.deviceId)
        .limit(1)
        .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()

    // A single entity is read from the first document; collection types are parsed from the whole snapshot
    return if (!Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
        // When nothing matches, firstOrNull gives null, so NoDocumentFound is thrown instead of a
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
