/*
 * Fetches at most one document whose uid field equals the given uid and parses it into
 * entityClass, after a network check. When remoteOnly is true, the query's d call gets
 * Source.SERVER; otherwise it gets Source.DEFAULT. An empty result throws NoDocumentFound instead
 * of returning a Failure, so callers must catch it.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal suspend inline fun FirebaseBaseRepository<*>.queryReferralEntity(
    entityClass: Class<out ReferralEntity>,
    uid: String,
    remoteOnly: Boolean,
): Result.Success<ReferralEntity> {
    runNetworkCheck()
    val snapshot = firebaseCollection
        .whereEqualTo("uid", uid)
        .limit(1L)
        .d(if (remoteOnly) Source.SERVER else Source.DEFAULT)
        .await()
    // Collection types are parsed from all documents, single entities from the first one
    if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
        return Result.success(FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as ReferralEntity)
    }
    // Because of limit(1L), firstOrNull sees zero or one document, and zero throws.
    val document = snapshot.a().firstOrNull() ?: throw AtomException.NoDocumentFound("")
    return Result.success(FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as ReferralEntity)
}
