/*
 * Loads the rewards tied to the single reference id "unguided_meditation" and adds them to the
 * view model's rewards collection. A no-internet failure goes to
 * ThriveApplication.handleException, and only a non-null result from dataOrNull is added.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.rewards.GetRewardsByReferenceIdsUseCase

/**
 * addAll puts the fetched rewards on top of whatever rewards already holds, because nothing clears
 * it first.
 */
suspend fun UnguidedMeditationViewModel.fetchRewards() {
        (getRewardsByReferenceIdsUseCase(
            GetRewardsByReferenceIdsUseCase.Params(referenceIds = listOf("unguided_meditation"))
        )).also { result -> when (result) {
            is Result.Failure -> {
                when (result.exception) {
                    // Only the no-internet case is reported, and other failures are passed over
                    // without notice.
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                    else -> {
                        result.exception
                    }
                }
            }
            is Result.Loading -> {
                // no-op
            }
            is Result.Success -> {
                // no-op
            }
        } }.dataOrNull()?.let { rewards.addAll(it) }
    }
