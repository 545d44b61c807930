/*
 * Reports a failed main-article update to the data source's failure tracking, tagged with the
 * operation name.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener

internal class SetMainArticlesFailureListener(
    private val source: UserProgressRemoteDataSource,
    private val uid: String,
    private val offset: Int,
    private val articles: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {

        // The user id, day offset and attempted count travel with the exception as context.
        val pairs = mapOf(
            "uid" to uid,
            "offset" to offset,
            "articles" to articles
        )

        source.trackFailure(
            "setMainArticles",
            e,
            pairs
        )
    }
}
