/*
 * Writes a list of user objects against a game-progress ID inside a Firestore transaction, through
 * an imported updateUserObjects call.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.UserObject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.data.source.local.updateUserObjects

class UpdateUserObjectsUseCase @Inject constructor(
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
        private val userGameProgressRepo: UserGameProgressRepo
) : FirebaseTransactionUseCase<Unit, UpdateUserObjectsUseCase.Params>(coroutineDispatcher) {

    /**
     * with(userGameProgressRepo) makes the repository an implicit receiver so the imported
     * updateUserObjects can resolve, while this@runTransaction names the transaction as the call's
     * receiver. The list and ID pass through unchecked, so an empty list is handed on as given.
     */
    override suspend fun Transaction.runTransaction(parameters: Params) {
        with(userGameProgressRepo) { this@runTransaction.updateUserObjects(parameters.userObjectsList,
            parameters.userGameProgressID
        ) }
    }

    data class Params(val userObjectsList: List<UserObject>, val userGameProgressID: String) :
            BaseUseCase.Parameters()
}
