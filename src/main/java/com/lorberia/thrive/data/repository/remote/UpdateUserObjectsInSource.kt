/*
 * Writes a list of user objects against one game progress id as part of the caller's Firestore
 * transaction.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.models.UserObject

internal suspend fun UserGameProgressRepoImpl.updateUserObjectsInSource(
    transaction: Transaction, userObjectsList: List<UserObject>, userGameProgressId: String
) {
    with(remoteDataSource) { transaction.updateUserObjects(userObjectsList, userGameProgressId) }
}
