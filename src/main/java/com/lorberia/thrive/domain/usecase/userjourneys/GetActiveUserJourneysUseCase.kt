/*
 * Loads the user journeys named in a user's active map and converts each raw repository entry into
 * a UserJourneyModel. Null ids and null entries are dropped before they are used. The repository
 * call runs before the try block, so only exceptions thrown while mapping the data become a failed
 * Result here.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.data.mapResult

class GetActiveUserJourneysUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<UserJourneyModel>, GetActiveUserJourneysUseCase.Params>(coroutineDispatcher) {
    data class Params(
        val userModel: UserModel
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<List<UserJourneyModel>> {
        /**
         * Only the map's values are used as journey ids, and null values are skipped. An empty map
         * gives an empty id list, which is still passed to the repository.
         */
        val journeyIds = parameters.userModel.active.values.filterNotNull()
        val uid = parameters.userModel.uid
        val result = repo.getAllUserJourneysByJourneyIds(journeyIds, uid)

        return try {
            result.mapResult { data ->
                data.filterNotNull().map {
                    // Each raw entry is converted; a conversion failure is caught below and fails
                    // the whole list.
                    moshiConverter.convertToObj(it, UserJourneyModel::class)
                }
            }
        } catch (e: Exception) {
            // Conversion failures are returned without being logged, unlike in the task-adding use
            // case.
            Result.failed(e)
        }
    }
}
