/*
 * Picks which bundled onboarding JSON to load and returns its first entry as a Result. When the
 * feature flag is enabled, SharedPrefManager's isM1 selects the m1 or the m2 iOS variant;
 * otherwise the Android resource is used.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.OnBoardingConfigRepository
import com.lorberia.thrive.models.onboarding.OnBoardingData
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import timber.log.Timber

class OnBoardingConfigRepoImpl @Inject constructor() :
    OnBoardingConfigRepository,
    LocalBaseRepository<OnBoardingData> {

    override val sharedPrefKey: String = "null"
    override val baseEntityClass: Class<OnBoardingData> = OnBoardingData::class.java

    override fun getOnboarding(): Result<OnBoardingData> = try {
        val onBoardingDataList = if (ThriveApplication.featureFlags.isEnabled()) {
            if (SharedPrefManager.getInstance().isM1()) {
                getAllResData(R.raw.json_m1_ios_onboarding)
            } else {
                getAllResData(R.raw.json_m2_ios_onboarding)
            }
        } else {
            getAllResData(R.raw.json_android_onboarding)
        }
        // first throws on an empty list, so an empty resource, like any other exception here, is
        // logged and returned as a failed Result instead of being thrown.
        val onBoardingData = requireNotNull(onBoardingDataList).first()

        Result.success(onBoardingData)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}
