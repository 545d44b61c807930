package com.lorberia.thrive.screens.home

/**
 * Helper to combine home activity state with premium status
 */
fun combineActivityState(
  activityState: HomeViewModel.HomeActivityState?,
  isPremium: Boolean,
) = Pair(activityState, isPremium)
