/*
 * Sizes a ViewPager's height to its first child. The child at index 0 is measured with the pager's
 * own specs, and its measured height becomes the pager's height unless the parent fixes the
 * height.
 */
package com.lorberia.thrive.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class DynamicHeightViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val firstChild = getChildAt(0)

        firstChild?.measure(widthMeasureSpec, heightMeasureSpec)

        val mWidth = measuredWidth
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // E.g. AT_MOST 500 with a 300 px child gives 300; UNSPECIFIED takes the child height, or 0
        // when there are no children.
        if (heightMode != MeasureSpec.EXACTLY) {
            var needsUpdate = true
            val childHeight = firstChild?.measuredHeight ?: 0
            // an AT_MOST limit smaller than the child keeps the limit
            if (heightMode == MeasureSpec.AT_MOST && childHeight > heightSize) {
                needsUpdate = false
            }
            if (needsUpdate) {
                heightSize = childHeight
            }
        }

        setMeasuredDimension(mWidth, heightSize)
    }

}
