/*
 * Loads the onboarding configuration data from OnBoardingConfigRepository and returns its Result
 * unchanged; no identifier is passed to the repository.
 */
package com.lorberia.thrive.domain.usecase.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.OnBoardingConfigRepository
import com.lorberia.thrive.models.onboarding.OnBoardingData
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class GetOnBoardingDataByIDUseCase @Inject constructor(
    private val onBoardingConfigRepository: OnBoardingConfigRepository
) : UseCase<OnBoardingData, BaseUseCase.Parameters>() {
    /**
     * The parameters are never read; the result comes solely from getOnboarding(), whatever
     * Parameters instance is supplied.
     */
    override fun execute(parameters: BaseUseCase.Parameters): Result<OnBoardingData> {
        return onBoardingConfigRepository.getOnboarding()
    }
}
