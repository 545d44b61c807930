/*
 * Records a finished task for a user. One coroutine updates the day's completion map and adds
 * meditation minutes. At the same time, the user is fetched and article and meditation points are
 * credited, with meditation points capped by the user's cohort limit. Both branches share one
 * coroutineScope, so success is returned only after the progress update finishes, and any
 * exception from either branch is logged and returned as a failure.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.min

class AddTaskInDayCompletionMap @Inject constructor(
    private val userProgressRepo: UserProgressRepo,
    private val userRepo: UserRepo,
    private val getUserUseCase: GetUserUseCase,
    @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, AddTaskInDayCompletionMap.Params>(
    coroutineDispatcher
) {
    override suspend fun execute(parameters: AddTaskInDayCompletionMap.Params): Result<Unit> {
        return try {
            coroutineScope {
                // Starts concurrently with the user fetch below; its two repository calls run in
                // order, and their results are dropped through dataOrNull.
                val progressUpdate = async {
                    userProgressRepo.addTaskInDayCompletionMap(
                        parameters.uid,
                        parameters.offset,
                        parameters.taskType,
                        parameters.numberOfTasks,
                        parameters.goal
                    ).dataOrNull()
                    userProgressRepo.addMeditationMinutes(
                        parameters.uid,
                        parameters.meditationDuration.toLong()
                    ).dataOrNull()
                }

                // apply returns the same Result, so the when block only logs the no-internet case;
                // requireData then reads that original result. The credited meditation points are
                // the smaller of the requested points and the cohort headroom: with max 100,
                // current 80 and 30 requested, 20 are added.
                getUserUseCase(GetUserUseCase.Params(parameters.uid)).apply {
                    when (this) {
                        is Result.Failure -> {
                            if (exception == AtomException.NoInternetException) {
                                ThriveApplication.logNoInternet(AtomException.NoInternetException)
                            } else {
                                exception
                            }
                        }
                        is Result.Loading -> null
                        is Result.Success -> {
                            data
                        }
                    }
                }.requireData().meditationCohortStatus.let { meditationCohortStatus ->
                    min(
                        parameters.meditationPoints,
                        (meditationCohortStatus.maxMeditationPoints - meditationCohortStatus.currentPoints)
                    )
                }.let { meditationPoints ->
                    userRepo.addTaskPoints(
                        parameters.uid,
                        parameters.articlePoints,
                        meditationPoints
                    ).dataOrNull()
                }
                // Joins the progress branch; an exception thrown inside it is rethrown here and
                // reaches the catch below.
                progressUpdate.await()
            }
            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception is logged and wrapped as a failure instead of propagating to the
            // caller.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * With the defaults, one task is counted and no points or minutes are added.
     */
    data class Params(
        val uid: String,
        val offset: Int,
        val taskType: String,
        val articlePoints: Int = 0,
        val meditationPoints: Int = 0,
        val meditationDuration: Int = 0,
        val numberOfTasks: Int = 1,
        val goal: String? = null
    ) : BaseUseCase.Parameters()
}
