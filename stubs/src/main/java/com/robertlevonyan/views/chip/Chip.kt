// Stand-in for MaterialChipView's Chip (com.robertlevonyan.views.chip): a pill-shaped text view with a fill and an outline.
package com.robertlevonyan.views.chip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class Chip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val shape = GradientDrawable()
    private var strokeSize = 0
    private var strokeColor = Color.TRANSPARENT

    init {
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = shape
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shape.cornerRadius = h / 2f
    }

    fun setChipTextColor(color: Int) = setTextColor(color)

    fun setChipBackgroundColor(color: Int) = shape.setColor(color)

    fun setStrokeColor(color: Int) {
        strokeColor = color
        shape.setStroke(strokeSize, strokeColor)
    }

    fun setStrokeSize(size: Int) {
        strokeSize = size
        shape.setStroke(strokeSize, strokeColor)
    }
}
