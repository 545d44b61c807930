/*
 * Opens a live Firestore query for one user's journey and feeds its snapshots, through a
 * collector, into the calling producer scope. The work runs on the IO dispatcher. A network check
 * comes first; the query is then built and collected until the snapshot flow ends. Any exception
 * along the way is logged and sent into the scope as an error.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

import timber.log.Timber
import com.lorberia.thrive.data.sendError
import com.lorberia.thrive.screens.home.JourneyCollector

suspend fun ProducerScope<Result<UserJourneyEntity>>.observeFirebase(
    repository: FirebaseBaseRepository<*>, entityClazz: Class<*>, uid: String, journeyId: String
) {
    withContext(Dispatchers.IO) {
        Timber.d("Remote calls")
        val result = try {
            repository.runNetworkCheck()

            // This is true only when UserJourneyEntity itself implements Iterable, and it decides
            // which collector handles the snapshots.
            val useChunking: Boolean = Iterable::class.java.isAssignableFrom(UserJourneyEntity::class.java)

            val flow =
                if (useChunking) {
                    // Both branches build the same query: documents matching both uid and
                    // journeyId, at most one of them.
                    repository.firebaseCollection.whereEqualTo("uid", uid)
                        .whereEqualTo("journeyId", journeyId)
                        .limit(1).snapshotFlow()
                } else {
                    repository.firebaseCollection
                        .whereEqualTo("uid", uid)
                        .whereEqualTo("journeyId", journeyId)
                        .limit(1)
                        .snapshotFlow()
                }

            if (useChunking) {
                // Each collector receives this producer scope and entityClazz, so results are sent
                // into the scope from inside the collector.
                val collector = JourneyCollector(this@observeFirebase, entityClazz)
                flow.collect(collector)
            } else {
                val collector = JourneyListCollector(this@observeFirebase, entityClazz)
                flow.collect(collector)
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

        // Only a failure is handed on to the producer scope
        when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Failure -> result.exception.sendError(this@observeFirebase)
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
    }
}
