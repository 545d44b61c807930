/*
 * Saves a map of preferences for a user after loading that user's record from the repository, and
 * when the call comes from onboarding it first sets the user's maximum meditation points to the
 * cohort default. The state of the loaded result decides the path. A success continues to the
 * writes, while failure and loading states are returned again as results of the Unit type.
 * Exceptions raised inside the branch, such as a missing document or a null id, become a failed
 * result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.MeditationCohortUtils
import com.lorberia.thrive.domain.repository.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetUserPreferencesUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SetUserPreferencesUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        // This lookup sits outside the try, so an exception thrown by it reaches the caller
        // instead of becoming a failed result.
        val userResult = userRepo.getUser(parameters.uid, false)
            .firstSuccessOrFailure()
        return try {
            when (userResult) {
                is Result.Success -> {
                    // A success that carries null data counts as a missing user, and the catch
                    // below turns it into a failed result.
                    val userEntity = userResult.data ?: throw AtomException.NoDocumentFound("user ${parameters.uid}")
                    if(parameters.isFromOnboarding) {
                        // This runs before the preference write, so if it throws, the preferences
                        // are not saved.
                        userRepo.setMaxMedPoint(
                            userEntity.uid,
                            requireNotNull(userEntity.id),
                            maxMedPoints = MeditationCohortUtils.defaultMedMaxPoints
                        )
                    }
                    // The write's own result becomes the use case's result, and a null id throws
                    // here and ends up caught below.
                    userRepo.setUserPreference(parameters.userPreferences, requireNotNull(userEntity.id))
                }
                is Result.Failure -> Result.Failure(userResult.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(userResult.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    data class Params(
        val userPreferences: Map<String, String>,
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val isFromOnboarding: Boolean = false
    ) : BaseUseCase.Parameters()
}
