/*
 * Wipes the locally stored data of nine repositories as one suspend use case that returns a
 * Result. The IO dispatcher is handed to the SuspendUseCase base, and execute starts one deleteAll
 * per repository concurrently, reports success only after all of them finish, and logs and wraps
 * any exception as a failure.
 */
package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.CohortRepo
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * All nine repositories arrive by injection, and their deletions run concurrently, so no
 * repository is cleared before another in a fixed order.
 */
class ClearRealmDataUseCase @Inject constructor(
    private val cohortRepo: CohortRepo,
    private val gameItemRepository: GameItemRepo,
    private val reminderRepo: ReminderRepo,
    private val userFavoritesRepo: UserFavoritesRepo,
    private val userGameItemRepo: UserGameItemRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    private val userJourneyRepo: UserJourneysRepo,
    private val userRepo: UserRepo,
    private val userProgressRepo: UserProgressRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(dispatcher) {

    // Clears every local repository in parallel and waits for all of them to finish.
    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<Unit> =
        try {
            // coroutineScope keeps execute from returning until every child deletion ends; if one
            // deleteAll throws, the scope cancels the remaining siblings and rethrows, so some
            // repositories may already be empty.
            coroutineScope {
                // awaitAll rethrows the first failure among the nine deferred deletions.
                listOf(
                    async { cohortRepo.deleteAll() },
                    async { gameItemRepository.deleteAll() },
                    async { reminderRepo.deleteAll() },
                    async { userFavoritesRepo.deleteAll() },
                    async { userGameItemRepo.deleteAll() },
                    async { userGameProgressRepo.deleteAll() },
                    async { userJourneyRepo.deleteAll() },
                    async { userRepo.deleteAll() },
                    async { userProgressRepo.deleteAll() }
                ).awaitAll()
            }
            // Reached only when all nine deleteAll calls completed without throwing.
            Result.success(Unit)
        } catch (e:Exception) {
            Timber.e(e)
            // The failed Result carries the same exception that was logged.
            Result.failed(e)
        }
}
