/*
 * Hands a user's progress entity to the remote source's offset-document update, with no offset
 * argument.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity

internal suspend fun UserProgressRepoImpl.updateOffsetDocumentBlock(
    uid: String,
    userProgressEntity: UserProgressEntity
) {
    remoteDataSource.updateOffsetDocument(uid, userProgressEntity)
}
