/*
 * Writes one field of a user record, picked by user ID and key, through the user repository and
 * returns its Result as is.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserFieldUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateUserFieldUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return userRepo.updateUserField(parameters.userID, parameters.key, parameters.value)
    }

    /**
     * value is typed Any, so the compiler accepts any value type here; whether the stored document
     * accepts it is left to the repository.
     */
    data class Params(
        val userID: String,
        val key: String,
        val value: Any
    ) : BaseUseCase.Parameters()
}
