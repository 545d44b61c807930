/*
 * Reads the signed-in user's progress once, from the collection entries whose "uid" field matches
 * the current FirebaseAuth uid, limited to one, and wraps it as a success. The query is the same
 * in both branches; only the parsing differs, chosen by whether UserGameProgress implements
 * Iterable.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.tasks.await

/**
 * Fetches user game progress (single document)
 */
internal suspend fun FirebaseBaseRepository<*>.fetchUserGameProgress(
    entityClass: Class<*>,
    isNetworkOnly: Boolean
): Result.Success<UserGameProgress> {
    runNetworkCheck()
    // SERVER makes Firestore skip the local cache; DEFAULT tries the server and can fall back to
    // cached data.
    val src = if (isNetworkOnly) Source.SERVER else Source.DEFAULT

    if (Iterable::class.java.isAssignableFrom(UserGameProgress::class.java)) {
        val query = firebaseCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
            .limit(1)
            .get(src).await()

        val retVal = FirebaseResponseParserDeprecated.parseDocuments(query, entityClass) as UserGameProgress
        return Result.success(retVal)
    } else {
        val query = firebaseCollection
            .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
            .limit(1)
            .get(src).await()

        val firstDocument = query.documents.firstOrNull()
        // An empty result throws NoDocumentFound instead of returning.
        firstDocument ?: throw AtomException.NoDocumentFound("")
        return Result.success(
            FirebaseResponseParserDeprecated.parseDocument(firstDocument, entityClass) as UserGameProgress
        )
    }
}
