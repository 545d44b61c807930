/*
 * Creates a new referral on the sender's side. It stores a ReferralStatus with both sides PENDING,
 * the sender uid, the referral id and the creation time through the repository. Any exception from
 * building or storing the status is logged and returned as a failed Result instead of being
 * thrown.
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
import timber.log.Timber
import com.lorberia.thrive.CurrentUserIdProvider

class CreateSenderReferralUseCase @Inject constructor(
    private val repo: ReferralRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, CreateSenderReferralUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val status = ReferralStatus(
                senderStatus = ReferralStatus.Status.PENDING,
                receiverStatus = ReferralStatus.Status.PENDING,
                senderUid = parameters.uid,
                referralId = parameters.referralId,
                generatedAt = System.currentTimeMillis()
            ).apply {
                // id is assigned after construction rather than passed to the constructor, and is
                // given the same value as referralId.
                id = parameters.referralId
            }

            repo.createSenderReferral(parameters.uid, status)

            // The success value carries no data, and the value returned by createSenderReferral is
            // not inspected.
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val referralId: String
    ) : BaseUseCase.Parameters()
}
