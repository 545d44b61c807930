/*
 * Creates a user progress metadata record whose id is taken from a caller-supplied document id,
 * then hands the entity to the repository and returns the repository's Result unchanged. The
 * injected IO dispatcher is passed on to the SuspendUseCase base.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.domain.repository.UserProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CreateUserProgressMetaDataUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<UserProgressMetaDataEntity, CreateUserProgressMetaDataUseCase.Params>(
        coroutineDispatcher
    ) {

    data class Params(val documentId: String, val userProgressMetaDataEntity: UserProgressMetaDataEntity) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<UserProgressMetaDataEntity> {
        /**
         * The id is written into the caller's own entity object, so that same instance carries the
         * document id after the call.
         */
        parameters.userProgressMetaDataEntity.id = parameters.documentId
        return repo.createUserProgress(parameters.userProgressMetaDataEntity)
    }
}
