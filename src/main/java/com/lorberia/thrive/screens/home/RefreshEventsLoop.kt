/*
 * Emits a refresh signal on the view model every five seconds until its coroutine is cancelled.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.delay

class RefreshEventsLoop(private val viewModel: HomeViewModel) {

    suspend fun run() {
        while (true) {
            viewModel.refreshEvents.emit(true)
            delay(5000)
        }
    }
}
