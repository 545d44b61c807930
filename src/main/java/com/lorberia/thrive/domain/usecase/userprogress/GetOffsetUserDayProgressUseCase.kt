/*
 * Loads the day progress section at a given offset for a user from UserProgressRepo, either once
 * or as a flow. Both paths wrap the repository output with orNoDocument labelled with that offset,
 * so a missing section for offset 7 is tagged "day progress 7". The base class receives
 * UserProgressModel::class and the Moshi converter together with the IO dispatcher.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetOffsetUserDayProgressUseCase @Inject constructor(
    private val repo: UserProgressRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCaseDomain<UserProgressModel, UserProgressEntity, GetOffsetUserDayProgressUseCase.Params>(
        UserProgressModel::class, coroutineDispatcher, moshiConverter
    ) {

    data class Params(val uid: String, val offset: Long) : BaseUseCase.Parameters()

    override suspend fun executeAsDomain(parameters: Params): Result<UserProgressEntity> {
        /**
         * The one-shot path reduces the repository flow to its first success or failure before the
         * missing-document label is applied.
         */
        return repo.getUserDayProgressSectionByOffset(parameters.uid, parameters.offset).firstSuccessOrFailure(true)
            .orNoDocument("day progress ${parameters.offset}")
    }

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<UserProgressEntity>> {
        // The flow path keeps every emission of the repository flow rather than stopping at the
        // first.
        return repo.getUserDayProgressSectionByOffset(parameters.uid, parameters.offset)
            .orNoDocument("day progress ${parameters.offset}")
    }
}
