/*
 * Reads a user's alarm from AlarmRepo, either as a single result or as a live flow of results,
 * both keyed by the user id in Params. The base class receives AlarmModel's class, the dispatcher
 * and the converter, while both methods here return AlarmEntity results.
 */
package com.lorberia.thrive.domain.usecase.alarm

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.firstSuccessOrFailureFromFirebase
import com.lorberia.thrive.domain.model.alarm.AlarmModel
import com.lorberia.thrive.domain.repository.AlarmRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetAlarmUseCase @Inject constructor(
    private val repo: AlarmRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) :
    SuspendUseCaseDomain<AlarmModel, AlarmEntity, GetAlarmUseCase.Params>(
        AlarmModel::class,
        coroutineDispatcher,
        moshiConverter,
    ) {

    /**
     * Reduces the repository flow to one Result by taking its first success or failure, so callers
     * get one answer instead of a stream.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<AlarmEntity> =
        repo.getUserAlarm(userId = parameters.userId)
            .firstSuccessOrFailureFromFirebase(true)

    /**
     * Returns the repository flow unchanged, so every emission reaches the caller.
     */
    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<AlarmEntity>> =
        repo.getUserAlarm(userId = parameters.userId)

    data class Params(val userId: String) : BaseUseCase.Parameters()

}
