/*
 * Creates a new user game progress record inside a Firestore transaction that
 * FirebaseTransactionUseCase supplies, with the work running on the injected IO dispatcher. Param
 * carries the progress model. The transaction body first gives the model an id if it lacks one,
 * then passes it to the repository's create call, which takes the transaction as its receiver.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.UserGameProgress
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CreateUserGameProgressUseCase @Inject constructor(
    private val userGameProgressRepo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    FirebaseTransactionUseCase<Unit, CreateUserGameProgressUseCase.Param>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(parameters: Param) {
        // Keeps a name for the receiver, because inside with below plain this refers to the
        // repository.
        val transaction = this
        /**
         * Give the user progress a random id if it has none yet
         */
        if (parameters.userProgress.id == null) {
            // The model is changed in place, so whoever built Param sees the generated id on the
            // same object.
            parameters.userProgress.id = UUID.randomUUID().toString()
        }
        with(userGameProgressRepo) { transaction.createUserGameProgress(parameters.userProgress) }
    }

    data class Param(val userProgress: UserGameProgress) : BaseUseCase.Parameters()
}
