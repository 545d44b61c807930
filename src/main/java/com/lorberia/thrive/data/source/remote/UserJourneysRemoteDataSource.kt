/*
 * Serves the journeys a user follows from the Firestore collection named by collectionRef. It
 * implements UserJourneysRepo by handing each call to a helper function and wrapping the outcome
 * in Result. One-shot reads and writes are suspend functions. The observing methods return Flows
 * built by firebaseObserver, with equality filters on the uid and journeyId fields. collectionRef
 * and the lazily built parser are the state this class supplies to the FirebaseBaseRepository
 * side.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.mapResult
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.lorberia.thrive.data.source.remote.updateJourney as updateJourneyDocument
import com.lorberia.thrive.data.source.remote.updateJourneySectionRanks as updateJourneySectionRanksBatch

/**
 * The user's journeys in Firestore ("userJourneys"), one document per journey the user follows.
 */
class UserJourneysRemoteDataSource @Inject constructor() : UserJourneysRepo,
    FirebaseBaseRepository<UserJourneyEntity> {

    override val collectionRef: String = UserJourneysRepo.USER_JOURNEYS

    /**
     * Built on first access and then reused for the life of this instance.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserJourneyEntity> by lazy {
        UserJourneyParserFactory()
    }

    override suspend fun createUserJourney(userJourney: UserJourneyEntity): Result<Unit> =
        Result { createUserJourneyResult(userJourney) }

    override suspend fun getJourneyById(id: String): Result<UserJourneyEntity?> = firebaseGetById(id)

    override suspend fun getAllUserJourneys(remoteOnly: Boolean): Result<List<UserJourneyEntity>> =
        Result { firebaseGetAllResult(this, UserJourneyEntity::class.java, remoteOnly) }

    override suspend fun getAllUserJourneysByJourneyIds(
        journeyIds: List<String>,
        userId: String
    ): Result<List<UserJourneyEntity?>> =
        Result { getAllUserJourneysByJourneyIdsResult(this, UserJourneyEntity::class.java, false, userId, journeyIds) }

    override suspend fun updateJourneyWithMap(
        journeyId: String,
        uid: String,
        updates: Map<String, Any>
    ): Result<Unit> = Result { updateJourneyWithMapResult(this, uid, journeyId, updates) }

    override suspend fun addJourneyTask(
        journeyId: String,
        journeyDuration: Int,
        task: String,
        uid: String,
        lastCompletedOnOffset: Int,
        rankUpdate: Boolean,
        taskSectionRank: Int,
    ): Result<Unit> = Result {
        // The helper's parameter order differs from this method's: task and lastCompletedOnOffset
        // come first and journeyDuration comes last, so keep the positions matched when editing
        // either side.
        addJourneyTaskResult(task, lastCompletedOnOffset, uid, journeyId, rankUpdate, journeyDuration)
    }

    override suspend fun updateJourneySectionRanks(uid: String, journeyIdRankMap: Map<String, Long>): Result<Unit> =
        Result { updateJourneySectionRanksBatch(uid, journeyIdRankMap) }

    override fun getUserJourneyByJourneyId(journeyId: String, uid: String): Flow<Result<UserJourneyEntity>> = flow {
        emit(Result.loading())
        // The flow emits a loading value and then exactly one outcome, so collectors see two
        // values before it completes. Inside flow the bare this is the collector, so the data
        // source is named with a qualified this.
        emit(Result { queryUserJourneyByJourneyId(this@UserJourneysRemoteDataSource, UserJourneyEntity::class.java, false, uid, journeyId) })
    }

    override fun getAllUserJourneysWithFlow(uid: String): Flow<Result<List<UserJourneyEntity>>> =
        firebaseObserver<List<UserJourneyEntity>, UserJourneyEntity>(UserJourneyEntity::class.java) {
            whereEqualTo("uid", uid)
        }

    override fun observeUserJourneyByJourneyId(journeyId: String, uid: String): Flow<Result<UserJourneyEntity?>> =
        firebaseObserver<List<UserJourneyEntity>, UserJourneyEntity>(UserJourneyEntity::class.java) {
            // Both filters must match. When several documents match, only the first is kept, and
            // an empty list becomes null.
            whereEqualTo("uid", uid).whereEqualTo("journeyId", journeyId)
        }.mapResult { it.firstOrNull() }

    /**
     * The aliased imports give the top-level helpers other names, because an unqualified
     * updateJourney(userJourney) here would resolve to this member and call itself.
     */
    override suspend fun updateJourney(userJourney: UserJourneyEntity): Result<Unit> =
        Result { updateJourneyDocument(userJourney) }

    /**
     * As a member extension, this can only be called where both this data source and a Transaction
     * are in scope as receivers.
     */
    override suspend fun Transaction.migrateToMeditationJourneys(
        userJourneys: List<UserJourneyEntity>,
    ): Result<Transaction> = Result { runMigrateToMeditationJourneysTransaction(this, userJourneys) }
}
