/*
 * Runs the day-progress listener on the IO dispatcher by handing every argument to
 * UserDayProgressObserverBlock, which sends results and errors into the given producer scope.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class UserDayProgressChannelBlock(

    private val repository: FirebaseBaseRepository<*>,
    val entityClass: Class<*>,
    val query: QuerySnapshot,
    val offset: Long,

    ) {

    suspend fun run(scope: ProducerScope<Result<UserProgressEntity>>) {

        // run returns only when the observer's run does, and the blocking channel sends in its
        // collectors occupy an IO thread rather than the caller's.
        withContext(Dispatchers.IO) {

            UserDayProgressObserverBlock(

                repository,
                scope,
                entityClass,
                query,
                offset,

            ).run()
        }

    }

}
