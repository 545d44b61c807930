/*
 * Keeps a single integer onboarding progress value under the "PREF_USER_PROG" key. It uses the
 * static SharedPrefManager readInt and saveInt helpers with the context taken from the
 * sharedPrefManager instance. Both methods log any Exception with Timber and return Result.failed.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository
import com.lorberia.thrive.models.onboarding.OnBoardingData
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import timber.log.Timber

class OnBoardingUserProgressRepoImpl @Inject constructor() : OnBoardingUserProgressRepository,
    LocalBaseRepository<OnBoardingData> {
    override val sharedPrefKey: String = "null"

    override fun getUserProgress(): Result<Int> {
        return try {
            // 0 is passed to readInt as the fallback value.
            Result.success(SharedPrefManager.readInt("PREF_USER_PROG", 0, sharedPrefManager.context))
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun update(entity: Int): Result<Int> {
        return try {
            // On success the stored value is echoed back, so update(3) returns success(3).
            SharedPrefManager.saveInt("PREF_USER_PROG", entity, sharedPrefManager.context)
            Result.success(entity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override val baseEntityClass: Class<OnBoardingData>
        get() = OnBoardingData::class.java
}
