/*
 * Hands a user's journey-id-to-rank map to the remote data source unchanged.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.source.remote.updateJourneySectionRanks

private suspend fun UserJourneysRepoImpl.updateJourneySectionRanksLambda(
    uid: String,
    journeyIdRankMap: Map<String, Long>
) {
    remoteDataSource.updateJourneySectionRanks(uid, journeyIdRankMap)
}
