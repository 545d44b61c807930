/*
 * Re-downloads content for a list of task ids from the remote source and saves it into the local
 * content store. It runs on the injected IO dispatcher passed to SuspendUseCase.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.source.local.ContentLocalDataSource
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class ReFetchTaskContentUseCase @Inject constructor(
    private val remote: ContentRemoteDataSource,
    private val local: ContentLocalDataSource,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, ReFetchTaskContentUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val taskContentEntities = remote.getContentByTaskIds(parameters.taskIds).dataOrNull()
            // When the remote result yields no data, nothing is written locally, yet the call
            // still reports success.
            taskContentEntities?.let { local.createOrUpdateTasks(taskContentEntities) }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val taskIds: List<String>) : BaseUseCase.Parameters()
}
