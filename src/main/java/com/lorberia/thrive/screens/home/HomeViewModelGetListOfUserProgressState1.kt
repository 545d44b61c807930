/*
 * Logs a start marker, then collects user progress inside viewModelScope, so collection ends when
 * the view model is cleared.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.common.utils.TimeLogger
import kotlinx.coroutines.launch

internal fun HomeViewModel.getListOfUserProgressState() {
    TimeLogger.logMessage { "getListOfUserProgressState start" }
    viewModelScope.launch { collectUserProgressState() }
}
