/*
 * Runs a two-step camera flow. showCamera binds a front camera preview and an ImageCapture use
 * case. takePhoto writes the shot to a pending file and switches the screen to review, and
 * keepPhoto moves that file onto the reference image and finishes. Retake calls showCamera again,
 * which rebinds the camera, and the next shot overwrites the pending file. Without camera
 * permission the activity shows a toast and finishes at once; it never asks for the permission
 * itself.
 */
package com.lorberia.thrive.screens.home.alarm

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.lorberia.thrive.databinding.ActivityEditMeditationLocationBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import java.io.File

/**
 * Takes the photo of the user's meditation spot that the alarm later compares against
 * (AlarmImages.referenceImage). The photo is taken with the front camera, like the photos taken
 * to turn the alarm off, so both look at the spot the same way. Ends with RESULT_OK once a photo
 * was kept; the extra EXTRA_EDIT tells whether an existing photo is being replaced.
 */
class EditMeditationLocationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditMeditationLocationBinding
    /**
     * This stays null until the camera provider's listener has run, and takePhoto does nothing
     * until then.
     */
    private var imageCapture: ImageCapture? = null

    /** The photo just taken, waiting for "Use photo" or "Retake". */
    private val pendingFile: File
        get() = File(AlarmImages.directory(this), "meditation_alarm_image_pending.jpg")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditMeditationLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra counts as false, giving the first-time title.
        val isEdit = intent.getBooleanExtra(EXTRA_EDIT, false)
        binding.titleText.text = if (isEdit) "Change your meditation spot" else "Set your meditation spot"
        binding.btnBack.setOnClickListener { finish() }
        binding.captureButton.setButtonLabel("Take photo")
        binding.captureButton.setOnClickListener { takePhoto() }
        binding.retakeButton.setOnClickListener { showCamera() }
        binding.saveButton.setButtonLabel("Use photo")
        binding.saveButton.setOnClickListener { keepPhoto() }

        // The check runs after the listeners are set but before the camera is touched. A denied
        // permission finishes the activity with RESULT_CANCELED.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        showCamera()
        // The screen event is logged only when the camera permission is already granted.
        AnalyticsManager.logEvent("sL_alarmLocationScreen")
    }

    private fun showCamera() {
        binding.photoPreview.visibility = View.GONE
        binding.reviewButtons.visibility = View.GONE
        binding.previewView.visibility = View.VISIBLE
        binding.captureButton.visibility = View.VISIBLE
        binding.captureButton.setLoading(false, "Take photo")
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so it may touch the preview view directly.
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewView.surfaceProvider)
            }
            // Each call builds a fresh ImageCapture, replacing the one from any earlier retake.
            imageCapture = ImageCapture.Builder().build()
            try {
                // unbindAll comes first so that a retake doesn't bind a second preview and capture
                // to the same lifecycle.
                provider.unbindAll()
                // bindToLifecycle ties the camera to this activity, so it stops and resumes with
                // the activity. A failure here, such as no front camera, only shows a toast.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture)
            } catch (e: Exception) {
                Toast.makeText(this, "The camera could not be opened", Toast.LENGTH_SHORT).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        // A tap before the camera is ready is ignored.
        val capture = imageCapture ?: return
        // The button stays loading until a callback answers. onError resets it, and onImageSaved
        // hides it instead.
        binding.captureButton.setLoading(true, "")
        val file = pendingFile
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    binding.previewView.visibility = View.GONE
                    binding.captureButton.visibility = View.GONE
                    // The pending file always has the same URI, and ImageView skips a reload when
                    // given the URI it already shows. Clearing it first makes a retake display the
                    // new picture.
                    binding.photoPreview.setImageURI(null)
                    binding.photoPreview.setImageURI(Uri.fromFile(file))
                    binding.photoPreview.visibility = View.VISIBLE
                    binding.reviewButtons.visibility = View.VISIBLE
                }

                override fun onError(exception: ImageCaptureException) {
                    binding.captureButton.setLoading(false, "Take photo")
                    Toast.makeText(this@EditMeditationLocationActivity, "The photo could not be taken", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /** Replaces the saved spot photo with the one just taken and closes with RESULT_OK. */
    private fun keepPhoto() {
        val target = AlarmImages.referenceImage(this)
        // If no pending file exists, nothing is kept. Otherwise a rename onto the target is tried
        // first, and if it fails the file is copied over the target and the pending file deleted.
        val kept = pendingFile.let { it.exists() && (it.renameTo(target) || runCatching { it.copyTo(target, true); it.delete() }.isSuccess) }
        if (!kept) {
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show()
            return
        }
        AnalyticsManager.logEvent("uC_alarmLocationScreen_photoSaved")
        // RESULT_OK is set only on this path. Back and the missing-permission exit finish with the
        // default RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Callers put this boolean extra in the intent to get the "Change" title instead of the
         * "Set" one.
         */
        const val EXTRA_EDIT = "com.lorberia.thrive.screens.home.alarm.imageUri.edit"
    }
}
