/*
 * Declares how a user's game items are stored by id. The add method is an extension on a Firestore
 * Transaction, so it runs inside the caller's transaction and hands that transaction back wrapped
 * in Result.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.GameItem
import com.lorberia.thrive.models.forest.UserGameItems
import kotlinx.coroutines.flow.Flow

interface UserGameItemRepo : BaseRepo {

    suspend fun getById(id: String): Flow<Result<UserGameItems?>>

    suspend fun Transaction.addUserGameItems(id: String, userGameItemList: List<GameItem>): Result<Transaction>

    suspend fun updateUserGameItemList(id: String, userGameItemList: List<GameItem>): Result<Unit>

    /**
     * This throws IllegalStateException unless overridden.
     */
    suspend fun deleteAll() {
        error("only required implementations should implement")
    }
}
