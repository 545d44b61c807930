/*
 * Fetches a user from UserRepo as a stream of Results, passes it through orNoDocument with the
 * label "user", and converts each successful entity into a UserModel. executeWithFlow exposes the
 * stream, and execute reduces that same stream to a single Result with firstSuccessOrFailure.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.lorberia.thrive.data.firstSuccessOrFailure


class GetUserUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<UserModel, GetUserUseCase.Params>(coroutineDispatcher) {

    /**
     * Adapts the flow from executeWithFlow into one suspend result via firstSuccessOrFailure.
     */
    override suspend fun execute(parameters: Params): Result<UserModel> =
        executeWithFlow(parameters).firstSuccessOrFailure(false)
    /**
     * Each variant is rebuilt as a Result<UserModel>: the loading states keep their flags,
     * failures keep their exception, and only Success data is converted through toModel.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<UserModel>> =
        userRepo.getUser(parameters.uid, parameters.fetchFromRemote).orNoDocument("user").map { userEntityResult ->
            when (userEntityResult) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(userEntityResult.isCacheFetchSuccessful)
                is Result.Failure -> Result.failed(userEntityResult.exception)
                is Result.Success -> Result.success(userEntityResult.data.toModel())
            }
        }

    /**
     * fetchFromRemote defaults to false and is passed straight to userRepo.getUser.
     */
    data class Params(val uid: String, val fetchFromRemote: Boolean = false) : BaseUseCase.Parameters()
}
