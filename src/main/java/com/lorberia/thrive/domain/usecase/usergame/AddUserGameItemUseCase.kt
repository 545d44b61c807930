/*
 * Writes a list of game items under one user game progress id through UserGameItemRepo. The write
 * runs inside the Firestore Transaction that FirebaseTransactionUseCase provides, on the injected
 * IO dispatcher.
 */
package com.lorberia.thrive.domain.usecase.usergame

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.models.GameItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Adds game items to the user's items, in one transaction. */
class AddUserGameItemUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repo: UserGameItemRepo,
) : FirebaseTransactionUseCase<Unit, AddUserGameItemUseCase.Params>(dispatcher) {

    /**
     * id is the user game progress the items are stored under; items are written as given.
     */
    data class Params(val id: String, val items: List<GameItem>) : BaseUseCase.Parameters()

    /**
     * with(repo) puts the repository in scope next to this method's Transaction receiver, so the
     * addUserGameItems call can use both.
     */
    override suspend fun Transaction.runTransaction(parameters: Params) {
        with(repo) { addUserGameItems(parameters.id, parameters.items) }
    }
}
