/*
 * Forwards a partial field-update map for one user's journey straight to the remote data source.
 */
package com.lorberia.thrive.data.repository.remote

private suspend fun UserJourneysRepoImpl.updateJourneyWithMapLambda(
    journeyId: String, uid: String, updates: Map<String, Any>
) {
    remoteDataSource.updateJourneyWithMap(journeyId, uid, updates)
}
