/*
 * Loads all onboarding trees from OnBoardingTreeRepository.get() and returns that
 * Result<List<Tree>> unchanged, with no filtering or sorting applied here.
 */
package com.lorberia.thrive.domain.usecase.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.OnBoardingTreeRepository
import com.lorberia.thrive.models.forest.Tree
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class GetOnBoardingTreeUseCase @Inject constructor(
    private val onBoardingTreeRepository: OnBoardingTreeRepository
) : UseCase<List<Tree>, BaseUseCase.Parameters>() {
    /**
     * The parameters argument is not read, so every call performs the same full load.
     */
    override fun execute(parameters: BaseUseCase.Parameters): Result<List<Tree>> {
        return onBoardingTreeRepository.get()
    }
}
