/*
 * Reads the priority of the user's active article journey by looking the journey up in the user's
 * active map, asking the priority use case for a flow, and taking the first result left after
 * firstPriorityFlow drops loading states.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneyPriorityUseCase
import kotlinx.coroutines.flow.firstOrNull

/**
 * Gets the current priority of the user's active article journey.
 */
internal suspend fun GetNextJourneyUseCase.currentJourneyPriority(userModel: UserModel): Long {
    // requireNotNull throws when there is no active article journey, and firstOrNull is null only
    // if the flow ends without a Success or Failure.
    val result = getJourneyPriorityUseCase.invokeWithFlow(
        GetJourneyPriorityUseCase.Params(
            requireNotNull(userModel.active[JourneyTypeModel.ARTICLE()]),
        )
    )
        .firstPriorityFlow()
        .firstOrNull()
        ?: throw Exception(
            "Flow<Result<${Long::class.java.simpleName}>>.consumeFirst() returned null for ${Long::class.qualifiedName}"
        )
    // A result without data is reported as a missing priority.
    return result.dataOrNull()
        ?: throw AtomException.UnknownException("Priority Missing")
}
