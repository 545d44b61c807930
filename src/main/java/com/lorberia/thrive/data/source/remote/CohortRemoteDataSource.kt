/*
 * Supplies cohorts to the domain layer as a cold flow: each collector starts a channelFlow that
 * runs observeActiveCohorts on the IO dispatcher. It passes this data source as the repository and
 * the flow's producer scope as the sink, so parsed lists reach collectors straight from the
 * observer. Exceptions thrown while observing are logged, turned into a failure and sent to the
 * same channel.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.CohortEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.CohortRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.lorberia.thrive.data.sendError

class CohortRemoteDataSource @Inject constructor() : CohortRepo, FirebaseBaseRepository<CohortEntity> {

    override val collectionRef = "cohorts"

    /**
     * Created on first access and then reused, so every later access shares one parser bound to
     * CohortEntity.
     */
    override val firebaseResponseParser: FirebaseResponseParser<CohortEntity> by lazy {
        FirebaseResponseParser(CohortEntity::class.java)
    }

    override fun getAllAvailableCohorts(): Flow<Result<List<CohortEntity>>> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                Timber.d("Remote calls")
                // The try covers the whole observation, so result is known only after the snapshot
                // collection ends or throws, not per emitted list.
                val result: Result<Unit> = try {
                    observeActiveCohorts(
                        this@CohortRemoteDataSource,
                        this@channelFlow,
                        CohortEntity::class.java
                    )
                } catch (exception: Exception) {
                    Timber.e(exception)
                    Result.failed(exception)
                }
                // Only failures are forwarded; the observer itself emits the data.
                when (result) {
                    is Result.Success -> Result.Success(result.data)
                    is Result.Failure -> result.exception.sendError(this@channelFlow)
                    is Result.Loading.FromNetwork -> Unit
                    is Result.Loading.FromCache -> Unit
                }
            }
        }
    }
}
