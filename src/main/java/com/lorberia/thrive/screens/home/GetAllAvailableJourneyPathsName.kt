/*
 * Name used as the log prefix for the journey count in availableJourneyPathsHandler.
 */
package com.lorberia.thrive.screens.home

internal val GET_ALL_AVAILABLE_JOURNEY_PATHS_NAME = "getAllAvailableJourneyPaths"
