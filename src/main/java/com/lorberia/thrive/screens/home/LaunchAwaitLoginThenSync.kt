package com.lorberia.thrive.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches the wait for login and the follow-up work in this scope
 */
private fun CoroutineScope.launchAwaitLoginThenSync() {
    // Wait for login on the IO dispatcher, polling every 150 ms
    launch(Dispatchers.IO) { awaitLoginThenSync(150) }
}
