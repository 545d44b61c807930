/*
 * Supplies the user progress metadata that cohort setup needs. It prefers a copy cached in shared
 * preferences and falls back to the metadata use case for the current user.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase

// Loads the user progress meta data used to init the cohorts
class InitCohortsUserProgressBlock(
    private val viewModel: SplashScreenViewModel
) {

    /**
     * The cached JSON is parsed with Moshi. If it is absent or does not convert to
     * UserProgressMetaData, the method goes on to the use case instead of returning.
     */
    suspend operator fun invoke(): UserProgressMetaData {
        //fetch user progress data from sharedPrefs
        SharedPrefManager.getInstance().userProgress?.let { userProgressEntity ->
            MoshiConverter.getInstance().convertToObj(userProgressEntity, UserProgressMetaData::class.java)?.let { userMetaData ->
                return userMetaData
            }
        }
        //if no user progress found in sharedPrefs fetch it using GetUserProgressMetaDataUseCase
        val result = viewModel.getUserProgressMetaDataUseCase.invoke(GetUserProgressMetaDataUseCase.Params(CurrentUserIdProvider.getCurrentUserId()))
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNetworkException(AtomException.NoInternetException)
        }
        // Even after a no-internet report, the failed result still reaches requireData; no
        // fallback metadata is built here.
        return result.requireData()
    }
}
