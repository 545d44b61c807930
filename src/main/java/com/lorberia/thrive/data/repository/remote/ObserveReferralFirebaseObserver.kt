/*
 * Lets a referral producer start fetchReferral with itself as the output channel. The work runs on
 * the IO dispatcher, and the call suspends until fetchReferral returns, after the snapshot flow
 * completes or fails.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

suspend fun ProducerScope<Result<ReferralEntity>>.firebaseObserve(
    firebaseBase: FirebaseBaseRepository<*>,
    returnType: Class<*>,
    uid: String,
) = withContext(Dispatchers.IO) {
    fetchReferral(
        firebaseBase,
        this@firebaseObserve,
        returnType,
        uid
    )
}
