/*
 * Reads active survey documents from Firestore and exposes each query as a cold Flow that emits
 * exactly one Result. Each method checks the network, awaits the query on firebaseCollection from
 * the base repository, and parses the snapshots into SurveyEntity. Any exception is logged and
 * becomes a failed Result instead of escaping the flow. A success is reported through
 * trackRemoteDocumentsFetched before it is emitted.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.SurveyEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.SurveysRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class SurveysRemoteDataSource @Inject constructor() : SurveysRepo,
    FirebaseBaseRepository<SurveyEntity> {

    /**
     * The parser is created once, on first access, and then reused by every later call.
     */
    override val firebaseResponseParser: FirebaseResponseParser<SurveyEntity> by lazy {
        FirebaseResponseParser<SurveyEntity>(SurveyEntity::class.java)
    }

    override fun getAllSurveysByIds(
        surveyIds: List<String>,
    ): Flow<Result<List<SurveyEntity>>> = flow {
        Timber.d("Remote calls")
        // The network check and the query both sit inside the try, so a failed check or a failed
        // query ends up as Result.failed.
        val result = try {
            runNetworkCheck()
            // The query keeps only documents with active set to true and an id in surveyIds;
            // Firestore rejects an empty list in whereIn, and that error is caught here as a
            // failure.
            val querySnapshot = this@SurveysRemoteDataSource.firebaseCollection
                .whereEqualTo(
                    "active", true,
                )
                .whereIn("id", surveyIds)
                .get(Source.DEFAULT).await()
            Result.success(
                FirebaseResponseParserDeprecated.parseDocuments(
                    querySnapshot,
                    SurveyEntity::class.java
                ) as List<SurveyEntity>
            )

        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only a success is tracked, with its parsed count; for example, three matching surveys
        // are recorded as 3 under the "getAllSurveysIds" label.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched(
                "getAllSurveysIds",
                result.data.size,
            )

            is Result.Failure -> {
            }

            is Result.Loading.FromNetwork -> {
                Result.loadingFromNetwork<List<SurveyEntity>>(result.isCacheFetchSuccessful)
            }

            is Result.Loading.FromCache -> {
                Result.loadingFromCache<List<SurveyEntity>>()
            }
        }
        // A single emission means collectors get one Result and then the flow completes.
        emit(result)
    }

    override fun getSurveyById(
        surveyId: String,
    ): Flow<Result<SurveyEntity>> =
        flow {
            Timber.d("Remote calls")
            val result = try {
                runNetworkCheck()
                val querySnapshot = this@SurveysRemoteDataSource.firebaseCollection
                    .whereEqualTo(
                        "active", true,
                    )
                    .whereEqualTo("id", surveyId)
                    .get(Source.DEFAULT).await()

                // If several active documents share the id, only the first is used; no match
                // throws NoDocumentFound, which the catch turns into a failure.
                val documentSnapshot: DocumentSnapshot = querySnapshot.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")
                Result.success(
                    FirebaseResponseParserDeprecated.parseDocument(
                        documentSnapshot,
                        SurveyEntity::class.java
                    ) as SurveyEntity
                )
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }
            when (result) {
                is Result.Success -> {
                    // A single document was fetched, so no count is passed.
                    trackRemoteDocumentsFetched("getSurveyById")
                }

                is Result.Failure -> {
                }

                is Result.Loading.FromNetwork -> {
                    Result.loadingFromNetwork<SurveyEntity>(result.isCacheFetchSuccessful)
                }

                is Result.Loading.FromCache -> {
                    Result.loadingFromCache<SurveyEntity>()
                }
            }

            emit(result)
        }


    /**
     * Fixed collection name, supplied to satisfy the base repository's override.
     */
    override val collectionRef: String
        get() = "surveys"
}
