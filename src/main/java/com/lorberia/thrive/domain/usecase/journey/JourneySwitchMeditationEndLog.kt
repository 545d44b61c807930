/*
 * Supplies the fixed log text marking the meditation switch's end.
 */
package com.lorberia.thrive.domain.usecase.journey

object JourneySwitchMeditationEndLog : () -> String {
  override fun invoke(): String {
    return "JourneySwitch switchMeditationJourney end"
  }
}
