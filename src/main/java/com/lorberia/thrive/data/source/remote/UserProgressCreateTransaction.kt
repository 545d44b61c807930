/*
 * Runs as a Firestore transaction that writes a user's progress metadata without losing the day
 * completions already stored. It reads the server copy of the document keyed by the entity's id.
 * If that copy has a dayCompletionMap, the map is merged with the local one through
 * UserProgressRepo.getMergedDayCompletionMap. The flattened entity is then written back.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.domain.repository.UserProgressRepo

internal class UserProgressCreateTransaction(
    private val dataSource: UserProgressRemoteDataSource,
    private val userProgressMetaDataEntity: UserProgressMetaDataEntity
) : Transaction.Function<Transaction> {
    override fun apply(transaction: Transaction): Transaction {
        val firebaseDocument =
            dataSource.firebaseCollection.document(userProgressMetaDataEntity.id.toString())

        dataSource.trackRemoteDocumentsFetched("createUserProgress")
        // Firestore transactions require every read to happen before any write, so this get has to
        // stay ahead of set. A missing document becomes null here.
        val userProgressMetaDataEntityOnServer = transaction.get(firebaseDocument)
            .toObject(UserProgressMetaDataEntity::class.java)

        // Merge the local day completion map with the one already stored on the server
        val mergedDayCompletionMap = userProgressMetaDataEntityOnServer?.dayCompletionMap?.let {
            UserProgressRepo.getMergedDayCompletionMap(userProgressMetaDataEntity.dayCompletionMap, it)
        } ?: userProgressMetaDataEntity.dayCompletionMap

        // set replaces the whole document with the flattened map rather than merging fields, so
        // any field left out of flattenedDataMap is dropped.
        transaction.set(
            firebaseDocument,
            userProgressMetaDataEntity.copy(
                dayCompletionMap = mergedDayCompletionMap
            ).flattenedDataMap()
        )

        return transaction
    }
}
