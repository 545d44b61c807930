/*
 * Outcomes of one capture attempt, observed by the capture screen to choose its next step.
 */
package com.lorberia.thrive.screens.home.alarm

sealed interface ImageCaptureState {
    object CameraActive : ImageCaptureState
    object ImageMatched : ImageCaptureState
    object ImageNotMatched : ImageCaptureState
}
