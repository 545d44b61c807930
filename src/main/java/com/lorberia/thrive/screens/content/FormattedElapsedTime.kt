/*
 * Maps a stream of elapsed seconds to zero-padded minutes:seconds text.
 */
package com.lorberia.thrive.screens.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Long>.formattedElapsed(): Flow<String> {
    return map { totalSeconds ->
        val minutes = totalSeconds / 60
        // For example, 125 seconds gives minutes 2 and seconds 5, shown as 02:05.
        val seconds = totalSeconds % 60
        "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}
