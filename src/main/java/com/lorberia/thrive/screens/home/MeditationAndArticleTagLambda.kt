/*
 * Holds a private lambda that returns a fixed tag label string.
 */
package com.lorberia.thrive.screens.home

private val getMeditationAndArticleUserJourneysTag = {
    "getMeditationAndArticleUserJourneys"
}
