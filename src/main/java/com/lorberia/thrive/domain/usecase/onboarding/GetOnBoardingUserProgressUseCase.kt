/*
 * Reads the user's onboarding progress as an Int from OnBoardingUserProgressRepository and passes
 * that Result straight back.
 */
package com.lorberia.thrive.domain.usecase.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class GetOnBoardingUserProgressUseCase @Inject constructor(
    private val onBoardingUserProgressRepository: OnBoardingUserProgressRepository
) : UseCase<Int, BaseUseCase.Parameters>() {

    /**
     * The parameters are never read, so any BaseUseCase.Parameters instance works.
     */
    override fun execute(parameters: BaseUseCase.Parameters): Result<Int> {
        return onBoardingUserProgressRepository.getUserProgress()
    }
}
