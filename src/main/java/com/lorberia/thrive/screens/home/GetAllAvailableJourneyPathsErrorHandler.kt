/*
 * Error callback for journey path fetching that ignores the exception it receives.
 */
package com.lorberia.thrive.screens.home

internal val getAllAvailableJourneyPathsErrorHandler: (Exception) -> Unit = { _ ->
}
