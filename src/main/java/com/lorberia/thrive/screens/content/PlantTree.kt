/*
 * Records that the user planted a tree in the current quest by sending forest params to
 * updateAndGetForestInfoUseCase. Whether any tree was planted before comes from the
 * shared-preferences first-tree flag. A no-internet failure goes to
 * ThriveApplication.handleException, and the returned forest info is not kept.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.store.SharedPrefManager

suspend fun UnguidedMeditationViewModel.plantTree() {
        val forestParams = UpdateAndGetForestInfoUseCase.Params(
            hasUserPlantedTreeInCurrentQuest = true, 
            hasAnyTreeBeenPlanted = !SharedPrefManager.getInstance().isFirstTree()
        )
        when (val result = updateAndGetForestInfoUseCase(forestParams)) {
            is Result.Failure -> {
                when (result.exception) {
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
        }.dataOrNull()
    }
