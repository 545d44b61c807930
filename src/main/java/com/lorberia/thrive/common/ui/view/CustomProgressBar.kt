/*
 * A progress bar that delays appearing. A VISIBLE request is posted to the main looper to run
 * after 2000 ms, while any other visibility applies at once.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class CustomProgressBar(context: Context?, attrs: AttributeSet?) : ProgressBar(context, attrs) {

  private val handler = Handler(Looper.getMainLooper())
  var delayRunnable: Runnable? = null

  override fun setVisibility(visibility: Int) {
    // Cancels any pending show first, so only one is ever queued. For example, VISIBLE followed by
    // GONE within two seconds keeps the bar hidden.
    delayRunnable?.let {
      handler.removeCallbacks(it)
      delayRunnable = null
    }

    // Showing is delayed by two seconds; hiding happens at once
    if (visibility == View.VISIBLE) {
      delayRunnable =
        Runnable {
          super.setVisibility(View.VISIBLE)
        }
      handler.postDelayed(delayRunnable!!, 2000)
    } else {
      super.setVisibility(visibility)
    }
  }
}
