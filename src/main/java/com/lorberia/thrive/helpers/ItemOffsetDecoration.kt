/*
 * Item decoration that applies the base class's default offsets and then always throws
 * NullPointerException whenever offsets are requested.
 */
package com.lorberia.thrive.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        throw NullPointerException()
    }
}
