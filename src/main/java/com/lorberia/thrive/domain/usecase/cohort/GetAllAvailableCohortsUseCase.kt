/*
 * Loads every available cohort from the cohort repository in two forms. executeWithFlow exposes
 * the repository's stream of Result values, while execute reduces that same source to a single
 * Result. Neither method reads its parameters, so any BaseUseCase.Parameters value works.
 */
package com.lorberia.thrive.domain.usecase.cohort

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.CohortEntity
import com.lorberia.thrive.domain.repository.CohortRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetAllAvailableCohortsUseCase @Inject constructor(
    private val repo: CohortRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<CohortEntity>, BaseUseCase.Parameters>(coroutineDispatcher) {
    /**
     * Calls getAllAvailableCohorts afresh and reduces its flow with firstSuccessOrFailure(true)
     * into one Result holding the cohort list.
     */
    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<List<CohortEntity>> {
        return repo.getAllAvailableCohorts().firstSuccessOrFailure(true)
    }

    /**
     * Returns the repository flow as is, so collectors see each emitted Result.
     */
    override fun executeWithFlow(parameters: BaseUseCase.Parameters): Flow<Result<List<CohortEntity>>> {
        return repo.getAllAvailableCohorts()
    }
}
