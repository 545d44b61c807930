/*
 * Creates an onboarding tree through OnBoardingTreeRepository and passes the repository's outcome
 * through orNoDocument with the label "onboarding tree" to yield a Result<Tree> for the caller.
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
class CreateOnBoardingTreeUseCase @Inject constructor(
    private val onBoardingTreeRepository: OnBoardingTreeRepository
) : UseCase<Tree, CreateOnBoardingTreeUseCase.Params>() {
    override fun execute(parameters: Params): Result<Tree> {
        // The entity is nullable and is not checked here, so a null tree reaches the repository's
        // create unchanged.
        return onBoardingTreeRepository.create(parameters.entity).orNoDocument("onboarding tree")
    }

    data class Params(val entity: Tree?) : BaseUseCase.Parameters()
}
