/*
 * Listens to the same uid-filtered query as collectUserJourneys, but it hands snapshots to the
 * secondary collectors. The network check and the collection both sit inside a try. Any exception
 * from them is logged and sent to the channel instead of being thrown to the caller.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

suspend fun FirebaseBaseRepository<*>.observeUserJourneys(
    channel: ProducerScope<Result<List<UserJourneyEntity>>>,
    entityClass: Class<*>,
    uid: String,
) {

    Timber.d("Remote calls")

    // The try produces only two results: success when collection ends normally, or failed when
    // either the network check or the flow throws.
    val result: Result<Unit> = try {
        runNetworkCheck()
        when {
            Iterable::class.java.isAssignableFrom(List::class.java) -> {
                firebaseCollection.whereEqualTo("uid", uid)
                    .snapshotFlow()
                    .collect(UserJourneysSecondaryCollector(channel, entityClass))
            }
            else -> {
                firebaseCollection.whereEqualTo("uid", uid)
                    .snapshotFlow()
                    .collect(UserJourneysSecondaryFallbackCollector(channel, entityClass))
            }
        }
        Result.success(Unit)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed(exception)
    }

    // Only the Failure branch has an effect, which is to forward the exception through sendError.
    // The try never yields a Loading case.
    when (result) {
        is Result.Success -> Result.Success(result.data)
        is Result.Failure -> result.exception.sendError(channel)
        is Result.Loading.FromNetwork -> Unit
        is Result.Loading.FromCache -> Unit
    }

}
