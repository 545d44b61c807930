package com.lorberia.thrive.service

import androidx.lifecycle.MutableLiveData

/**
 * Process-wide hooks shared between the service and UI.
 */
object MediaServiceHelper {
    var errorHandler: MediaPlaybackService.PlayerErrorHandler? = null

    /**
     * Starts at 0 before any position is posted.
     */
    val positionLiveData = MutableLiveData<Long>(0)

    // The same two, by the names the audio page uses.
    var playerErrorHandler: MediaPlaybackService.PlayerErrorHandler?
        get() = errorHandler
        set(value) { errorHandler = value }
    val playbackPosition: MutableLiveData<Long> get() = positionLiveData
}
