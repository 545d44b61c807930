/*
 * Records that the current user received a referral. The given ReferralStatus is copied with
 * sender status RECEIVED, the receiving uid and the current time in milliseconds. The copy is then
 * stored through the repository, and the repository's Result is returned unchanged.
 */
package com.lorberia.thrive.domain.usecase.referral

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.repository.ReferralRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import com.lorberia.thrive.CurrentUserIdProvider

class CreateReceiverReferralUseCase @Inject constructor(
    private val repo: ReferralRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<ReferralStatus, CreateReceiverReferralUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<ReferralStatus> {
        val status = parameters.status
            .copy(
                senderStatus = ReferralStatus.Status.RECEIVED,
                receiverUid = parameters.uid,
                receivedAt = System.currentTimeMillis()
            )

        return repo.createReceiverReferral(parameters.uid, status)
    }

    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val status: ReferralStatus
    ) : BaseUseCase.Parameters()
}
