/*
 * Fetches one onboarding tree by its Int id from OnBoardingTreeRepository and returns the
 * repository's Result as is; its type allows a null tree, so a successful lookup may carry no
 * tree.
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
class GetOnBoardingTreeByIdUseCase @Inject constructor(
    private val onBoardingTreeRepository: OnBoardingTreeRepository
) : UseCase<Tree?, GetOnBoardingTreeByIdUseCase.Params>() {
    override fun execute(parameters: Params): Result<Tree?> {
        return onBoardingTreeRepository.getById(parameters.entity)
    }

    /**
     * The id is nullable and is passed through as is, so a null id reaches getById without any
     * check here.
     */
    data class Params(val entity: Int?) : BaseUseCase.Parameters()
}
