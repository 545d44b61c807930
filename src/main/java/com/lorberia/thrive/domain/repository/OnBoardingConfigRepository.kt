/*
 * Synchronously returns the onboarding configuration as a Result of OnBoardingData.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.onboarding.OnBoardingData

interface OnBoardingConfigRepository {
    fun getOnboarding(): Result<OnBoardingData>
}
