/*
 * Passes a user's dark-mode status to the user repository and returns the repository's Result
 * unchanged, so success or failure is decided there.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDarkModeStatusUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateDarkModeStatusUseCase.Params>(coroutineDispatcher) {

    /**
     * Nothing is checked here: status is a free-form String rather than a boolean, so whatever
     * value the caller gives reaches the repository as is.
     */
    override suspend fun execute(parameters: Params): Result<Unit> {
        return userRepo.updateDarkModeStatus(parameters.uid, parameters.status)
    }

    data class Params(val uid: String, val status: String) : BaseUseCase.Parameters()
}
