/*
 * Declares storage for one user-state record. A Flow streams it by uid. Transaction-extension
 * methods create it or update it from a field map, which may hold nulls, inside a Firestore
 * transaction and return the Transaction for further writes.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import kotlinx.coroutines.flow.Flow

interface StateStoreRepo {

    fun getUserState(uid: String): Flow<Result<UserStateEntity?>>


    suspend fun Transaction.create(
        userStateEntity: UserStateEntity
    ): Result<Transaction>

    suspend fun Transaction.updateUserState(
        id: String,
        userState: Map<String, Any?>
    ): Result<Transaction>

    /**
     * String keys shared by implementations and callers.
     */
    companion object {
        const val USER_STATE = "userState"
        const val UID = "uid"
        const val USER_STATE_MAP = "userStateMap"
    }
}
