/*
 * Signals a game refresh by emitting true on refreshEvents.
 */
package com.lorberia.thrive.screens.home

internal suspend fun HomeViewModel.refreshGame() {
    refreshEvents.emit(true)
}
