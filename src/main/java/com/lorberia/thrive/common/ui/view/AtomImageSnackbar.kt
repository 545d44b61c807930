/*
 * Shows a snackbar with custom content made of an optional image, a title and a message. make
 * locates a host ViewGroup by walking up from the given view, inflates an AtomImageSnackbarView
 * into it, fills the view's binding, and wraps it in this bar with the requested duration. The
 * init block clears the bar's own background and padding so only the custom layout is visible.
 */
package com.lorberia.thrive.common.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R

class AtomImageSnackbar(
  parent: ViewGroup,
  content: AtomImageSnackbarView
) : BaseTransientBottomBar<AtomImageSnackbar>(parent.context, parent, content, content) {

  init {
    view.apply {
      setBackgroundColor(
        ContextCompat.getColor(context, android.R.color.transparent)
      ) // Set background transparent
      setPadding(0, 0, 0, 0) // Remove any padding here
    }
  }

  companion object {
    fun make(
      view: View,
      title: String?,
      message: String,
      imageResource: Int?,
      duration: Int
    ): AtomImageSnackbar {
      // Throws when neither the view nor any of its ancestors is a CoordinatorLayout or
      // FrameLayout.
      val parent = findSuitableParent(view)
        ?: throw IllegalArgumentException("No suitable parent found for the view")

      val customSnackbarView =
        LayoutInflater.from(view.context)
          .inflate(R.layout.layout_atom_image_snackbar, parent, false) as AtomImageSnackbarView

      // A null imageResource leaves the layout's default image in place.
      imageResource?.let { customSnackbarView.binding.imageView.setImageResource(it) }
      customSnackbarView.binding.titleTextView.text = title
      customSnackbarView.binding.messageTextView.text = message

      return AtomImageSnackbar(parent, customSnackbarView).apply { setDuration(duration) }
    }

    private fun findSuitableParent(view: View?): ViewGroup? {
      var currentView: View? = view
      var fallback: ViewGroup? = null

      while (currentView != null) {
        if (currentView is CoordinatorLayout) {
          return currentView // Return immediately if a CoordinatorLayout is found
        } else if (currentView is FrameLayout) {
          if (currentView.id == android.R.id.content) {
            return currentView // Return if a FrameLayout with R.id.content is found
          } else {
            // Because this is overwritten while walking upward, the outermost FrameLayout wins;
            // for a view inside FrameLayout A inside FrameLayout B, B is returned.
            fallback = currentView // Remember the latest generic FrameLayout as fallback
          }
        }
        // Reaching a parent that is not a View ends the walk.
        currentView = currentView.parent as? View
      }

      return fallback // Return fallback if no CoordinatorLayout or FrameLayout
      // with R.id.content is found
    }
  }
}
