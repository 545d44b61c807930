/*
 * Stages a sapling position and planted flag for one game progress record through the remote data
 * source's transaction extension.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction

internal suspend fun UserGameProgressRepoImpl.updateSaplingInfoInSource(
    transaction: Transaction, xPos: Long, yPos: Long, saplingPlanted: Boolean, gameProgressId: String
) {
    with(remoteDataSource) { transaction.updateSaplingInfo(xPos, yPos, saplingPlanted, gameProgressId) }
}
