/*
 * Reads the game items of one user game progress by id from UserGameItemRepo. The flow form
 * forwards every Result the repository emits. The suspend form collects that same flow and reduces
 * it to one Result with firstSuccessOrFailure, so both forms go through the same repository call.
 */
package com.lorberia.thrive.domain.usecase.usergame

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.models.forest.UserGameItems
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** The game items (planted trees and other objects) of one user game progress, by its id. */
class GetUserGameItemByIDUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repo: UserGameItemRepo,
) : SuspendUseCase<UserGameItems?, GetUserGameItemByIDUseCase.Params>(dispatcher) {

    data class Params(val id: String) : BaseUseCase.Parameters()

    /**
     * The data is nullable. UpdateAndGetForestInfoUseCase reads a null as no planted items.
     */
    override suspend fun execute(parameters: Params): Result<UserGameItems?> =
        executeWithFlow(parameters).firstSuccessOrFailure()

    /**
     * flow { emitAll } delays the repository call until the flow is collected, so each collector
     * triggers its own call.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<UserGameItems?>> =
        flow { emitAll(repo.getById(parameters.id)) }
}
