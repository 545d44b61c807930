/*
 * Runs the repository's notification code migration for the signed-in user, taking no input of its
 * own beyond the base Parameters type.
 */
package com.lorberia.thrive.domain.usecase.reminder

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ReminderRepo
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class UpdateNotificationCodeUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher, private val reminderRepo: ReminderRepo
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(coroutineDispatcher) {

    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<Unit> {
        // Calling toString on the nullable uid does not throw: with no signed-in user it yields
        // the text "null", which is then passed on as the id.
        return reminderRepo.migrateNotificationCode(FirebaseAuth.getInstance().uid.toString())
    }

}
