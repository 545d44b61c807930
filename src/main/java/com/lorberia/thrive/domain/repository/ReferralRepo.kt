/*
 * Declares referral operations keyed by uid: a suspending setup, a Flow that emits a Result
 * holding a nullable ReferralEntity, and suspending receiver and sender creators that return the
 * stored ReferralStatus wrapped in Result.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import kotlinx.coroutines.flow.Flow

interface ReferralRepo : BaseRepo {
    suspend fun setUpReferral(uid: String)
    fun observeReferral(uid: String): Flow<Result<ReferralEntity?>>
    suspend fun createReceiverReferral(
        uid: String, referralStatus: ReferralStatus
    ): Result<ReferralStatus>

    suspend fun createSenderReferral(
        uid: String, referralStatus: ReferralStatus
    ): Result<ReferralStatus>
}
