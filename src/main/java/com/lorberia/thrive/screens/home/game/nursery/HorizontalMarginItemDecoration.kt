/*
 * Adds the same left and right spacing around every item of a RecyclerView that uses this
 * decoration.
 */
package com.lorberia.thrive.screens.home.game.nursery

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R

class HorizontalMarginItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Converted to whole pixels once, when the decoration is constructed.
     */
    private val horizontalMargin: Int = context.resources.
    getDimensionPixelSize(R.dimen.tree_bg_margin)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Top and bottom offsets stay at zero.
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
    }
}
