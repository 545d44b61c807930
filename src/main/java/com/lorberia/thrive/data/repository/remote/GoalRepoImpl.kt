/*
 * Loads the goals of one type from the "goals" Firestore collection and returns them as a Result.
 * The call runs a network check, a server-only query and list parsing, and turns any exception
 * into a failed Result.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.game.GoalEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.GoalRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.GoalType
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class GoalRepoImpl @Inject constructor() : GoalRepo, FirebaseBaseRepository<GoalEntity> {

    override val firebaseResponseParser by lazy { FirebaseResponseParser(GoalEntity::class.java) }

    override val collectionRef = "goals"

    override suspend fun getGoalByType(goalType: GoalType): Result<List<GoalEntity>> {
        Timber.d("Remote calls")
        // Any exception from the check, the query or the parsing lands in the catch below, so
        // callers always get a Result.
        return try {
            runNetworkCheck()
            // Source.SERVER skips Firestore's local cache, so the query fails rather than
            // returning cached goals when the server can't be reached.
            val snapshot = firebaseCollection.whereEqualTo("type", goalType)
                .get(Source.SERVER).await()
            val data: List<GoalEntity> =
                FirebaseResponseParserDeprecated.parseList(snapshot, GoalEntity::class.java) as List<GoalEntity>
            Result.success(data)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

}
