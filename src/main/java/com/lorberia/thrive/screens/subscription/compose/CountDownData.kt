package com.lorberia.thrive.screens.subscription.compose

/**
 * Minutes and hours, each held as a Pair of untyped values.
 */
data class CountDownData(
  val minutes: Pair<Any, Any>,
  val hours: Pair<Any, Any>,
)
