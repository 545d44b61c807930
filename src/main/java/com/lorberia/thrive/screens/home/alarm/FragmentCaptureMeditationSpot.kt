package com.lorberia.thrive.screens.home.alarm

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentCaptureMeditationSpotBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the front camera so the user can photograph a spot and compare it with a saved reference
 * image, then moves on to the reward screen once a match is reported.
 */
class FragmentCaptureMeditationSpot :
    VMBaseViewBindingFragment<AlarmViewModel, FragmentCaptureMeditationSpotBinding>() {

    var imageCapture: ImageCapture? = null
    private var outputDirectory: File? = null
    lateinit var cameraExecutor: ExecutorService

    /** The saved photo of the meditation spot that each capture is compared against. */
    val alarmImageUri: Uri
        get() = Uri.fromFile(AlarmImages.referenceImage(requireContext()))

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCaptureMeditationSpotBinding =
        FragmentCaptureMeditationSpotBinding::inflate

    override fun getViewModelClass(): Class<AlarmViewModel> = AlarmViewModel::class.java

    /** Shares the activity's view model, so the reward screen after it sees the same state. */
    override fun shouldShareActivityViewModel() = true

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentCaptureMeditationSpotBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        outputDirectory = AlarmImages.directory(requireContext())
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Without the camera permission the alarm screen closes; nothing can be compared.
        if (!checkAllPermissions()) {
            Toast.makeText(requireContext(), "Permission Not Granted", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
    }

    override fun onStart() {
        super.onStart()

        binding.captureButton.setOnClickListener {
            viewModel.setCapturing(true)
            takePhoto()
        }

        viewModel.captureStateView.observe(viewLifecycleOwner) {
            when (it) {
                is ImageCaptureState.CameraActive -> startCamera()

                is ImageCaptureState.ImageMatched -> {
                    // The user is at the meditation spot: the alarm is done, the reward shows.
                    viewModel.grantDismissReward()
                    (requireActivity() as AlarmStartMeditationActivity).showFragment(
                        FragmentAlarmReward().apply {
                            setParams(rewardAmount = AlarmViewModel.ALARM_DISMISS_XP.toInt())
                        }, "FragmentAlarmReward"
                    )
                }

                is ImageCaptureState.ImageNotMatched -> {
                    binding.captureLayout.visibility = View.GONE
                    binding.imageNotMatchLayout.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        // The mismatch message stays up for 2000 ms, then the state goes back to
                        // CameraActive, which hides the message and restarts the preview.
                        delay(2000)
                        viewModel.setCaptureState(ImageCaptureState.CameraActive)
                    }
                }
            }
        }

        viewModel.toggleEnabledView.observe(viewLifecycleOwner) {
            // A true value puts the button into its busy state and blocks further taps so that
            // only one capture runs at a time.
            if (it == true) {
                binding.captureButton.apply {
                    setLoading(true, "")
                    isEnabled = false
                    isFocusable = false
                }
            } else {
                resetCaptureButton()
            }
        }
    }

    private fun startCamera() {
        // The camera can restart from a state observer, so binding or view access may fail before
        // the view is ready. Only those failure types are swallowed, and any other exception is
        // rethrown.
        runCatching {
            binding.imageNotMatchLayout.visibility = View.GONE
            binding.captureLayout.visibility = View.VISIBLE
            resetCaptureButton()
            binding.previewView.visibility = View.VISIBLE
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            cameraProviderFuture.addListener(
                {
                    val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also {
                        it.setSurfaceProvider(binding.previewView.surfaceProvider)
                    }
                    imageCapture = ImageCapture.Builder().build()

                    val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                    try {
                        // Unbinding first keeps repeated restarts from binding the same use case
                        // twice.
                        cameraProvider.unbindAll()
                        cameraProvider.bindToLifecycle(
                            viewLifecycleOwner,
                            cameraSelector,
                            preview,
                            imageCapture
                        )
                    } catch (exc: Exception) {
                    }
                },
                ContextCompat.getMainExecutor(requireContext())
            )
        }.exceptionOrNull()?.let {
            // Failures from a view or state that is not ready yet are ignored
            if (it !is UninitializedPropertyAccessException &&
                it !is NullPointerException &&
                it !is IllegalStateException
            ) {
                throw it
            }
        }
    }

    private fun takePhoto() {
        imageCapture?.let {
            // Each capture gets a timestamped name, so earlier captures are never overwritten.
            val photoFile = File(
                outputDirectory,
                SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(Date()) + ".jpg"
            )

            val outputOption = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            it.takePicture(
                outputOption,
                ContextCompat.getMainExecutor(requireContext()),
                TakePhotoCallback(this@FragmentCaptureMeditationSpot)
            )


        }
    }

    private fun checkAllPermissions(): Boolean {
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor may already have been shut down after a saved image, and calling shutdown
        // again has no effect.
        cameraExecutor.shutdown()
    }

    companion object {
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    private fun resetCaptureButton() {
        binding.captureButton.setButtonLabel(resources.getString(R.string.capture))
        binding.captureButton.isEnabled = true
        binding.captureButton.isClickable = true
        binding.captureButton.isFocusable = true
        binding.captureButton.setLoading(false, null)
    }
}
