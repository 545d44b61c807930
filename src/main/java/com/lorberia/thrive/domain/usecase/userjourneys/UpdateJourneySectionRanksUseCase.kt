/*
 * Passes the uid and the map of journey ids to ranks straight to the repository and returns its
 * result unchanged. Nothing is checked or reshaped here, so an empty map or repeated rank values
 * reach the repository exactly as given.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class UpdateJourneySectionRanksUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateJourneySectionRanksUseCase.Params>(coroutineDispatcher) {

    data class Params(
        val uid: String,
        val journeyIdRankMap: Map<String, Long>
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {
        return repo.updateJourneySectionRanks(
            uid = parameters.uid,
            journeyIdRankMap = parameters.journeyIdRankMap
        )
    }
}
