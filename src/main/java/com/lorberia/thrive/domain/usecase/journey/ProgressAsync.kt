/*
 * When a restart is requested, this fetches the user's day progress at the today offset, drops the
 * tasks that belong to the two journeys being switched, and writes the trimmed progress back
 * through the progress repository. The filtered copy is serialized with Moshi and parsed back into
 * a UserProgressEntity before it is saved. If shouldRestart is false or the fetch yields no data,
 * nothing is written.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun JourneySwitchUseCase.progressAsync(shouldRestart: Boolean, parameters: JourneySwitchUseCase.Params) {
    if (shouldRestart) {
        val response = getOffsetUserDayProgressUseCase
            .invoke(
                GetOffsetUserDayProgressUseCase.Params(
                    uid = parameters.uid,
                    offset = parameters.mTodayOffset.toLong()
                )
            )
        // Only a missing connection is reported; other failures are ignored
        if (response is Result.Failure && response.exception == AtomException.NoInternetException) {
            ThriveApplication.onNoInternet(AtomException.NoInternetException)
        }
        val result = response.dataOrNull()
        if (result != null) {
            // A task is removed when its journeyId matches either journey id, ignoring case; for
            // example, "ABC" matches "abc".
            val newTasks = result.tasks.filterNot { (_, taskModel) ->
                taskModel.journeyId.equals(parameters.articleJourneyId, ignoreCase = true) ||
                        taskModel.journeyId.equals(parameters.meditationJourneyId, ignoreCase = true)
            }
            val updatedResult = result.copy(tasks = newTasks)
            val converter = MoshiConverter.getInstance()
            val type: Type = typeOf<UserProgressEntity>().javaType
            // This converts the filtered result to JSON and back into a UserProgressEntity for the
            // update call.
            val json = converter.moshi.adapter(Any::class.java).toJson(updatedResult)
            converter.convertFromJson<UserProgressEntity>(json, type)
                .let {
                    // The outcome of the save is discarded, so a failed update is not reported to
                    // the caller.
                    progressRepository.updateOffsetDayProgress(
                        uid = parameters.uid,
                        offset = parameters.mTodayOffset,
                        userProgressEntity = it
                    ).dataOrNull()
                }
        }
    }
}
