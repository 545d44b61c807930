/*
 * Stores a new onboarding progress value through OnBoardingUserProgressRepository and returns the
 * repository's Result<Int> unchanged.
 */
package com.lorberia.thrive.domain.usecase.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class UpdateOnBoardingUserProgressUseCase @Inject constructor(
    private val onBoardingUserProgressRepository: OnBoardingUserProgressRepository
) : UseCase<Int, UpdateOnBoardingUserProgressUseCase.Params>() {

    /**
     * The Int from Params goes to update through the named argument entity, with no bounds check
     * here, so any value, including negatives, reaches the repository.
     */
    override fun execute(parameters: Params): Result<Int> {
        return onBoardingUserProgressRepository.update(
            entity = parameters.entity
        )
    }

    data class Params(val entity: Int) : BaseUseCase.Parameters()
}
