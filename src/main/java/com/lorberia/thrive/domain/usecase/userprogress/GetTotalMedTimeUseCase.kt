/*
 * Adds up meditation minutes across all of a user's day progress sections. It takes the first
 * success or failure from the repository stream and flattens every section's task entries. It then
 * sums durationMin for tasks whose type is "MEDITATION". A non-success result gives success with
 * 0, while an exception is logged and returned as a failure.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.UserProgressRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import timber.log.Timber

class GetTotalMedTimeUseCase @Inject constructor(
    val repo: UserProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Int, GetTotalMedTimeUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Int> {
        return try {
            when (val result = repo.getAllUserDayProgressSection(parameters.uid)
                .firstSuccessOrFailure()) {
                is Result.Success -> {
                    // For example, tasks MEDITATION 10, another type 5 and MEDITATION 15, spread
                    // over two sections, give 25.
                    Result.success(result.data.flatMap { it.tasks.entries }.sumOf {
                        if (it.value.type == "MEDITATION") {
                            it.value.durationMin
                        } else {
                            0
                        }
                    })
                }
                else -> {
                    // A failed read is reported as zero minutes, not as a failure.
                    Result.success(0)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(exception = e)
        }
    }


    data class Params(
        val uid: String
    ) : BaseUseCase.Parameters()
}
