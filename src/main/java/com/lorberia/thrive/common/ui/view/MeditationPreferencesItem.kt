/*
 * A compound row that inflates its layout into itself and shows a title and icon read from XML
 * attributes. The two init blocks run in declaration order, so binding happens only after
 * inflation has added the children it looks up.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemMeditationPreferenceBinding

class MeditationPreferencesItem @JvmOverloads constructor(
  context: Context, val attrs: AttributeSet? = null
  ) : LinearLayout(context, attrs, 0, 0) {

  init {
    orientation = VERTICAL
    inflate(context, R.layout.item_meditation_preference, this)
  }

  private lateinit var binding: ItemMeditationPreferenceBinding
  private var title: String? = ""
  private var icon: Drawable? = null

  init {
    binding = ItemMeditationPreferenceBinding.bind(this)
    val styleable = context.theme.obtainStyledAttributes(attrs, R.styleable.attrIds3, 0, 0)
    try {
      // getString returns null when the attribute is absent, which leaves the title text empty.
      title = styleable.getString(1)
      icon = styleable.getDrawable(0)
    } finally {
      // Recycling in finally releases the TypedArray even if reading an attribute throws.
      styleable.recycle()
    }

    binding.meditationPreferenceTitle.text = title
    binding.meditationPreferenceIcon.setImageDrawable(icon)
  }
}
