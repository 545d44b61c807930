/*
 * Builds the domain user model from a user entity after running a callback that the caller
 * supplies. The callback runs first, so its side effect happens even if the mapping later fails.
 * Most fields are copied straight across. The keys of active are converted to journey types, and
 * the article cohort status is serialized and parsed back into its typed class. Any exception from
 * the callback or the mapping is logged and returned as a failed result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.UserModel
import javax.inject.Inject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class SetupNewUserUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<UserModel, SetupNewUserUseCase.Params>(coroutineDispatcher) {

    /**
     * The opt-in is needed because javaType is an experimental standard-library API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun execute(parameters: Params): Result<UserModel> = try {
        parameters.scheduleCreation()

        with(parameters.userEntity) {
            // If two raw keys of active map to the same journey type, mapKeys keeps the later
            // entry's value.
            val userModel = UserModel(
                active = active.mapKeys { JourneyTypeModel.getType(it.key) }.toMutableMap<JourneyTypeModel, String?>(),
                createdAtMs = createdAtMs,
                name = name,
                email = email,
                startDate = startDate.toDate(),
                id = id,
                uid = uid,
                userZoneId = userZoneId,
                utcOffset = utcOffset,
                // Round-trips the raw map through JSON to get the typed cohort status
                articleCohortStatus = MoshiConverter.getInstance().run {
                    // The raw value is written out with an Any adapter and then parsed as
                    // ArticleCohortStatus. If the parse yields null, a default ArticleCohortStatus
                    // is used instead.
                    convertFromJson(
                        moshi.adapter(Any::class.java).toJson(articleCohortStatus),
                        typeOf<ArticleCohortStatus>().javaType
                    ) as ArticleCohortStatus? ?: ArticleCohortStatus()
                }
            )
            Result.success(userModel)
        }
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    /**
     * The callback is invoked once per execute call, before any field is mapped.
     */
    data class Params(
        val userEntity: UserEntity,
        val scheduleCreation: () -> Unit
    ) : BaseUseCase.Parameters()
}
