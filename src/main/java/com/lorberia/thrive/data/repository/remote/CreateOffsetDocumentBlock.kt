/*
 * Captures a uid and a progress entity, then on invoke asks repo.remoteDataSource to create the
 * offset document from them.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity

internal class CreateOffsetDocumentBlock(
    private val repo: UserProgressRepoImpl,
    private val uid: String,
    private val userProgressEntity: UserProgressEntity,
) {
    suspend operator fun invoke() {
        repo.remoteDataSource.createOffsetDocument(uid, userProgressEntity)
    }
}
