/*
 * Reads a user's progress metadata from UserProgressRepo, either once through
 * getUserProgressMetaData or continuously through observeUserProgressMetaData, and wraps both with
 * orNoDocument labelled "progress metadata". GetNumberOfMeditationsDoneUseCase calls the one-shot
 * path and unwraps its Result.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.repository.UserProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetUserProgressMetaDataUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCaseDomain<UserProgressMetaData, UserProgressMetaDataEntity, GetUserProgressMetaDataUseCase.Params>(
    UserProgressMetaData::class, coroutineDispatcher, moshiConverter
) {

    data class Params(val uid: String) : BaseUseCase.Parameters()

    override suspend fun executeAsDomain(parameters: Params): Result<UserProgressMetaDataEntity> {
        return repo.getUserProgressMetaData(parameters.uid).orNoDocument("progress metadata")
    }

    /**
     * Calls observeUserProgressMetaData, a different repository method from the one-shot path,
     * then applies the same missing-document wrapping.
     */
    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<UserProgressMetaDataEntity>> {
        return repo.observeUserProgressMetaData(parameters.uid).orNoDocument("progress metadata")
    }

}
