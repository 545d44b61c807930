/*
 * Moves and shrinks ViewPager2 pages so that cards beside the current one are pulled toward it by
 * one card width plus margin for each page of offset, and drawn a little shorter.
 */
package com.lorberia.thrive.common.ui.content

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.R
import kotlin.math.abs

class CustomPageTransformer(private val context: Context) : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val contentWidth = context.resources.getDimensionPixelSize(R.dimen.content_card_width)
        val pageMargin = context.resources.getDimensionPixelSize(R.dimen.content_card_margin)
        val paddingWidth = contentWidth + pageMargin

        // At position 1 the page moves left by content_card_width plus content_card_margin and is
        // scaled to 0.9 of its height, while the centred page at 0 keeps its place and full
        // height.
        view.translationX = -paddingWidth * position
        view.scaleY = 1 - abs(position) * 0.1f
    }
}
