package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Moves the locally counted fruits to the user's stored rewards.
 */
class CollectFruitsUseCase @Inject constructor(
    private val repo: UserGameProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, BaseUseCase.Parameters>(coroutineDispatcher) {

    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<Unit> {
        // Reads the pending fruit count before it is reset.
        val fruits = SharedPrefManager.instance.getLong("KEY_FRUITS_TO_COLLECT")
        // The count is set to 0 before addRewards is called, so a repeat call does not add the
        // same fruits again; a failed call puts them back to be collected later.
        SharedPrefManager.instance.putLong(0, "KEY_FRUITS_TO_COLLECT")
        // The id comes from the cached progress and is turned into a string even when it is null.
        return repo.addRewards(SharedPrefManager.instance.userGameProgress?.id.toString(), RewardType.FRUITS.name to fruits)
            .also { if (it is Result.Failure) SharedPrefManager.instance.putLong(SharedPrefManager.instance.getLong("KEY_FRUITS_TO_COLLECT") + fruits, "KEY_FRUITS_TO_COLLECT") }
    }

}
