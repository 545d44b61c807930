/*
 * Waits 200 ms, then sets the screen undimmed and clears the fragment's audio-finished flag.
 */
package com.lorberia.thrive.common.ui.content.fragment

import kotlinx.coroutines.delay

internal suspend fun audioCompletionDelay(fragment: ContentAudioFragment) {
    // Cancelling the calling coroutine during this delay skips both updates below.
    delay(200)
    fragment.setScreenDimmed(false)
    fragment.isAudioFinished = false
}
