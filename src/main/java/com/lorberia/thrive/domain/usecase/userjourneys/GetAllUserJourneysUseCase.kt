/*
 * Turns repository journey entities into UserJourneyModel objects, either once through a suspend
 * call or continuously through a Flow. Both paths pass loading and failure states through with the
 * same meaning and convert each entity of a success with the Moshi converter. The flow path first
 * reads the signed-in user's uid, while the one-shot path calls the repository without one.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllUserJourneysUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<UserJourneyModel>, GetAllUserJourneysUseCase.Params>(coroutineDispatcher) {
    /**
     * Carries no real input; the defaulted field lets it be a data class built as Params().
     */
    data class Params(
        // To make it all-args constructor for a data class blank
        val none: Any = Any()
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<List<UserJourneyModel>> {
        /**
         * This call sits outside the try, so an exception it throws propagates; only the mapping
         * below is turned into Result.failed.
         */
        val entities = repo.getAllUserJourneys()
        return try {
            when (entities) {
                is Result.Success -> {
                    // A null list becomes an empty success, so Success(null) yields
                    // Success(emptyList()).
                    Result.Success(
                        entities.data.orEmpty().map { userJourneyEntity ->
                            moshiConverter.convertToObj(
                                userJourneyEntity,
                                UserJourneyModel::class
                            )
                        }
                    )
                }

                is Result.Failure -> Result.Failure(entities.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(entities.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<List<UserJourneyModel>>> {
        // With no signed-in user, toString on null gives the text "null", which is passed on as
        // the uid.
        val uid = FirebaseAuth.getInstance().currentUser?.uid.toString()
        return repo.getAllUserJourneysWithFlow(uid).map {
            when (it) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful)
                is Result.Failure -> Result.failed(it.exception)
                is Result.Success -> {
                    // No try wraps this mapping, so a conversion exception reaches the flow's
                    // collector.
                    Result.success(it.data.map { userJourneyEntity ->
                        moshiConverter.convertToObj(
                            userJourneyEntity,
                            UserJourneyModel::class
                        )
                    })
                }
            }
        }
    }
}
