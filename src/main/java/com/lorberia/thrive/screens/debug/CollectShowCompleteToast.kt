package com.lorberia.thrive.screens.debug

import kotlinx.coroutines.flow.collectLatest

/*
* This file contains the collectShowCompleteToast function which is used to collect the showCompleteToastFlow from the DebugViewModel.
* */

suspend fun collectShowCompleteToast(viewModel: DebugViewModel, activity: DebugActivity) {
    // collectLatest cancels a toast call still running when a newer value arrives, so only the
    // latest value is shown; this suspends until the flow completes or the caller's scope is
    // cancelled.
    viewModel.showCompleteToastFlow.collectLatest { value ->
        activity.showCompleteToast(value)
    }
}
