/*
 * Saves a user's whole game progress from a FirebaseTransactionUseCase body, turning a repository
 * result that carries no data into a thrown exception so the base use case sees a failure instead
 * of a quiet Unit.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.UserGameProgress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserGameProgressUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
): FirebaseTransactionUseCase<Unit, UpdateUserGameProgressUseCase.Params>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(parameters: Params) {
        // When dataOrNull yields null, the elvis throws IllegalStateException and the rest of the
        // body is skipped, so a save without data never counts as success.
        repo.updateUserGameProgress(parameters.userGameProgress).dataOrNull()
            ?: throw IllegalStateException("Could not save user game progress")
    }

    data class Params(val userGameProgress: UserGameProgress): BaseUseCase.Parameters()
}
