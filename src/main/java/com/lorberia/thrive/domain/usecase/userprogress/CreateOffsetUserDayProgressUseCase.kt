/*
 * Sets the given progress entity's id to the task id and has the repository create an offset
 * document for that user. The repository's Result is returned as is. Work runs through
 * SuspendUseCase with the injected IO dispatcher.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.domain.repository.UserProgressRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class CreateOffsetUserDayProgressUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<UserProgressEntity, CreateOffsetUserDayProgressUseCase.Params>
        (coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<UserProgressEntity> {
        // This changes the caller's entity in place before the write, so the caller's object holds
        // taskId afterwards.
        parameters.userProgressEntity.id = parameters.taskId
        return repo.createOffsetDocument(uid = parameters.uid,
            userProgressEntity = parameters.userProgressEntity)
    }

    data class Params(
        val uid: String,
        val userProgressEntity: UserProgressEntity,
        val taskId: String
    ) : BaseUseCase.Parameters()
}
