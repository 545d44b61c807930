/*
 * Spaces items in a four-column grid by splitting one fixed spacing between each item's left and
 * right offsets according to its column, and putting half that spacing above every row after the
 * first.
 */
package com.lorberia.thrive.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = 4
    private val includeEdge = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            outRect.left =
                spacing - column * spacing / spanCount
            outRect.right =
                (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With spacing 40, column 0 gets left 0 and right 30, and column 1 gets left 10 and
            // right 20, so each gap between neighbours adds up to 40.
            outRect.left = column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            // The first spanCount positions form the top row and get no top offset.
            if (position >= spanCount) {
                outRect.top = spacing / 2
            }
        }
    }
}
