/*
 * Shows a front-camera preview during a meditation alarm, takes a photo when the user taps
 * capture, and passes it to TakePhotoCallback to be compared with a stored reference image.
 * onCreateView checks the camera permission, starts the camera, resolves the output folder and
 * creates the executor. onViewCreated then wires the button and three observers on AlarmViewModel.
 * toggleEnabled drives the button's busy state, captureState drives the retry loop after a
 * mismatch, and snoozeEnabled swaps in the reward fragment. The comparison result comes back only
 * through these view model values, never as a direct return.
 */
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
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentCaptureMeditationSpotBinding
import com.lorberia.thrive.helpers.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentCaptureMeditationSpot :
    VMBaseViewBindingFragment<AlarmViewModel, FragmentCaptureMeditationSpotBinding>() {

    /**
     * Stays null until the camera provider listener in startCamera builds it, and takePhoto does
     * nothing while it is null; each restart replaces it with a new instance.
     */
    var imageCapture: ImageCapture? = null
    private var outputDirectory: File? = null
    lateinit var cameraExecutor: ExecutorService
    /**
     * The reference photo that TakePhotoCallback compares each capture against, read from an
     * Atom_Alarms folder under filesDir.
     */
    val alarmImageUri: Uri
        get() = Uri.parse("file://${requireContext().filesDir}/Atom_Alarms/meditation_alarm_image.jpg")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // A missing camera permission finishes the host activity; no permission request is made
        // here.
        if (checkAllPermissions()) {
            startCamera()
        } else {
            Toast.makeText(requireContext(), "Permission Not Granted", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
        // Captured photos are written into this folder by takePhoto.
        outputDirectory = getOutputDirectory()
        cameraExecutor = Executors.newSingleThreadExecutor()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.captureButton.setOnClickListener {
            // Posting true puts the button into its progress state through the toggleEnabledView
            // observer, which blocks repeat taps until an error or a camera restart resets it.
            viewModel.toggleEnabled.postValue(true)
            takePhoto()
        }


        // CameraActive rebinds the preview, and ImageMatched moves on to the reward screen.
        // ImageNotMatched shows the mismatch layout for 2000 ms and then posts CameraActive, which
        // sends control back through startCamera for another try. The delay runs in the fragment's
        // lifecycleScope rather than the view's.
        viewModel.captureStateView.observe(viewLifecycleOwner) {
            when (it) {
                is ImageCaptureState.CameraActive -> {
                    startCamera()
                }

                is ImageCaptureState.ImageMatched -> {
                    viewModel.snoozeEnabled.postValue(true)
                }

                is ImageCaptureState.ImageNotMatched -> {
                    binding.captureLayout.visibility = View.GONE
                    binding.imageNotMatchLayout.rootLayout.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        delay(2000)
                        viewModel.captureState.postValue(ImageCaptureState.CameraActive)
                    }
                }

            }
        }

        viewModel.toggleEnabledView.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.captureButton.apply {
                    showProgress(true, null)
                    setButtonLabel("")
                    isEnabled = false
                    isClickable = false
                    isFocusable = false
                }
            } else {
                resetCaptureButton()
            }
        }

        // Only a true value triggers navigation, so the reward fragment, with a reward amount of
        // 0, is shown through the hosting activity.
        viewModel.snoozeEnabledView.observe(viewLifecycleOwner) {
            if (it == true) {
                (requireActivity() as AlarmStartMeditationActivity).showFragment(
                    FragmentAlarmReward().apply {
                        setParams(rewardAmount = 0)
                    }, "FragmentAlarmReward"
                )
            }
        }
    }





    /**
     * Resets the UI to the live-capture layout, then gets the camera provider asynchronously. The
     * listener runs on the main executor, builds a fresh ImageCapture and binds only that use
     * case, with the front camera, to this fragment's lifecycle. Exceptions from the binding step
     * are swallowed.
     */
    private fun startCamera() {
        // Only UninitializedPropertyAccessException, NullPointerException and
        // IllegalStateException are absorbed; any other failure is rethrown to the caller.
        runCatching {
            viewModel.toggleEnabled.postValue(false)
            binding.imageNotMatchLayout.rootLayout.visibility = View.GONE
            binding.captureLayout.visibility = View.VISIBLE
            resetCaptureButton()
            binding.previewView.visibility = View.VISIBLE
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            cameraProviderFuture.addListener(
                {
                    val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                    imageCapture = ImageCapture.Builder()
                        .build()

                    val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                    try {
                        // Unbinding first stops the repeated restarts from the mismatch loop from
                        // stacking extra use cases on the same lifecycle.
                        cameraProvider.unbindAll()

                        cameraProvider.bindToLifecycle(
                            this,
                            cameraSelector,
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

    /**
     * Names the file from the current time, formatted with Utils.FILENAME_FORMAT in Locale.US so
     * that digits stay ASCII on any device locale. The result is delivered on the main executor to
     * TakePhotoCallback.
     */
    private fun takePhoto() {
        imageCapture?.let {
            val photoFile = File(
                outputDirectory,
                SimpleDateFormat(
                    Utils.FILENAME_FORMAT,
                    Locale.US
                ).format(Date()) + ".jpg"
            )

            val outputOption = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            it.takePicture(
                outputOption,
                ContextCompat.getMainExecutor(requireContext()),
                TakePhotoCallback(this@FragmentCaptureMeditationSpot)
            )


        }
    }

    /**
     * Returns true only when every entry in cameraPermissions is granted.
     */
    private fun checkAllPermissions(): Boolean {
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Creates an <app_name>_Alarms folder under filesDir. It checks exists() rather than the
     * mkdirs result, because mkdirs returns false when the folder already exists. If the folder is
     * absent, it falls back to filesDir itself.
     */
    private fun getOutputDirectory(): File {
        val mediaDir = requireContext().filesDir?.let {
            File(it, "${resources.getString(R.string.app_name)}_Alarms").also { dir ->
                dir.mkdirs()
            }
        }
        return if (mediaDir != null && mediaDir.exists()) mediaDir else requireContext().filesDir
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCaptureMeditationSpotBinding
        get() = FragmentCaptureMeditationSpotBinding::inflate

    override fun getViewModelClass(): Class<AlarmViewModel> = AlarmViewModel::class.java


    override fun onDestroy() {
        super.onDestroy()
        // Shuts down the executor created in onCreateView.
        cameraExecutor.shutdown()
    }

    companion object {
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Restores the label, interactivity and focus and hides the progress indicator, undoing the
     * busy state that toggleEnabled true applies.
     */
    private fun resetCaptureButton() {
        binding.captureButton.setButtonLabel(resources.getString(R.string.capture))
        binding.captureButton.isEnabled = true
        binding.captureButton.isClickable = true
        binding.captureButton.isFocusable = true
        binding.captureButton.showProgress(false, null)
    }
}
