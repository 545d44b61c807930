/*
 * Saves an alarm by converting the incoming AlarmModel into an AlarmEntity, checking through
 * GetAlarmUseCase whether that user already has a stored alarm, and then either updating or
 * creating the record in AlarmRepo. The lookup must finish before the write, because its outcome
 * picks which repository call runs.
 */
package com.lorberia.thrive.domain.usecase.alarm

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.toResultWithData
import com.lorberia.thrive.domain.model.alarm.AlarmModel
import com.lorberia.thrive.domain.repository.AlarmRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetAlarmUseCase @Inject constructor(
    private val repo: AlarmRepo,
    private val moshiConverter: MoshiConverter,
    private val getAlarmUseCase: GetAlarmUseCase,
    @IoDispatcher
    coroutineDispatcher: CoroutineDispatcher,
) :
    SuspendUseCase<Unit, SetAlarmUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        val alarmEntity: AlarmEntity = moshiConverter.convertToObj(parameters.alarmModel, AlarmEntity::class)

        // The model's uid is used as the user id for the lookup, and a null from toResultWithData
        // sends the write to creation.
        var existingModel =
            getAlarmUseCase(GetAlarmUseCase.Params(parameters.alarmModel.uid)).toResultWithData<AlarmModel>()

        // Update the stored alarm if the user already has one, otherwise create it
        return if (existingModel != null) {
            repo.updateUserAlarm(alarmEntity.uid, alarmEntity)
        } else {
            repo.createUserAlarm(entity = alarmEntity)
        }
    }

    data class Params(val alarmModel: AlarmModel) : BaseUseCase.Parameters()


}
