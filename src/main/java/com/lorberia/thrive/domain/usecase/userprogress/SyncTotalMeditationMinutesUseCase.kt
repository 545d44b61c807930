/*
 * Recomputes a user's meditation minutes by summing the durations of every "MEDITATION" task
 * across all stored day-progress sections, and writes that sum to the progress metadata when it
 * exceeds the stored total. Metadata is read first, then the day sections, and exceptions are
 * logged and returned as a failed Result.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.UserProgressRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import timber.log.Timber

class SyncTotalMeditationMinutesUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SyncTotalMeditationMinutesUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val metaDataResponse = repo.getUserProgressMetaData(parameters.uid)
            // Without metadata there is nothing to compare against, so the use case ends as a
            // success without reading days or writing.
            val metaDataEntity = metaDataResponse.dataOrNull() ?: return Result.success(Unit)

            // Calculate all the meditation minutes from the user progress
            val userProgressList =
                repo.getAllUserDayProgressSection(parameters.uid).firstSuccessOrFailure(false)
                    .dataOrNull() ?: emptyList()

            // Example: meditation tasks of 10 and 15 minutes across two days give 25.
            var totalMeditationMins = 0
            userProgressList.forEach { userProgressEntity ->
                userProgressEntity.tasks.values.forEach {
                    if (it.type == "MEDITATION") {
                        totalMeditationMins += it.durationMin
                    }
                }
            }

            // If the stored total is lower than the calculated one, update it
            if (metaDataEntity.totalMeditationMinutes < totalMeditationMins) {
                // The total is only ever raised, so a stored 20 becomes 25 while a stored 30
                // stays. The write's result is discarded, so a failed update still returns
                // success.
                repo.updateTotalMeditationMinutes(parameters.uid, totalMeditationMins.toLong())
                    .dataOrNull()
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(
        val uid: String
    ) : BaseUseCase.Parameters()
}
