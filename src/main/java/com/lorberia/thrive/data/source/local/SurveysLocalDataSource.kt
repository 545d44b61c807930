/*
 * Serves active surveys matched by id, with every collection of the returned Flow emitting exactly
 * one Result taken from the Firestore local cache. Each method also launches a query on the
 * application-wide scope with the IO dispatcher, which runs runNetworkCheck and then uses
 * Source.DEFAULT. That coroutine runs apart from the Flow's collector, and its result is not what
 * gets emitted. The lazy parser and the collection name are the two members this class supplies
 * for FirebaseBaseRepository.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Source
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.SurveyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.SurveysRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class SurveysLocalDataSource @Inject constructor() : SurveysRepo,
  FirebaseBaseRepository<SurveyEntity> {

  /**
   * Lazy, so the parser is built on first access rather than at injection.
   */
  override val firebaseResponseParser: FirebaseResponseParser<SurveyEntity> by lazy {
    FirebaseResponseParser(SurveyEntity::class.java)
  }
  override val collectionRef = "surveys"

  override fun getSurveyById(surveyId: String): Flow<Result<SurveyEntity>> = flow {
    // Dispatch network call asynchronously
    ThriveApplication.appScope.launch(Dispatchers.IO) {
      Timber.d("Remote calls")
      // Any exception, whether from runNetworkCheck, the query or parsing, is logged and wrapped
      // as Result.failed instead of escaping the launched coroutine.
      val result = try {
        // Perform network validation
        runNetworkCheck()

        // Fetch document from databases
        Result.success(firebaseCollection.whereEqualTo("active", true).whereEqualTo("id", surveyId)
          .get(Source.DEFAULT).await().run {
            // Zero matches raises NoDocumentFound; if several active documents share the id, only
            // the first is parsed.
            val document = documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
            FirebaseResponseParserDeprecated.parseDocument(
              document,
              SurveyEntity::class.java
            ) as SurveyEntity
          })
      } catch (e: Exception) {
        Timber.e(e)
        Result.failed<SurveyEntity>(e)
      }
    }

    // Source.CACHE reads only the local cache, and an exception from this read is not caught here,
    // so it reaches the collector.
    val querySnapshot = firebaseCollection.whereEqualTo("active", true)
      .whereEqualTo("id", surveyId).get(Source.CACHE).await()

    // No cached match yields CacheEmpty without attempting to parse.
    val result = if (querySnapshot.isEmpty) {
      Result.failed<SurveyEntity>(exception = AtomException.CacheEmpty)
    } else {
      try {
        // A parse failure, including the cast to SurveyEntity, is logged and turned into a failed
        // Result.
        Result.success(querySnapshot.run {
          val document = documents.firstOrNull() ?: throw AtomException.CacheEmpty
          FirebaseResponseParserDeprecated.parseDocument(
            document,
            SurveyEntity::class.java
          ) as SurveyEntity
        })
      } catch (e: Exception) {
        Timber.e(e)
        Result.failed<SurveyEntity>(e)
      }
    }

    // The cache outcome is emitted even when it is a failure.
    emit(result)
  }

  override fun getAllSurveysByIds(surveyIds: List<String>): Flow<Result<List<SurveyEntity>>> =
    flow {
      // Dispatch network call asynchronously
      ThriveApplication.appScope.launch(Dispatchers.IO) {
        Timber.d("Remote calls")
        val result = try {
          // Perform network validation
          runNetworkCheck()

          // Fetch documents from databases
          Result.success(firebaseCollection.whereEqualTo("active", true).whereIn("id", surveyIds)
            .get(Source.DEFAULT).await().run {
              // The cast to List happens inside the try, so a wrong type becomes a failed Result.
              FirebaseResponseParserDeprecated.parseDocuments(this, SurveyEntity::class.java) as List<SurveyEntity>
            })
        } catch (e: Exception) {
          Timber.e(e)
          Result.failed<List<SurveyEntity>>(e)
        }
      }

      // whereIn matches any id in surveyIds, so documents for only some of the ids can come back.
      val querySnapshot =
        firebaseCollection.whereEqualTo("active", true).whereIn("id", surveyIds)
          .get(Source.CACHE).await()

      // Failure only when none of the ids is cached; for example, with three ids and two cached,
      // the result is a success holding two surveys.
      val result = if (querySnapshot.isEmpty) {
        Result.failed<List<SurveyEntity>>(exception = AtomException.CacheEmpty)
      } else {
        try {
          Result.success(querySnapshot.run {
            FirebaseResponseParserDeprecated.parseDocuments(this, SurveyEntity::class.java) as List<SurveyEntity>
          })
        } catch (e: Exception) {
          Timber.e(e)
          Result.failed<List<SurveyEntity>>(e)
        }
      }

      // One emission per collection, the same as in getSurveyById.
      emit(result)
    }

}
