/*
 * Syncs a user's stored data by asking seven repositories to sync at once and reporting a single
 * outcome. execute wraps syncAllData, which starts each repository's syncData in its own async
 * child inside one coroutineScope and waits for all of them. The values those children return are
 * thrown away, so the only thing that matters is whether any of them threw.
 */
package com.lorberia.thrive.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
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

@StabilityInferred(parameters = 0)
class SyncUseDataUserDataUseCase @Inject constructor(
    private val reminderRepo: ReminderRepo,
    private val userFavoritesRepo: UserFavoritesRepo,
    private val userGameItemRepo: UserGameItemRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    private val userJourneyRepo: UserJourneysRepo,
    private val userRepo: UserRepo,
    private val userProgressRepo: UserProgressRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(dispatcher) {
    /**
     * The parameters are ignored. The result is Result.success(Unit) once every sync has finished
     * without throwing.
     */
    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<Unit> {
        return try {
            syncAllData()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * coroutineScope returns only after all seven children complete, and it rethrows the first
     * failure among them.
     */
    private suspend fun syncAllData(): Unit = coroutineScope {
        val getUserData = async { userRepo.syncData().dataOrNull() }
        val getReminder = async { reminderRepo.syncData().dataOrNull() }
        val getFavorites = async { userFavoritesRepo.syncData().dataOrNull() }
        val getUserGameItem = async { userGameItemRepo.syncData().dataOrNull() }
        val getUserGameProgress = async { userGameProgressRepo.syncData().dataOrNull() }
        val getUserJourney = async { userJourneyRepo.syncData().dataOrNull() }
        val getUserProgress = async { userProgressRepo.syncData().dataOrNull() }
        // awaitAll suspends until each deferred finishes. Its list of values is dropped because
        // the function's return type is Unit.
        listOf(
            getUserData,
            getReminder,
            getFavorites,
            getUserGameItem,
            getUserGameProgress,
            getUserJourney,
            getUserProgress
        ).awaitAll()
    }
}
