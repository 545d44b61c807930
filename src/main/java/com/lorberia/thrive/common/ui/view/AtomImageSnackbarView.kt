/*
 * Provides the content view for AtomImageSnackbar and exposes its child views through a binding
 * that is ready once the view is constructed.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ViewAtomImageSnackbarBinding

class AtomImageSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  ConstraintLayout(context, attrs, 0), ContentViewCallback {

  var binding: ViewAtomImageSnackbarBinding
  /**
   * Both callbacks are left empty, so the content runs no animation of its own.
   */
  override fun animateContentIn(delay: Int, duration: Int) {}

  override fun animateContentOut(delay: Int, duration: Int) {}

  init {
    // Inflate layout
    val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_atom_image_snackbar, this, false)
    addView(inflatedView)
    binding = ViewAtomImageSnackbarBinding.bind(inflatedView)
  }
}
