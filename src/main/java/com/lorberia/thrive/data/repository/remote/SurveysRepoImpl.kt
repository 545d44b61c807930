/*
 * Serves surveys as flows that emit the local result first and the network result second, each
 * preceded by a loading marker.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.SurveyEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromFirebase
import com.lorberia.thrive.data.source.local.SurveysLocalDataSource
import com.lorberia.thrive.data.source.remote.SurveysRemoteDataSource
import com.lorberia.thrive.domain.repository.SurveysRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SurveysRepoImpl @Inject constructor(
    private val localDataSource: SurveysLocalDataSource,
    private val remoteDataSource: SurveysRemoteDataSource
) : SurveysRepo {
    /**
     * Emits four values in order: the cache-loading marker, the local result, the network-loading
     * marker and the network result. A local failure is emitted but does not stop the network
     * fetch.
     */
    override fun getAllSurveysByIds(surveyIds: List<String>): Flow<Result<List<SurveyEntity>>> = flow {
        emit(Result.loadingFromCache())

        // Let's first try to get data from local database
        val localResult = localDataSource.getAllSurveysByIds(surveyIds).firstSuccessOrFailure()
        emit(localResult)

        // A failed local read gives false here, so the network-loading marker reports that no
        // cached data was shown.
        val dataLoaded = localResult is Result.Success

        // Start loading data from network
        emit(Result.loadingFromNetwork(dataLoaded))
        // Only the first success or failure of the remote flow is taken. The list fetch uses the
        // Firebase-specific variant with true, while the single-survey fetch below uses the plain
        // variant.
        val networkResult = remoteDataSource.getAllSurveysByIds(surveyIds).firstSuccessOrFailureFromFirebase(true)
        emit(networkResult)
    }

    override fun getSurveyById(surveyId: String): Flow<Result<SurveyEntity?>> = flow {
        emit(Result.loadingFromCache())

        // Let's first try to get data from local database
        val localResult = localDataSource.getSurveyById(surveyId).firstSuccessOrFailure()
        emit(localResult)

        val dataLoaded = localResult is Result.Success

        // Start loading data from network
        emit(Result.loadingFromNetwork(dataLoaded))
        val networkResult = remoteDataSource.getSurveyById(surveyId).firstSuccessOrFailure()
        emit(networkResult)
    }

}
