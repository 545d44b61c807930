package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserProgressRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class UpdateDayCompletionMapUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateDayCompletionMapUseCase.Params>(coroutineDispatcher) {
    override suspend fun execute(parameters: Params): Result<Unit> {
        // toMap makes a separate map from status, so the value passed as the update does not
        // depend on the caller's map instance.
        // The stored map is read first so the other days' entries are kept; a failed read returns
        // the failure rather than writing over them.
        val metaData = repo.getUserProgressMetaData(parameters.uid)
        if (metaData is Result.Failure) return Result.failed(metaData.exception)
        val current = metaData.dataOrNull()?.dayCompletionMap.orEmpty()
        return repo.updateDayCompletionMap(
            uid = parameters.uid,
            dayCompletionMap = current + (parameters.offset.toString() to parameters.status.toMap())
        )
    }

    /**
     * offset selects which day's completion map the status entries are written to.
     */
    data class Params(
        val uid: String,
        val offset: Int,
        val status: Map<String, Float>
    ) : BaseUseCase.Parameters()
}
