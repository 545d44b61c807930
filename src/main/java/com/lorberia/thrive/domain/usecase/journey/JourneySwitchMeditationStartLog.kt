/*
 * Supplies the fixed log text marking the meditation switch's start.
 */
package com.lorberia.thrive.domain.usecase.journey

object JourneySwitchMeditationStartLog : () -> String {
  override fun invoke(): String {
    return "JourneySwitch switchMeditationJourney start"
  }
}
