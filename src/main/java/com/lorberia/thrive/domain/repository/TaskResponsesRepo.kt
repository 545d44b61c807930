/*
 * Declares a suspending fetch of all task responses for a uid, and a Transaction extension that
 * writes user details, where callers may omit the name.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.TaskResponsesEntity

interface TaskResponsesRepo {
    suspend fun getAll(uid: String): Result<List<TaskResponsesEntity>>
    suspend fun Transaction.setUserPersonalDetails(
        id: String, userName: String = ""
    ): Result<Transaction>
}
