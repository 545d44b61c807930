/*
 * Applies notification flags to every reminder of one user inside a Firestore transaction. The
 * Transaction receiver and the three Params values are passed straight to the repository.
 */
package com.lorberia.thrive.domain.usecase.reminder

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.CurrentUserIdProvider.getCurrentUserId
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.ReminderRepo
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class UpdateAllUserRemindersUseCase @Inject constructor(
    private val repo: ReminderRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, UpdateAllUserRemindersUseCase.Params>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(parameters: Params) {
        with(repo) {
            // Both flags are forwarded as they are, including null; what a null flag means is
            // decided by the repository.
            this@runTransaction.updateAlUserReminders(
                parameters.uid, parameters.notificationOff, parameters.notificationDisabledTemp
            )
        }
    }

    /**
     * The uid defaults to the current user when Params is created, while the flags are vars that
     * default to null, so a caller can set either flag alone.
     */
    data class Params(
        val uid: String = getCurrentUserId(),
        var notificationOff: Boolean? = null,
        var notificationDisabledTemp: Boolean? = null,
    ) : BaseUseCase.Parameters()

}
