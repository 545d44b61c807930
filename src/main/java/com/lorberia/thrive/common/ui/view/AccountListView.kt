/*
 * Horizontal row that shows an icon and a label read from the AccountListView XML attributes at
 * construction.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.LayoutAccountListViewBinding

class AccountListView : LinearLayout {
  val attrs: AttributeSet?
  private lateinit var binding: LayoutAccountListViewBinding
  /**
   * Assigned only in the constructor, so setting this later does not update the displayed icon.
   */
  var icon: Drawable? = null
  var text: String? = ""

  @JvmOverloads
  constructor(
    context: Context,
    attributes: AttributeSet? = null
  ) : super(context, attributes, 0, 0) {
    attrs = attributes
    orientation = HORIZONTAL

    // The layout is inflated into this view as its root, which lets bind(this) find the child
    // views.
    View.inflate(context, R.layout.layout_account_list_view, this)
    binding =
      LayoutAccountListViewBinding.bind(this).also {
        val typedArray =
          context.theme.obtainStyledAttributes(attributes, R.styleable.AccountListView, 0, 0)
        try {
          // Values are read by raw index into the AccountListView styleable array, and an unset
          // attribute yields null.
          text = typedArray.getString(1)
          icon = typedArray.getDrawable(0)
        } finally {
          // Recycling in finally returns the TypedArray even if a read throws.
          typedArray.recycle()
        }

        it.textView.text = text
        it.iconView.setImageDrawable(icon)
      }
  }
}
