/*
 * Queries the referral collection for at most one document whose uid field equals the given uid
 * and collects its snapshot flow into the producer channel. The collector is chosen by whether
 * ReferralEntity implements Iterable.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.referral.ReferralEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

suspend fun observeReferralRemote(firebaseBase: FirebaseBaseRepository<*>,
                                  producerScope: ProducerScope<Result<ReferralEntity>>,
                                  returnType: Class<*>,
                                  uid: String
): Result<Unit> {
    // If this throws, no query is made and the exception reaches fetchReferral's catch.
    firebaseBase.runNetworkCheck()
    // This depends only on the ReferralEntity class, not on returnType or the data, so every call
    // takes the same branch.
    if (Iterable::class.java.isAssignableFrom(ReferralEntity::class.java)) {
        firebaseBase.firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1L)
            .snapshotFlow()
            .collect(ObserveReferralListCollector(returnType, producerScope))
    } else {
        firebaseBase.firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1L)
            .snapshotFlow()
            .collect(ObserveReferralItemCollector(returnType, producerScope))
    }
    // Reached only after the snapshot flow completes. The data itself goes through the channel,
    // not this return value.
    return Result.success(Unit)
}
