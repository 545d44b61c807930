package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorberia.thrive.R

/**
 * Custom bottom navigation view to distinguish between programmatic and user-triggered reselections
 */
class CustomTouchableBottomNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  BottomNavigationView(context, attrs, R.attr.bottomNavigationStyle, R.style.Widget_BottomNavigation) {

  private var selectedProgrammatically: Boolean? = null
  var onManualTouchClickListener: OnItemSelectedListener? = null

  companion object { internal const val initialIndex = 0 }

  override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
    super.setOnItemSelectedListener(onItemSelectedListener(listener))
  }

  /**
   * Marks the next selection callback as programmatic so the manual-touch listener skips it.
   */
  override fun setSelectedItemId(itemId: Int) {
    selectedProgrammatically = true
    super.setSelectedItemId(itemId)
  }

  /**
   * Wraps the caller's listener so programmatic selections skip the manual-touch listener and user
   * taps go first to the one-shot manual-touch listener.
   */
  private fun onItemSelectedListener(listener: OnItemSelectedListener?): OnItemSelectedListener =
    OnItemSelectedListener {
      if (selectedProgrammatically == true) {
        selectedProgrammatically = false
        return@OnItemSelectedListener listener?.onNavigationItemSelected(it) ?: false
      }

      if (onManualTouchClickListener?.onNavigationItemSelected(it) == true) {
        return@OnItemSelectedListener true
      }

      // The manual-touch listener is dropped once it declines a selection, so it is not asked
      // again.
      onManualTouchClickListener = null
      listener?.onNavigationItemSelected(it) ?: false
    }
}
