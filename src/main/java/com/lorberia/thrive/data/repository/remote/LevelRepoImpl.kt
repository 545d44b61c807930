/*
 * Fetches level records from a Firestore collection, either by exact level number or by the reward
 * quantity reached. Both suspend methods follow the same path: a network check, a one-document
 * query that is awaited, then parsing into LevelEntity. Any exception, including an empty result,
 * is logged and returned as a failed Result instead of being thrown.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.level.LevelEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.LevelRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class LevelRepoImpl @Inject constructor() : LevelRepo, FirebaseBaseRepository<LevelEntity> {
    override val collectionRef = "levels"

    override val firebaseResponseParser: FirebaseResponseParser<LevelEntity> by lazy {
        FirebaseResponseParser(LevelEntity::class.java)
    }

    @Suppress("SwallowedException", "TooGenericExceptionCaught", "ReturnCount")
    override suspend fun getLevelInformation(levelNumber: Int): Result<LevelEntity> {
        Timber.d("Remote calls")
        try {
            // Runs inside the try, so an exception it throws becomes a failed Result like any
            // query error.
            runNetworkCheck()
            // With limit(1), only one match is returned even if several documents share the same
            // number.
            val snapshot =
                firebaseCollection.whereEqualTo("number", levelNumber).limit(1L).get(Source.DEFAULT)
                    .await()
            // Iterable entity types are parsed from the whole snapshot, others from its first document
            if (Iterable::class.java.isAssignableFrom(LevelEntity::class.java)) {
                val level = FirebaseResponseParserDeprecated.parseQuerySnapshot(
                    snapshot, LevelEntity::class.java
                ) as LevelEntity
                return Result.success(level)
            }
            // An empty snapshot yields null here, so the elvis throws NoDocumentFound, which the
            // catch below turns into a failure.
            return snapshot.documents.firstOrNull()?.let {
                val document = FirebaseResponseParserDeprecated.parseDocument(
                    it, LevelEntity::class.java
                ) as LevelEntity
                Result.success(document)
            } ?: throw AtomException.NoDocumentFound("")
        } catch (e: Exception) {
            // Exceptions are logged but never rethrown, so callers only need to check the Result.
            Timber.e(e)
            return Result.failed(e)
        }
    }

    @Suppress("SwallowedException", "TooGenericExceptionCaught", "ReturnCount")
    override suspend fun getLevelInformationByRewardQty(currentRewardQty: Long): Result<LevelEntity> {
        Timber.d("Remote calls")
        try {
            runNetworkCheck()
            // Descending order plus startAt picks the first document whose rangeMin is at most
            // currentRewardQty. For example, with rangeMin values 0, 100 and 250 and a quantity of
            // 180, the order is 250, 100, 0 and the query starts at 100.
            val snapshot =
                firebaseCollection.orderBy("rangeMin", Query.Direction.DESCENDING)
                    .startAt(currentRewardQty).limit(1L)
                    .get(Source.DEFAULT)
                    .await()
            // Iterable entity types are parsed from the whole snapshot, others from its first document
            if (Iterable::class.java.isAssignableFrom(LevelEntity::class.java)) {
                val level = FirebaseResponseParserDeprecated.parseQuerySnapshot(
                    snapshot, LevelEntity::class.java
                ) as LevelEntity
                return Result.success(level)
            }
            // A quantity below every rangeMin leaves the snapshot empty, which ends in
            // NoDocumentFound.
            return snapshot.documents.firstOrNull()?.let {
                val document = FirebaseResponseParserDeprecated.parseDocument(
                    it, LevelEntity::class.java
                ) as LevelEntity
                Result.success(document)
            } ?: throw AtomException.NoDocumentFound("")
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }
}
