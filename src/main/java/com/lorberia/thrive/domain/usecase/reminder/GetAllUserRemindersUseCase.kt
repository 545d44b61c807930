/*
 * Loads all reminders of one user. executeWithFlow returns the repository's stream of results, and
 * execute reuses that same stream, reducing it to a single Result through firstSuccessOrFailure.
 */
package com.lorberia.thrive.domain.usecase.reminder

import com.lorberia.thrive.CurrentUserIdProvider.getCurrentUserId
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetAllUserRemindersUseCase @Inject constructor(
    private val repo: ReminderRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<UserReminder>, GetAllUserRemindersUseCase.Params>(coroutineDispatcher) {


    override suspend fun execute(parameters: Params): Result<List<UserReminder>> {
        // The one-shot call goes through the flow path, so both entry points read the same
        // repository query.
        return executeWithFlow(parameters).firstSuccessOrFailure(true)
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<List<UserReminder>>> {
        return repo.getAllUserReminders(parameters.uid)
    }


    /**
     * The default is evaluated each time Params is built without an argument, so it picks up
     * whichever user is current at that moment.
     */
    data class Params(val uid: String = getCurrentUserId()) : BaseUseCase.Parameters()
}
