/*
 * Listens to the userDayProgress subcollection of the first document in a query snapshot, filtered
 * to one offset, and feeds each snapshot to a collector that writes Result values into a producer
 * scope. The collector is UserDayProgressSnapshotCollector when UserProgressEntity implements
 * Iterable, otherwise UserDayProgressResultCollector. Exceptions from the network check, the query
 * setup or the collection are logged and forwarded through sendError instead of escaping run.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

class UserDayProgressObserverBlock(

    private val repository: FirebaseBaseRepository<*>,
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    val entityClass: Class<*>,
    val query: QuerySnapshot,
    val offset: Long,

    ) {

    suspend fun run() {

        /*
        Remote calls
         */

        Timber.d("Remote calls")
        // response becomes a success only after collect returns normally; until then run stays
        // suspended inside the listener.
        val response = try {

            repository.runNetworkCheck()

            if (Iterable::class.java.isAssignableFrom(UserProgressEntity::class.java)) {
                repository.firebaseCollection
                // documents[0] throws when the query snapshot is empty, and the catch below turns
                // that into a failure sent to the scope.
                query.documents[0]

                    .reference.collection("userDayProgress")
                    .whereEqualTo("offset", offset)

                    .snapshotFlow()
                    .collect(
                        collector = UserDayProgressSnapshotCollector(
                            scope,
                            entityClass
                        )
                    )
            } else {
                // is single document
                repository.firebaseCollection
                query.documents[0]

                    .reference.collection("userDayProgress")
                    .whereEqualTo("offset", offset)

                    .snapshotFlow()
                    .collect(
                        collector = UserDayProgressResultCollector(
                            scope,
                            entityClass
                        )
                    )
            }

            Result.success(Unit)

        } catch (error: Exception) {
            Timber.e(error)
            Result.failed(error)
        }

        // Only a failure reaches the scope from here, passed to sendError with the same scope the
        // collectors write to.
        when (response) {

            is Result.Success -> Result.Success(response.data)

            is Result.Failure -> response.exception.sendError(scope)

            is Result.Loading.FromNetwork -> {
                Unit
            }

            is Result.Loading.FromCache -> {
                Unit
            }
        }
    }

}
