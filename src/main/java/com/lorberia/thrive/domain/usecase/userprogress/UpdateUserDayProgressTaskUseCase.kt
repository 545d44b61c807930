/*
 * Turns a task's domain model into its storage entity and stores it as the user's day progress at
 * the given offset, returning the repository's outcome as the use case result.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.store.SharedPrefManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserDayProgressTaskUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCaseDomain<UserProgressTaskModel, UserProgressTaskEntity, UpdateUserDayProgressTaskUseCase.Params>(
    UserProgressTaskModel::class,
    coroutineDispatcher, moshiConverter
) {

    /**
     * The model is converted before the write so the repository only ever receives an entity. The
     * write's Result is then passed through orNoDocument labelled "day progress task".
     */
    override suspend fun executeAsDomain(parameters: Params): Result<UserProgressTaskEntity> {
        val entity = moshiConverter.convertToObj(
            parameters.userProgressTaskModel,
            UserProgressTaskEntity::class
        )
        return repo.updateUserDayProgress(
            parameters.uid, parameters.offset, entity
        ).orNoDocument("day progress task")
    }

    /**
     * uid and offset select the day progress to write, and userProgressTaskModel supplies the task
     * content that gets converted.
     */
    data class Params(
        val uid: String,
        val offset: Int,
        val fieldPath: String,
        val userProgressTaskModel: UserProgressTaskModel
    ) : BaseUseCase.Parameters()
}
