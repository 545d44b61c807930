package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.mapResult
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure

/**
 * Every journey entity is converted to JourneysModel through MoshiConverter rather than by field
 * copy, so both types must stay compatible for that converter.
 */
class GetAllActiveJourneysUseCase @Inject constructor(
    private val repo:  JourneyRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase
<
        List<JourneysModel>,
        GetAllActiveJourneysUseCase.Params
>( dispatcher) {

    // Reduces the flow from executeWithFlow to a single Result through
    // firstSuccessOrFailure, so both entry points share one mapping.
    override suspend fun execute(parameters: Params): Result<List<JourneysModel>> =
        executeWithFlow(parameters).firstSuccessOrFailure(true)
    // Converts each active journey entity into its domain model, keeping loading and failure states.
    override fun executeWithFlow(parameters: Params): Flow<Result<List<JourneysModel>>> =
        repo.getAllActiveJourneys().mapResult { journeys: List<JourneysEntity> ->
            journeys.map { moshiConverter.convertToObj(it, JourneysModel::class) }
        }


    // Carries no input; the default Unit lets callers build Params() with no arguments while still
    // meeting the base parameter type.
    data class Params(val none : Any = Unit) : BaseUseCase.Parameters()


}
