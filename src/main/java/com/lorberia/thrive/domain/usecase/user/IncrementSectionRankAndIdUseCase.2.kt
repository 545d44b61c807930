package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.journey.GetLastSectionUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import javax.inject.Inject

class IncrementSectionRankAndIdUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    private val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    private val setActiveUserJourneySectionRankAndIdUseCase: SetActiveUserJourneySectionRankAndIdUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    private val getLastSectionUseCase: GetLastSectionUseCase,
    private val userProgressRepo: UserProgressRepo,
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val handleUserJourneyProgressCohort: HandleUserJourneyProgressCohortUseCase,
    private val addMainArticlesUseCase: AddMainArticlesUseCase,
    private val getAllActiveJourneysUseCase: GetAllActiveJourneysUseCase
) : SuspendUseCase<Boolean, IncrementSectionRankAndIdUseCase.Params>(
    coroutineDispatcher
) {
    /**
     * offset is the day key looked up in dayCompletionMap. The journey ids and userModel name the
     * user's meditation and article journeys.
     */
    data class Params(
        val offset: Long,
        val meditationJourneyId: String,
        val articleJourneyId: String,
        val dayCompletionMap: Map<Int, Map<String, Float>>? = null,
        val isSameDay: (Boolean) -> Unit = {},
        val updateDayCompletionMap: (Map<Int, Map<String, Float>>) -> Unit = {},
        val userModel: UserModel
    ) : BaseUseCase.Parameters()

    /**
     * Returns success(true) only when dayCompletionMap already has an entry for offset, and
     * success(false) otherwise, including when the map is null. Any Exception is logged and
     * returned as failed instead of being thrown to the caller.
     */
    override suspend fun execute(parameters: Params): Result<Boolean> {
        return try {
            // coroutineScope makes this block wait for any child coroutines started inside it
            // before the result is wrapped.
            Result.success(coroutineScope {
                logDebug { "IncrementSectionRankAndIdUseCase: containsOffset start" }
                val containsOffset =
                    parameters.dayCompletionMap?.containsKey(parameters.offset.toInt()) ?: false
                logDebug { "IncrementSectionRankAndIdUseCase: containsOffset: $containsOffset" }
                if (!containsOffset) {
                    logDebug { "IncrementSectionRankAndIdUseCase Fetch" }
                    logDebug { "IncrementSectionRankAndIdUseCase: containsOffset fetch end" }
                }
                // The lambda's last expression is the value passed to Result.success.
                containsOffset
            })
        } catch (e: Exception) {
            // The failure is logged here, so callers that only inspect the Result still leave a
            // trace in the logs.
            Timber.e(e)
            Result.failed(e)
        }
    }

    // Builds the message only when it is actually logged
    private fun logDebug(message: () -> String) {
        Timber.d(message())
    }
}
