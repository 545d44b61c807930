/*
 * Keeps cohorts in a local Realm file and serves them as a CohortRepo. All methods share one
 * lazily opened Realm, writes run in transactions and reads stream as a Flow.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.CohortEntity
import com.lorberia.thrive.data.entity.cohort.CohortEntityRealm
import com.lorberia.thrive.domain.repository.CohortRepo
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CohortLocalDataSource @Inject constructor() : CohortRepo {

    private val realm by lazy {
        Realm.openRealm(
            schema = setOf(CohortEntityRealm::class),
            name = "cohort.realm"
        )
    }

    override suspend fun deleteAll() {
        realm.write {
            delete<CohortEntityRealm>()
        }
    }

    /**
     * Only cohorts with active set to true are emitted, and each emission is converted to
     * CohortEntity and wrapped in a success Result.
     */
    override fun getAllAvailableCohorts(): Flow<Result<List<CohortEntity>>> =
        realm.query<CohortEntityRealm>("active == $0", true)
            .asFlow()
            .map { realmCohorts ->
                Result.success(data = realmCohorts.list.map { it.toCohortEntity() })
            }

    /**
     * Converts the entity to its Realm form before upserting it inside the write transaction.
     */
    suspend fun updateCohort(entity: CohortEntity) {
        realm.write {
            upsert(CohortEntityRealm.from(entity))
        }
    }
}
