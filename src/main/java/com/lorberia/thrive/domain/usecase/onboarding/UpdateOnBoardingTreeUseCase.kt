/*
 * Updates an existing onboarding tree through OnBoardingTreeRepository and passes the outcome
 * through orNoDocument with the label "onboarding tree" to yield a Result<Tree>, the same pattern
 * the create use case follows.
 */
package com.lorberia.thrive.domain.usecase.onboarding

import com.lorberia.thrive.data.orNoDocument
import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.UseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.OnBoardingTreeRepository
import com.lorberia.thrive.models.forest.Tree
import javax.inject.Inject

@StabilityInferred(parameters = 8)
class UpdateOnBoardingTreeUseCase @Inject constructor(
    private val onBoardingTreeRepository: OnBoardingTreeRepository
) : UseCase<Tree, UpdateOnBoardingTreeUseCase.Params>() {

    override fun execute(parameters: Params): Result<Tree> {
        // A null entity is not rejected here; it is handed to the repository's update as is.
        return onBoardingTreeRepository.update(parameters.entity).orNoDocument("onboarding tree")
    }

    data class Params(val entity: Tree?) : BaseUseCase.Parameters()
}
