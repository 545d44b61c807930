/*
 * Declares a Flow of available cohorts plus optional hooks to restart observation and to clear
 * local data. These hooks, like BaseRepo's reset and sync defaults, throw IllegalStateException
 * through error() unless an implementation overrides them.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.CohortEntity
import kotlinx.coroutines.flow.Flow

interface CohortRepo : BaseRepo {

    companion object {
        const val FIELD_ACTIVE = "active"
        const val COHORTS_REPO = "cohorts"
    }

    fun getAllAvailableCohorts(): Flow<Result<List<CohortEntity>>>

    fun restartObserver(shouldDeleteOld: Boolean = false) {
        error("Repo Impl should implement this")
    }

    /*
     * Method to delete all data from local repo
     * */
    suspend fun deleteAll() {
        error("only required local repos should implement")
    }
}
