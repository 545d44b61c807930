package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest

/** Watch for changes in the forest info & save it locally */
suspend fun HomeViewModel.watchForestInfo() {
  // collectLatest cancels an unfinished save when a newer forest info arrives, so only the latest
  // value is persisted.
  forestInfoFlow.collectLatest { saveTreeCount(it) }
}
