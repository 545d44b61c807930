/*
 * Loads mascot entries from a bundled JSON resource and returns them as Result values, with
 * getById built on get.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.R
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.MascotConfigRepository
import com.lorberia.thrive.models.maff.MascotData
import com.lorberia.thrive.models.maff.MascotDataListWrapper
import javax.inject.Inject
import timber.log.Timber

class MascotConfigRepoImpl @Inject constructor() :
    MascotConfigRepository,
    LocalBaseRepository<MascotDataListWrapper> {

    override val sharedPrefKey: String = "null"
    override val baseEntityClass: Class<MascotDataListWrapper> = MascotDataListWrapper::class.java

    override fun get(): Result<List<MascotData>> = try {
        // Only the first wrapper in the resource is read. An empty resource, or any other
        // exception, is logged and returned as a failed Result.
        val mascotData = getAllResData(R.raw.json_mascot_data)[0]
        Result.success(mascotData.data)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override fun getById(id: Int): Result<MascotData> {
        return try {
            // The numeric id is compared as a string, so id 7 matches an entry whose id is "7". If
            // nothing matches, first throws and the catch returns a failure; non-success states
            // from get are mapped through.
            when (val result = get()) {
                is Result.Success -> Result.Success(result.data.first { it.id == id.toString() })
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }
}
