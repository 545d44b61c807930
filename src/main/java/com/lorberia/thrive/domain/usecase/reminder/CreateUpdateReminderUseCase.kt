/*
 * Prepares a reminder and hands it to the repository for saving. The UserReminder passed in Params
 * is changed in place, so after the call the caller's object holds the id, uid and timestamp that
 * were set here.
 */
package com.lorberia.thrive.domain.usecase.reminder

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.CoroutineDispatcher
import java.util.UUID
import javax.inject.Inject

class CreateUpdateReminderUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher, private val reminderRepo: ReminderRepo
) : SuspendUseCase<Unit, CreateUpdateReminderUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        // syncReminderState runs before the id, owner and timestamp are set, so anything it
        // changes on the reminder goes out in the same repository write.
        parameters.userReminder.syncReminderState()
        // Add ID if not present
        if (parameters.userReminder.id.isNullOrBlank()) {
            parameters.userReminder.id = UUID.randomUUID().toString()
        }
        // The uid is overwritten on every call, even when the reminder already has one;
        // FirebaseAuth reports a null uid when no user is signed in.
        parameters.userReminder.uid = FirebaseAuth.getInstance().uid
        // The timestamp is taken after every other change, right before the repository call.
        parameters.userReminder.lastUpdatedMs = System.currentTimeMillis()
        return reminderRepo.createUpdateReminder(parameters.userReminder)
    }

    data class Params(val userReminder: UserReminder) : BaseUseCase.Parameters()
}
