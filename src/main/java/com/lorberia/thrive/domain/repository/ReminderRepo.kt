/*
 * Declares reminder storage for a user. Transaction-extension methods stage writes inside a
 * Firestore transaction and hand the same Transaction back in Result, so callers can chain several
 * writes before the transaction commits. A Flow streams all of a user's reminders. Several members
 * have default bodies that throw IllegalStateException, so they can only be called on
 * implementations that override them.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.Flow

interface ReminderRepo : BaseRepo {
    /**
     * As an extension on Firestore's Transaction, this can only be called where a Transaction
     * receiver is in scope.
     */
    suspend fun Transaction.updateLastReminded(time: Long): Result<Transaction>
    suspend fun createUpdateReminder(
        userReminder: UserReminder
    ): Result<Unit>

    /**
     * The default body throws instead of returning a failed Result, so a caller's Result handling
     * will not catch it.
     */
    suspend fun migrateNotificationCode(uid: String): Result<Unit> {
        throw IllegalStateException("Repo Impl should implement this")
    }

    suspend fun Transaction.deleteReminder(reminderId: String): Result<Transaction>
    fun getAllUserReminders(uid: String): Flow<Result<List<UserReminder>>>

    suspend fun Transaction.setUserPersonalDetails(
        id: String, uName: String
    ): Result<Transaction>

    suspend fun Transaction.updateAlUserReminders(
        uid: String,
        notificationOff: Boolean? = null,
        notificationDisabledTemp: Boolean? = null,
    ): Result<Transaction>

    suspend fun populateLocalData(uid: String): Result<List<UserReminder>?> {
        throw IllegalStateException("populateLocalData not implemented in repo impl.")
    }

    fun restartObserver(shouldDeleteOld: Boolean = false) {
        throw IllegalStateException("Repo Impl should implement this")
    }

    suspend fun deleteAll() {
        throw IllegalStateException("only required implementations should implement")
    }
}
