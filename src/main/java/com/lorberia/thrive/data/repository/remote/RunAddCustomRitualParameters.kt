/*
 * Forwards a user's custom ritual anchors and locations to the remote data source and returns its
 * result unchanged.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result

suspend fun UserRepoImpl.runAddCustomRitualParameters(
    uid: String,
    anchors: List<String>,
    locations: List<String>
): Result<Unit> {
    return remoteDataSource.addCustomRitualParameters(uid, anchors, locations)
}
