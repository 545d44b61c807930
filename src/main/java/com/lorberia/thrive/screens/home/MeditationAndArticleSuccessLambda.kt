/*
 * Holds a private lambda that returns a fixed success label string.
 */
package com.lorberia.thrive.screens.home

private val getMeditationAndArticleUserJourneysSuccess = {
    "getMeditationAndArticleUserJourneys: Success"
}
