/*
 * Converts a domain UserModel into a UserEntity, saves it through the user repository and returns
 * the result wrapped in Result. Most fields are copied across directly. The active-journey map,
 * the start date and the two cohort-status fields are reshaped into the forms the entity stores.
 * The repository result is then passed through orNoDocument with the label "user".
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.data.orNoDocument
import com.google.firebase.Timestamp
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateUserUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<UserEntity, UpdateUserUseCase.Params>(coroutineDispatcher) {

    data class Params(val userModel: UserModel) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<UserEntity> {
        val userEntity = with(parameters.userModel) {
            UserEntity(
                active = active.mapNotNull {
                    when (it.key) {
                        is JourneyTypeModel.ARTICLE -> (it.key as JourneyTypeModel.ARTICLE).type
                        is JourneyTypeModel.PrimaryHabitJourney -> {
                            // The habit journey key is stored as its type ("PRIMARY_HABIT_" and the
                            // subType), so two journeys with different subtypes stay distinct.
                            val key: JourneyTypeModel.PrimaryHabitJourney = it.key as JourneyTypeModel.PrimaryHabitJourney
                            key.type
                        }

                        else -> return@mapNotNull null
                    } to (it.value ?: return@mapNotNull null)
                }.toMap(HashMap<String, String>()),
                createdAtMs = createdAtMs,
                darkModeStatus = darkModeStatus,
                name = name,
                email = email,
                startDate = Timestamp(startDate),
                id = id,
                uid = uid,
                userZoneId = userZoneId,
                utcOffset = utcOffset,
                updatedAtMs = updatedAtMs,
                userPreferences = userPreferences,
                userMeditationPrefTime = userMeditationPrefTime,
                subscriber = subscriber,
                selectedGoals = selectedGoals,
                customAnchors = customAnchors,
                customLocations = customLocations,
                articleCohortStatus = MoshiConverter.instance.convertFromJson<Map<String, Any>>(
                    MoshiConverter.instance.convertToJson(
                        articleCohortStatus
                    )
                ),
                meditationCohortStatus = MoshiConverter.instance.convertFromJson<Map<String, Any>>(
                    MoshiConverter.instance.convertToJson(
                        meditationCohortStatus
                    )
                )
            )
        }
        return userRepo.updateUser(userEntity).orNoDocument("user")
    }
}
