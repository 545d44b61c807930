/*
 * Sends a user's nested day-completion map only to the remote source, via an imported extension.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.source.remote.updateDayCompletionMap

suspend fun UserProgressRepoImpl.updateDayCompletionMap(
    uid: String,
    dayCompletionMap: Map<String, Map<String, Float>>
) {
    remoteDataSource.updateDayCompletionMap(uid, dayCompletionMap)
}
