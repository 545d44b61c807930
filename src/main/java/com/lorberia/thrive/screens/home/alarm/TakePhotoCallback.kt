/*
 * Handles the result of saving a CameraX capture. If the save fails, it re-enables the capture
 * button. If it succeeds, it decodes the stored reference image and the new photo as bitmaps and
 * asks the view model to compare them. The outcome returns to the fragment through captureState.
 */
package com.lorberia.thrive.screens.home.alarm

import android.provider.MediaStore
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

class TakePhotoCallback(private val fragment: FragmentCaptureMeditationSpot) :
    ImageCapture.OnImageSavedCallback {
    override fun onError(exc: ImageCaptureException) {
        // Posting false returns the capture button to its ready state, so the user can try again.
        fragment.viewModel.toggleEnabled.postValue(false)
    }

    override fun onImageSaved(results: ImageCapture.OutputFileResults) {

        // Both images are decoded in full on the callback's executor, which takePhoto sets to the
        // main thread.
        val savedImageBitmap = MediaStore.Images.Media.getBitmap(
            fragment.requireContext().contentResolver,
            fragment.alarmImageUri
        )
        val capturedImageBitmap = MediaStore.Images.Media.getBitmap(
            fragment.requireContext().contentResolver,
            results.savedUri
        )

        fragment.viewModel.calculateImageMatch(
            savedImageBitmap,
            capturedImageBitmap
        )


        fragment.cameraExecutor.shutdown()
    }
}
