/*
 * Restarts the data observers of six repositories one after another, each called with true, and
 * reports success only when every call returns without throwing. The calls run in a fixed order
 * inside one try block. An exception from one repository therefore skips those after it, while the
 * earlier restarts stay in effect. The exception is logged with Timber and wrapped in a failed
 * result instead of propagating to the caller.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.CohortRepo
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class RestartObserversUseCase @Inject constructor(
    private val userRepo: UserRepo,
    private val cohortRepo: CohortRepo,
    private val gameItemRepo: GameItemRepo,
    private val reminderRepo: ReminderRepo,
    private val userJourneysRepo: UserJourneysRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(coroutineDispatcher) {

    override suspend fun execute(
        parameters: BaseUseCase.Parameters
    ): Result<Unit> = try {
        userRepo.restartObserver(true)
        cohortRepo.restartObserver(true)
        gameItemRepo.restartObserver(true)
        reminderRepo.restartObserver(true)
        userJourneysRepo.restartObserver(true)
        userGameProgressRepo.restartObserver(true)
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}
