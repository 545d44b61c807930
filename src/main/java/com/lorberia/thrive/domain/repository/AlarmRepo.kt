/*
 * Declares a per-user alarm contract: a Flow that streams one user's AlarmEntity, and suspend
 * create and update calls that report success or failure through Result.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import kotlinx.coroutines.flow.Flow

interface AlarmRepo : BaseRepo {
    companion object {
        const val FIELD_TIME_HOURS = "timeHours"
        const val FIELD_TIME_MINUTES = "timeMinutes"
        const val FIELD_IS_ALARM_ACTIVE = "alarmActive"
        const val FIELD_UID = "uid"
    }

    fun getUserAlarm(userId: String): Flow<Result<AlarmEntity>>

    /**
     * Update takes the user ID separately from the entity, while create takes only the entity.
     */
    suspend fun updateUserAlarm(userId: String, entity: AlarmEntity): Result<Unit>
    suspend fun createUserAlarm(entity: AlarmEntity): Result<Unit>
}
