/*
 * Declares how a user's list of QueueObject values is saved and fetched by id in three styles:
 * suspending calls returning Result, a Transaction extension that returns the Transaction for
 * chaining, and AsyncResult variants.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.forest.QueueObject

interface UserQueueObjectsRepo {
    suspend fun saveUserQueueObjects(
        id: String,
        userQueueObjectList: List<QueueObject>
    ): Result<Unit>

    suspend fun Transaction.saveUserQueueObjects(
        id: String,
        userQueueObjectList: List<QueueObject>
    ): Result<Transaction>

    fun saveUserQueueObjectsAsync(
        id: String,
        userQueueObjectList: List<QueueObject>
    ): AsyncResult<Unit>

    suspend fun fetchUserQueueObjects(id: String): Result<List<QueueObject>>

    fun fetchUserQueueObjectsAsync(id: String): AsyncResult<List<QueueObject>>
}
