/*
 * Binds a repository, a Firestore transaction and a progress record, then forwards them to the
 * remote data source's create call when invoked.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.models.game.UserGameProgress

internal class CreateUserGameProgressAction(private val repo: UserGameProgressRepoImpl,
                                            private val transaction: Transaction, private val progress: UserGameProgress) {
    suspend operator fun invoke() {
        repo.remoteDataSource.createUserGameProgress(transaction, progress)
    }
}
