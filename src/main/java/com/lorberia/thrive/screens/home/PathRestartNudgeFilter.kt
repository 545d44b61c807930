package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.paths.PathItem

/**
 * Helper to check if the provided item is a RestartPathNudge
 */
fun isRestartPathNudge(item: PathItem): Boolean {
  // Smart type check so callers can filter the nudge out of path lists.
  return item is PathItem.RestartPathNudge
}
