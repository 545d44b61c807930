/*
 * Fetches one favourites document for a uid and parses it into a UserFavoriteEntity. Callers
 * choose whether the read must come from the server, and a missing document ends in an exception
 * rather than a failed Result.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal suspend fun queryUserFavorite(
    repo: FirebaseBaseRepository<*>,
    entityClass: Class<*>,
    remoteOnly: Boolean,
    uid: String
): Result<UserFavoriteEntity> {
    repo.runNetworkCheck()

    // Source.DEFAULT lets Firestore fall back to cached data when the server can't be reached.
    val source = if (remoteOnly) Source.SERVER else Source.DEFAULT

    // Collection types are parsed from the whole snapshot, others from its first document
    return if (Iterable::class.java.isAssignableFrom(UserFavoriteEntity::class.java)) {
        // The test uses UserFavoriteEntity, not entityClass, so the branch taken does not depend
        // on the argument.
        return Result.success(
            FirebaseResponseParserDeprecated.parseDocuments(
                repo.firebaseCollection.whereEqualTo("uid", uid).limit(1).get(source).await(),
                entityClass
            ) as UserFavoriteEntity
        )
    } else {
        repo.firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1).get(source).await().let {
                // When no document matches, AtomException.NoDocumentFound is thrown, so callers
                // must catch it, as removeFavoriteTask does.
                it.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
            }.let {
                // The cast throws ClassCastException if entityClass parses to a type other than
                // UserFavoriteEntity.
                Result.success(
                    FirebaseResponseParserDeprecated.parseDocument(
                        it,
                        entityClass
                    ) as UserFavoriteEntity
                )
            }
    }



}
