/*
 * Adapts a suspend callback into a plain Boolean callback that launches it in the application
 * scope, always passing true.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication

import kotlinx.coroutines.launch

internal class SwitchJourneyCallback(private val callback: suspend (Boolean) -> Unit): (Boolean) -> Unit {
  override fun invoke(ignored: Boolean) {
    ThriveApplication.applicationScope.launch {
      callback(true)
    }
  }
}
