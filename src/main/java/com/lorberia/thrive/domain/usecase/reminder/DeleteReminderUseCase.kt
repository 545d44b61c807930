/*
 * Deletes one reminder by id inside a Firestore transaction. The base class supplies the
 * Transaction as the receiver, and runTransaction passes it on to the repository's
 * transaction-scoped delete.
 */
package com.lorberia.thrive.domain.usecase.reminder

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.ReminderRepo
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class DeleteReminderUseCase @Inject constructor(
    private val repo: ReminderRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, DeleteReminderUseCase.Params>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(
        parameters: Params
    ): Unit {
        // Inside with(repo), a plain this refers to the repository, so the labelled
        // this@runTransaction is needed to select the Transaction receiver for deleteReminder.
        with(repo) { this@runTransaction.deleteReminder(parameters.reminderId) }
    }

    data class Params(val reminderId: String) : BaseUseCase.Parameters()

}
