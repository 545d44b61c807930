/*
 * Writes a user's main-article count into one day's entry of their progress document, which is
 * found by querying the collection on uid.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

internal class SetMainArticlesFetcher(
    private val source: UserProgressRemoteDataSource,
    private val uid: String,
    private val offset: Int,
    private val articles: Int,
) {
    suspend fun fetch(): Result<Unit> =
        source.firebaseCollection
            .whereEqualTo("uid", uid)
            .get()
            .await()
            .let { querySnapshot ->
                if (querySnapshot.documents.firstOrNull()?.exists() == true) {
                    source.trackRemoteDocumentsFetched("setMainArticles")

                    val mainArticlesField = """.mainArticles"""
                    // The day path from dayCompletionMapPath(offset) gets the mainArticles suffix,
                    // giving a dotted field path into the nested map.
                    val mainArticlesPath = "${source.dayCompletionMapPath(offset)}$mainArticlesField"

                    // Only the first matching document is updated; a failed write is tracked by
                    // the listener, and await then rethrows it to the caller.
                    querySnapshot
                        .documents[0]
                        .reference
                        .update(mainArticlesPath, articles)
                        .addOnFailureListener(
                            SetMainArticlesFailureListener(source, uid, offset, articles)
                        ).await()
                }
                // Reached whether or not a document matched, so a missing user still yields
                // success.
                Result.success(Unit)
            }
}
