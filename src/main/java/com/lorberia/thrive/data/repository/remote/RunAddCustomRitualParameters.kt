package com.lorberia.thrive.data.repository.remote

/**
 * Forwards to the remote source only; nothing is written locally.
 */
suspend fun UserRepoImpl.runAddCustomRitualParameters(
    uid: String,
    anchors: List<String>,
    locations: List<String>
) {
    return remoteDataSource.addCustomRitualParameters(uid, anchors, locations)
}
