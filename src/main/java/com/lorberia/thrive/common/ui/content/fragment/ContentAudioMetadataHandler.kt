/*
 * On each now-playing metadata update, resets the remaining-time text size to the heading2
 * dimension; the metadata value itself is not read.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.util.TypedValue
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

// Metadata collector
internal class ContentAudioMetadataHandler(private val fragment: ContentAudioFragment) :
    (ContentAudioFragmentViewModel.NowPlayingMetadata) -> Unit {
    override fun invoke(value: ContentAudioFragmentViewModel.NowPlayingMetadata) {
        // The size comes back in pixels, so the unit is PX to avoid a second scaling.
        fragment.binding.remainingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            fragment.resources.getDimensionPixelSize(R.dimen.heading2_font_size).toFloat())
    }
}
