/*
 * Sets the gaps around RecyclerView rows. In a grid, each cell gets half the spacing above and
 * below, and side insets that depend on its column. In a linear list, every row gets the full
 * spacing below, and only the first row gets it above.
 */
package com.lorberia.thrive.engine.presenter.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AdapterSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildLayoutPosition(view)
        // GridLayoutManager must be tested first because it extends LinearLayoutManager; with any
        // other layout manager outRect is left unchanged.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {

                val lp = view.layoutParams as GridLayoutManager.LayoutParams

                val spanIndex = lp.spanIndex
                val spanSize = manager.spanSizeLookup.getSpanSize(position)

                val halfSpacing = spacing / 2

                outRect.top = halfSpacing
                outRect.bottom = halfSpacing

                // Items spanning several columns get no horizontal inset
                if (spanSize > 1) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    // With spacing 16, a cell in span 0 gets left 4 and right 8, span 1 gets left
                    // 8 and right 4, and any later span gets 4 on both sides; integer division
                    // drops odd remainders.
                    outRect.right = if (spanIndex == 0) halfSpacing else spacing / 4
                    outRect.left = if (spanIndex == 1) halfSpacing else spacing / 4
                }
            }

            is LinearLayoutManager -> {
                outRect.top = if (position == 0) spacing else 0
                outRect.bottom = spacing
            }
        }
    }
}
