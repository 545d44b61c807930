/*
 * Streams a user's referral record as results and also offers a one-shot suspend result. Both
 * paths apply the same filter to the sent entries, because the one-shot path reads from the flow
 * path.
 */
package com.lorberia.thrive.domain.usecase.referral

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.mapResult
import com.lorberia.thrive.domain.model.referral.ReferralModel
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.repository.ReferralRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.firstSuccessOrFailure

class ObserveReferralUseCase @Inject constructor(
    private val repo: ReferralRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) :
    SuspendUseCaseDomain<ReferralModel, ReferralEntity, ObserveReferralUseCase.Params>(
        ReferralModel::class, dispatcher, moshiConverter
    ) {
    /**
     * The uid default is read from CurrentUserIdProvider each time Params is built without an
     * argument, not once per use case instance.
     */
    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId()
    ) : BaseUseCase.Parameters()

    override suspend fun executeAsDomain(parameters: Params): Result<ReferralEntity> {
        /**
         * Reusing the flow keeps the filtering in one place, so both paths return the same entity.
         */
        return executeAsDomainWithFlow(parameters).firstSuccessOrFailure(false)
    }

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<ReferralEntity>> {
        // Drop sent referrals whose sender status has expired
        return repo.observeReferral(parameters.uid).orNoDocument("referral").mapResult { entity ->
            entity.copy(
                sentStatus = entity.sentStatus.filter {
                    // This compares strings, so only an exact match to the constant name such as
                    // "EXPIRED" is dropped; "expired" would be kept.
                    it.senderStatus != ReferralStatus.Status.EXPIRED.name
                }
            )
        }
    }
}
