/*
 * Shows a rating as three star images above a progress bar, inflated from layout_sunshine_stars
 * into this ConstraintLayout. init fills the view and icon lists once. setRating resets every
 * star, turns the rating into a level from 0 to 2, sets the bar from it, and enlarges the star at
 * that level.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.common.utils.dpToPx
import com.lorberia.thrive.databinding.LayoutSunshineStarsBinding
import kotlin.math.min

class SunshineProgress @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: LayoutSunshineStarsBinding

    private var starViews = listOf<ImageView>()
    private var peakIcons = listOf<Int>()
    private var filledIcons = listOf<Int>()
    private var emptyIcons = listOf<Int>()

    init {
        inflate(context, R.layout.layout_sunshine_stars, this)

        binding = LayoutSunshineStarsBinding.bind(this)

        // The list order is grs1, grs3, grs2, and every icon index below is matched against this
        // order.
        starViews = binding.run {
            listOf(
                grs1, grs3, grs2
            )
        }

        // Indexed by level (0–2), so there is one entry per star view.
        peakIcons = listOf(
            R.drawable.star_50p,
            R.drawable.star_90p,
            R.drawable.star_75p
        )

        filledIcons = listOf(
            R.drawable.star_100p,
            R.drawable.star_100p_green
        )

        // Used as emptyIcons[i - 1] for views 1 and 2 during the reset.
        emptyIcons = listOf(
            R.drawable.star_15p,
            R.drawable.star_25p
        )
    }

    fun setRating(rating: Float) {
        binding.run {
            // Resets every star to 42dp: view 0 gets filledIcons[0], and views 1 and 2 get
            // emptyIcons[0] and emptyIcons[1]. This clears what an earlier call drew.
            starViews.forEachIndexed { i, starView ->
                with(starView) {
                    setImageResource(
                        when {
                            i == 0 -> {
                                filledIcons[i]
                            }
                            else -> {
                                emptyIcons[i - 1]
                            }
                        }
                    )

                    layoutParams.width = dpToPx(42)
                    layoutParams.height = dpToPx(42)

                    requestLayout()
                }
            }

            // Uses exact float matching, so only 2f and 3f raise the level. For example, 1f and
            // 2.5f both give 0.
            val level =
                when (rating) {
                    2f -> 1
                    3f -> 2
                    else -> 0
                }
            // Levels 0, 1 and 2 give 25, 75 and 125.
            val getProgress =
                level.run {
                    50 * this + 25
                }
            // For rating 3f, min(125, 100) sets the bar to 100.
            progressBar.progress = min(getProgress, 100)

            (0 until level).forEach { i ->
                with(starViews[i]) {
                    setImageResource(
                        filledIcons[i]
                    )

                    layoutParams.width = dpToPx(42)
                    layoutParams.height = dpToPx(42)

                    requestLayout()
                }
            }

            // level is always 0–2, so this index is valid. For rating 3f, views 0 and 1 are filled
            // and view 2 gets star_75p at 64dp.
            with(starViews[level]) {
                setImageResource(
                    peakIcons[level]
                )

                layoutParams.width = dpToPx(64)
                layoutParams.height = dpToPx(64)

                requestLayout()
            }
        }
    }
}
