/*
 * Sets up referrals for one user and wraps the outcome in a Result: a return from the repository
 * becomes success, and an exception is logged and returned as failed.
 */
package com.lorberia.thrive.domain.usecase.referral

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ReferralRepo
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject
import com.lorberia.thrive.CurrentUserIdProvider

class SetupReferralUseCase @Inject constructor(
    private val repo: ReferralRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, SetupReferralUseCase.Params>(dispatcher) {

    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId()
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            Result.success(repo.setUpReferral(parameters.uid))
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
