package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.microsoft.clarity.i3.e
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

suspend fun fetchReferral(
    firebaseBase: FirebaseBaseRepository,
    producerScope: ProducerScope<Result<ReferralEntity>>,
    returnType: Class<*>,
    uid: String,
) {
    Timber.Forest.a("Remote calls")

    // Any exception from the network check or the snapshot collection is logged and turned into a
    // failed result, so it never escapes to the producer.
    val result = try {
        observeReferralRemote(firebaseBase, producerScope, returnType, uid)
    } catch (exception: Exception) {
        Timber.Forest.b(exception)
        Result.failed(exception)
    }

    // Only a failure is forwarded to the channel; the other results are built and dropped.
    when (result) {
        is Result.Success -> Result.Success(result.data)
        is Result.Failure -> e.A(result.exception, producerScope)
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }

}
