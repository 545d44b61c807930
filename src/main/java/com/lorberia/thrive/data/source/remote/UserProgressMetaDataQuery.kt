/*
 * Performs a single read of the documents whose uid field matches and parses them into a
 * UserProgressMetaDataEntity. Whether UserProgressMetaDataEntity is Iterable decides the parsing:
 * the whole snapshot as a collection, otherwise the first document. It is the one-shot counterpart
 * of the snapshot observer.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

class UserProgressMetaDataQuery(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<*>,
    private val remoteOnly: Boolean,
    private val uid: String
) {
    /**
     * The method never builds a Failure itself; a failed get surfaces as the exception await
     * throws, and no match in the single-entity branch throws.
     */
    suspend operator fun invoke(): Result<UserProgressMetaDataEntity> {
        repository.runNetworkCheck()

        // Collection entities are parsed from the whole snapshot, single entities from its first document
        return if (Iterable::class.java.isAssignableFrom(UserProgressMetaDataEntity::class.java)) {

            repository.firebaseCollection
                .whereEqualTo("uid", uid)
                .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
                .await()
                .run {
                    Result.success(
                        FirebaseResponseParserDeprecated.parseDocuments(
                            this,
                            entityClass
                        ) as UserProgressMetaDataEntity
                    )
                }
        } else {
            // Single-entity case: only the first document is used, and an empty result throws
            // NoDocumentFound instead of returning a value.
            repository.firebaseCollection
                .whereEqualTo("uid", uid)
                .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
                .await()
                .documents.firstOrNull()
                ?.run {
                    Result.success(
                        FirebaseResponseParserDeprecated.parseDocument(
                            this,
                            entityClass
                        ) as UserProgressMetaDataEntity
                    )
                } ?: throw AtomException.NoDocumentFound("")
        }
    }
}
