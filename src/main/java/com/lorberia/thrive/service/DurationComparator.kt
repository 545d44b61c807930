/*
 * Orders media metadata by the long stored under the duration key, using compareValues, so shorter
 * items sort before longer ones.
 */
package com.lorberia.thrive.service

import android.support.v4.media.MediaMetadataCompat

import java.util.Comparator

class DurationComparator : Comparator<MediaMetadataCompat> {
    override fun compare(o1: MediaMetadataCompat, o2: MediaMetadataCompat): Int {
        return compareValues(
            o1.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
            o2.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        )
    }
}
