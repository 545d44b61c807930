/*
 * Clears the locally stored data of twelve repositories in one suspend call that runs on the
 * injected IO dispatcher. Eleven resets start concurrently inside one coroutine scope, and the
 * user game item reset runs only after all of them finish. An exception from any reset is logged
 * and returned as a failed Result; otherwise the call reports success.
 */
package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.repository.CohortRepo
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.RewardsRepo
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
 * Each repository is used only for its resetLocalData call; the dispatcher goes to SuspendUseCase,
 * not to a field.
 */
class ResetLocalUserDataUseCase @Inject constructor(
    private val cohortRepo: CohortRepo,
    private val gameItemRepository: GameItemRepo,
    private val reminderRepo: ReminderRepo,
    private val userFavoritesRepo: UserFavoritesRepo,
    private val userGameItemRepo: UserGameItemRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    private val userJourneyRepo: UserJourneysRepo,
    private val userRepo: UserRepo,
    private val userProgressRepo: UserProgressRepo,
    private val journeyRepo: JourneyRepo,
    private val contentRepo: ContentRepo,
    private val rewardsRepo: RewardsRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(dispatcher) {

    /**
     * The parameters are never read, so any BaseUseCase.Parameters value works.
     */
    override suspend fun execute(
        parameters: BaseUseCase.Parameters
    ): Result<Unit> {
        return try {
            // coroutineScope returns only when every child has finished; if one child throws, it
            // cancels the rest and rethrows to the catch below.
            coroutineScope {
                // The eleven resets have no fixed order among themselves, and awaitAll rethrows
                // the first failure. Only the user journey and user resets go through requireData;
                // the values from all eleven are discarded.
                listOf(
                    async { journeyRepo.resetLocalData().dataOrNull() },
                    async { contentRepo.resetLocalData().dataOrNull() },
                    async { rewardsRepo.resetLocalData().dataOrNull() },
                    async { cohortRepo.resetLocalData().dataOrNull() },
                    async { gameItemRepository.resetLocalData().dataOrNull() },
                    async { reminderRepo.resetLocalData().dataOrNull() },
                    async { userFavoritesRepo.resetLocalData().dataOrNull() },
                    async { userGameProgressRepo.resetLocalData().dataOrNull() },
                    async { userJourneyRepo.resetLocalData().requireData() },
                    async { userRepo.resetLocalData().requireData() },
                    async { userProgressRepo.resetLocalData().dataOrNull() },
                ).awaitAll()

                // User game items are reset only after all other repositories are cleared
                userGameItemRepo.resetLocalData().dataOrNull()
            }
            // Reached only when no reset threw, even if some dataOrNull calls produced null.
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            // The caught exception is returned inside the Result, after being logged above.
            Result.failed(e)
        }
    }
}
