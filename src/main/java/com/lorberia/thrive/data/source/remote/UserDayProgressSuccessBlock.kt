/*
 * Starts the offset-filtered listener on the userDayProgress subcollection of the first document
 * in a query snapshot, using UserDayProgressListCollector when UserProgressEntity implements
 * Iterable and UserDayProgressSingleCollector otherwise, both writing into the producer scope.
 * Nothing is caught here, so errors from the network check, from an empty snapshot or from
 * collection propagate to the caller.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

class UserDayProgressSuccessBlock(

    private val repository: FirebaseBaseRepository<*>,
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    private val entityClass: Class<*>,
    val query: QuerySnapshot,
    val offset: Long,

    ) {

    suspend fun run(): Result.Success<Unit> {

        // If this throws, no listener is registered, because the query is built only afterwards.
        repository.runNetworkCheck()

        if (Iterable::class.java.isAssignableFrom(UserProgressEntity::class.java)) {
            repository.firebaseCollection
            query.documents[0]

                .reference.collection("userDayProgress")
                .whereEqualTo("offset", offset)

                .snapshotFlow()
                .collect(
                    collector = UserDayProgressListCollector(
                        scope,
                        entityClass
                    )
                )
        } else {
            repository.firebaseCollection
            query.documents[0]

                .reference.collection("userDayProgress")
                .whereEqualTo("offset", offset)

                .snapshotFlow()
                .collect(
                    collector = UserDayProgressSingleCollector(
                        scope,
                        entityClass
                    )
                )
        }

        // Reached only after collect returns normally, and the success value carries no data.
        return Result.success(Unit)
    }

}
