/*
 * Stores the number of trees in the given forest info under a shared-preferences integer key.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.game.GameUtils
import com.lorberia.thrive.store.SharedPrefManager

/** Helper to save forest info tree count */
fun saveTreeCount(forestInfo: GameUtils.ForestInfo?) {
  SharedPrefManager.getInstance().apply {
    // Null info or null trees saves 0.
    val count = forestInfo?.trees?.size ?: 0
    SharedPrefManager.saveInt("NUMBER_OF_TREES_PLANTED", count, context)
  }
}
