package com.lorberia.thrive.screens

import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.domain.model.user.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class InitCohortsBlock(private val userModel: UserModel, private val viewModel: SplashScreenViewModel) {
    /**
     * Runs as an extension on the caller's scope so the async fetch is a child of it and is
     * cancelled with it.
     */
    suspend operator fun CoroutineScope.invoke() {
        //fetch user progress meta data by using meta data usecase or take it from caches in sharedPrefs
        val initCohortsAsync = async { InitCohortsUserProgressBlock(viewModel).invoke() }
        //init CohortManager with needed parameters
        CohortManager.initCohorts(userModel, initCohortsAsync.await(), viewModel.getAllAvailableCohortsUseCase)
    }
}
