/*
 * Wraps one call, adding meditation minutes for uid through repo.remoteDataSource, in a suspending
 * invocable object.
 */
package com.lorberia.thrive.data.repository.remote

internal class AddMeditationMinutesBlock(
    private val repo: UserProgressRepoImpl,
    private val uid: String,
    private val minutes: Long,
) {
    suspend operator fun invoke() {
        repo.remoteDataSource.addMeditationMinutes(uid, minutes)
    }
}
