/*
 * Singleton message supplier that always returns the same fixed log text.
 */
package com.lorberia.thrive.screens.home.calendar

internal object UpdateSectionRanksDoneLog : Function0<String> {
  override fun invoke(): String {
    return "updateSectionRanks onComplete"
  }
}
