/*
 * Supplies the fixed log text for the meditation switch's await step.
 */
package com.lorberia.thrive.domain.usecase.journey

object JourneySwitchMeditationAwaitAllLog : () -> String {
  override fun invoke(): String {
    return "JourneySwitch switchMeditationJourney awaitAll"
  }
}
