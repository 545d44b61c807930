/*
 * Runs the remote referral observation for one uid and reports any exception from it on the
 * producer channel. Results reach the channel through the collectors inside observeReferralRemote,
 * which returns only after its snapshot flow ends.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

suspend fun fetchReferral(
    firebaseBase: FirebaseBaseRepository<*>,
    producerScope: ProducerScope<Result<ReferralEntity>>,
    returnType: Class<*>,
    uid: String,
) {
    Timber.d("Remote calls")

    // The try wraps the whole collection, so a throw after earlier snapshots were sent is still
    // logged and forwarded.
    val result = try {
        observeReferralRemote(firebaseBase, producerScope, returnType, uid)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed(exception)
    }

    // Only a failure is forwarded to the channel; the other results are built and dropped.
    when (result) {
        is Result.Success -> Result.Success(result.data)
        is Result.Failure -> result.exception.sendError(producerScope)
        is Result.Loading.FromNetwork -> Unit
        is Result.Loading.FromCache -> Unit
    }

}
