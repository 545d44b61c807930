/*
 * Saves the user's selected goals through UserRepo and reduces the outcome to Result<Unit>. Any
 * exception thrown by the update or by the check on its result is logged and returned as a
 * failure, so execute reports errors as values instead of throwing.
 */
package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.repository.UserRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import timber.log.Timber

class UpdateGoalsCollectionUseCase @Inject constructor(
    private val userRepo: UserRepo,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateGoalsCollectionUseCase.Params>(coroutineDispatcher) {

    @SuppressLint("Range")
    override suspend fun execute(parameters: Params): Result<Unit> = try {
        val result = userRepo.updateSelectedGoals(
            uid = parameters.uid,
            selectedGoals = parameters.selectedGoals
        )
        // The returned data is discarded; the call is here for its check on result, and anything
        // it throws lands in the catch below.
        result.requireData()
        Result.success(Unit)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed(exception)
    }
    /**
     * The selectedGoals list is passed unchanged to the repository together with uid.
     */
    data class Params(
        val uid: String,
        val selectedGoals: List<String>
    ) : BaseUseCase.Parameters()
}
