/*
 * Draws progress as a row of equal segment views, with done segments first. In plain mode there
 * are max segments, and step of them are done. In fixed mode, distributeSteps splits max into at
 * most four groups with one segment per group, and a group counts as done once step reaches its
 * running total. Setters rebuild the children through relayoutSteps, but no rebuild happens until
 * the first onMeasure clears needsLayout.
 */
package com.lorberia.thrive.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lorberia.thrive.R

class StepProgressBar @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0) {
    private val stepHeight = resources.getDimensionPixelSize(R.dimen.step_progress_bar_height)

    /**
     * Stays true until the first measure, so setter calls made during init build nothing, and the
     * first onMeasure does the first build using the measured width.
     */
    private var needsLayout = true

    var step = 0
        set(value) {
            field = value
            relayoutSteps(this)
        }

    var max = 1
        set(value) {
            field = value
            // The groups are only rebuilt in fixed mode; in plain mode they are left as they were,
            // and layoutSteps ignores them.
            if (fixedProgressOptionEnabled) {
                distributeSteps()
            }
            relayoutSteps(this)
        }

    var stepGroups: ArrayList<Int>? = null

    var stepDoneResource = R.drawable.step_progress_bar_done_item
        set(value) {
            field = value
            relayoutSteps(this)
        }

    var stepUndoneResource = R.drawable.step_progress_bar_undone_item
        set(value) {
            field = value
            relayoutSteps(this)
        }

    var stepMargin = resources.getDimensionPixelSize(R.dimen.step_progress_bar_item_margin)
        set(value) {
            field = value
            relayoutSteps(this)
        }

    var fixedProgressOptionEnabled: Boolean = false
        set(enabled) {
            // The flag is stored before the groups are built, so the rebuild runs with the new
            // flag.
            field = enabled
            // Turning the mode off neither clears stepGroups nor rebuilds; layoutSteps simply
            // stops using the groups on its next rebuild.
            if (enabled) {
                distributeSteps()
                relayoutSteps(this)
            }
        }

    init {
        orientation = HORIZONTAL
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar, 0, 0)
            // max is read before the fixed-mode flag, so the flag's setter builds the groups from
            // the styled max; the indices follow the attribute order of the styleable.
            max = a.getInt(1, max)
            step = a.getInt(2, step)
            stepDoneResource = a.getResourceId(3, stepDoneResource)
            stepUndoneResource = a.getResourceId(5, stepUndoneResource)
            stepMargin = a.getDimensionPixelSize(4, stepMargin)
            fixedProgressOptionEnabled = a.getBoolean(0, false)
            a.recycle()
        }
    }

    // splits max into four groups when it is larger than four, the remainder going to the last groups
    fun distributeSteps() {
        val maxDistributionCount = 4

        val min = max
        val normalizedList = ArrayList<Int>(maxDistributionCount)
        if (min > maxDistributionCount) {
            val normalizedCount = min / maxDistributionCount
            for (i in 0 until maxDistributionCount) {
                normalizedList.add(normalizedCount)
            }
            // E.g. with max 10, the base of 10/4 = 2 gives [2,2,2,2], and the remainder of 2 adds
            // one to each of the last two, giving [2,2,3,3]; max 3 gives [1,1,1], and max 0 gives
            // an empty list.
            var oddValuesCount = min % maxDistributionCount
            var index = normalizedList.size - 1
            while (oddValuesCount-- > 0) {
                normalizedList[index] = normalizedList[index] + 1
                index -= 1
            }
        } else {
            for (i in 0 until min) {
                normalizedList.add(1)
            }
        }
        stepGroups = normalizedList
    }

    fun layoutSteps(width: Int, height: Int) {
        if (needsLayout) return
        removeAllViewsInLayout()

        // Fixed mode counts the groups, or falls back to max if no groups were built; plain mode
        // counts max.
        val min = when (val groups = stepGroups.takeIf { fixedProgressOptionEnabled }) {
            null -> max
            else -> groups.size
        }
        val itemCount = min
        if (itemCount == 0) return
        // Each segment also carries a left margin, so e.g. a width of 1000, a margin of 10 and 4
        // items give (1000 - 40) / 4 = 240 px.
        val itemWidth = (width - stepMargin * itemCount) / itemCount

        val progress = when {
            fixedProgressOptionEnabled -> {
                // counts the groups needed to cover the current step
                val steps = step
                var totalSteps = 0
                var valueStep = 0
                var groupIndex = 0
                var groupStep = 0
                // With groups [2,2,3,3] and step 5, the running totals 2, 4 and 7 reach 5 after
                // three groups, so 3 segments are done; step 0 leaves 0 done.
                while (valueStep < steps && groupIndex < stepGroups?.size ?: 0) {
                    groupStep = stepGroups?.get(groupIndex) ?: 0
                    totalSteps += groupStep
                    groupIndex++
                    valueStep = totalSteps
                }

                groupIndex
            }

            else -> {
                step
            }
        }
        val done = if (progress > 0) progress else 0
        var undone = itemCount - done
        undone = if (undone > 0) { undone } else { 0 }

        // note: adding done views
        for (index in 0 until done) {
            val item = View(context)
            val params = LinearLayout.LayoutParams(itemWidth, height)
            params.leftMargin = stepMargin
            item.layoutParams = params
            item.setBackgroundResource(stepDoneResource)
            addView(item)
        }

        // note: adding undone views
        for (index in 0 until undone) {
            val item = View(context)
            val params = LinearLayout.LayoutParams(itemWidth, height)
            params.leftMargin = stepMargin
            item.layoutParams = params
            item.setBackgroundResource(stepUndoneResource)
            addView(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // the height spec is read but not applied; the height is always stepHeight
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val height: Int = stepHeight
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        // Only the first measure builds the segments; later size changes do not rebuild them, and
        // only the setters do.
        if (needsLayout) {
            needsLayout = false
            layoutSteps(width, height)
        }
    }

    companion object {
        @JvmStatic
        fun relayoutSteps(bar: StepProgressBar) {
            // Uses the bar's current laid-out width and height, not its measured ones.
            bar.layoutSteps(bar.width, bar.height)
        }
    }
}
