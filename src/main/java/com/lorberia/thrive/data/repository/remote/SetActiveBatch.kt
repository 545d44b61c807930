/*
 * Passes both journey ids and the id to the remote data source and returns its Result unchanged.
 */
package com.lorberia.thrive.data.repository.remote

suspend fun UserRepoImpl.setActiveBatch(
    meditationJourneyId: String,
    articleJourneyId: String,
    id: String
) : com.lorberia.thrive.data.Result<Unit> {
    return remoteDataSource.setActiveBatch(meditationJourneyId, articleJourneyId, id)
}
