/*
 * Hosts the alarm screen. View model state for loading, a failed introduction and the alarm itself
 * is observed and turned into which view groups are visible, while the switch, time picker and
 * action button write changes back through saveAlarm. Saving updates the draft in the view model
 * and hands setAlarm a callback. That callback either schedules or cancels the daily AlarmManager
 * broadcast in place, or does that and leaves the screen through the saved-action classes. A new
 * alarm starts with camera permission and a spot photo from the location editor. An active alarm
 * also needs the overlay permission before the button will save it.
 */
package com.lorberia.thrive.screens.home.alarm

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentAlarmBinding
import com.lorberia.thrive.domain.model.alarm.AlarmModel
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.service.AlarmReceiver
import java.util.Calendar

class FragmentAlarm : VMBaseViewBindingFragment<AlarmViewModel, FragmentAlarmBinding>() {
    override fun getViewModelClass(): Class<AlarmViewModel> = AlarmViewModel::class.java

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmBinding =
        FragmentAlarmBinding::inflate

    /**
     * Created in onAttach and released in onDestroy. Its click handler opens the system screen for
     * granting the overlay permission.
     */
    private var overlayPermissionDialog: DialogOverlayPermission? = null

    /**
     * Opens the location editor. On RESULT_OK it either starts a default draft or redraws the
     * current alarm with the new photo.
     */
    private lateinit var imageActivityResultLauncher: androidx.activity.result.ActivityResultLauncher<Intent>
    /**
     * Asks for the CAMERA permission. Both launchers are registered in onCreate, before the
     * fragment starts, because registerForActivityResult must be called before then.
     */
    private lateinit var requestCameraPermissionLauncher: androidx.activity.result.ActivityResultLauncher<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        overlayPermissionDialog = DialogOverlayPermission()
        overlayPermissionDialog?.onClickListener = object : DialogOverlayPermission.OnClickListener {
            override fun onClick() {
                // Opens the screen for enabling the overlay permission in App Settings
                // on Marshmallow and later
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result of this request is not read here. Instead, onResume dismisses the
                    // dialog once the permission is found granted on return.
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + requireActivity().packageName)
                        ), 0
                    )
                }
            }
        }

        // Routes the system back press through btnBack, so both back paths lead to the same place.
        // The callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.btnBack.performClick()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestCameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted)
                    // Once permission is granted, the check runs again, now passes, and opens the
                    // location editor.
                    requestCameraPermission()
                else Toast.makeText(requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
            }

        imageActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    // The URI is cleared first because populateAlarm sets the same file URI again,
                    // and ImageView skips reloading a URI equal to its current one.
                    binding.alarmLocationImage.setImageURI(null)
                    // With the spot photo taken the alarm can exist: a first alarm starts as a
                    // draft with the defaults (the observer then shows the settings); otherwise
                    // the current one is shown again with the new photo.
                    if (viewModel.alarmModel.value == null) viewModel.updateAlarmDraft()
                    else populateAlarm(viewModel.alarmModel.value ?: AlarmModel.default)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).refreshBottomNav(false)
        // When the user comes back from settings with the overlay permission granted, the dialog
        // is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(requireContext())) {
            try {
                overlayPermissionDialog?.dismiss()
            } catch (e: IllegalStateException) {
                // the dialog may not be attached
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the action button saves with leaveAfterSave; picker and switch saves stay on the
        // screen.
        binding.actionButton.setOnClickListener { saveAlarm(leaveAfterSave = true) }
        binding.btnEdit.setOnClickListener { requestCameraPermission() }
        // Back returns to the account tab this screen was opened from.
        binding.btnBack.setOnClickListener { (requireActivity() as HomeActivity).showAccountHome() }

        (requireActivity() as HomeActivity).isFinishing


        // The three observers each show one state: loading, the introduction with "Set location",
        // or the alarm settings. A false or null value leaves the views unchanged.
        viewModel.introductionLoadingView.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                hideViews(binding.llSetAlarm, binding.viewAlarmDetails, binding.viewIntroduction.root)
                showViews(binding.actionButton, binding.alarmLoading)
            }
        }

        viewModel.introductionFailedView.observe(viewLifecycleOwner) { failed ->
            if (failed) {
                binding.actionButton.setButtonLabel("Set location")
                hideViews(binding.llSetAlarm, binding.alarmLoading, binding.viewAlarmDetails)
                showViews(binding.actionButton, binding.viewIntroduction.root)
            }
        }

        viewModel.alarmModel.observe(viewLifecycleOwner) { alarmModel ->
            if (alarmModel != null) {
                binding.actionButton.setButtonLabel("Save")
                hideViews(binding.alarmLoading, binding.viewIntroduction.root)
                showViews(binding.actionButton, binding.llSetAlarm, binding.viewAlarmDetails)
                populateAlarm(alarmModel)
            }
        }

        // These fire on every tick of the picker or toggle of the switch. They also fire when
        // populateAlarm changes the controls' values from code.
        binding.timePicker.setOnTimeChangedListener { _, _, _ -> saveAlarm() }
        binding.alarmSwitch.setOnCheckedChangeListener { _, _ -> saveAlarm() }
    }

    /**
     * Every call builds the same broadcast PendingIntent (request code 0, same intent), so
     * scheduling replaces any earlier alarm, and cancel matches it.
     */
    fun scheduleAlarm(isAlarmActive: Boolean) {
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(requireContext(), AlarmReceiver::class.java)
        // From Android S onward a mutability flag must be given explicitly. Older versions pass 0.
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

        val alarmIntent = PendingIntent.getBroadcast(requireContext(), 0, intent, flag)

        if (isAlarmActive) {
            // With no alarm model, the default model's time is scheduled.
            val calModel = viewModel.alarmModel.value ?: AlarmModel.default

            val calendar =
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, calModel.timeHours)
                    set(Calendar.MINUTE, calModel.timeMinutes)
                    set(Calendar.SECOND, 0)
                }
            val calNow = Calendar.getInstance()
            calNow.set(Calendar.SECOND, 0)
            // A time not later than now moves to the next day. For example, at 22:15 an alarm for
            // 07:00 becomes 07:00 tomorrow, and an alarm for 22:15 also goes to tomorrow.
            if (calNow.timeInMillis >= calendar.timeInMillis) {
                calendar.add(Calendar.DATE, 1)
            }

            // Total daily interval (86,400,000 Milliseconds)
            val interval = 86_400_000L
            // RTC_WAKEUP treats the first trigger as wall-clock time and wakes the device. After
            // that, the alarm repeats every 24 hours.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                interval,
                alarmIntent
            )
        } else {
            // Removes the repeating alarm registered with the matching PendingIntent.
            alarmManager.cancel(alarmIntent)
        }
    }

    /**
     * Stores the switch and the picker's time. The action button also leaves the screen
     * afterwards (with a confirmation when the alarm is on); picker and switch changes are stored
     * and scheduled in place.
     */
    private fun saveAlarm(leaveAfterSave: Boolean = false) {
        // The checks below apply only to the action button. Picker and switch changes go straight
        // to the save step.
        if (leaveAfterSave) {
            // Ignored while a save is running.
            if (viewModel.savingView.value == true) return
            // With no alarm yet the button reads "Set location": it starts with the spot photo.
            if (viewModel.alarmModel.value == null) {
                requestCameraPermission()
                return
            }
            // A ringing alarm is shown over other apps, so an active alarm needs that permission
            // first; nothing is saved until it is granted.
            if (binding.alarmSwitch.isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(requireContext())
            ) {
                // Returning here leaves both the draft and the schedule unchanged. The dialog's
                // click opens overlay settings.
                overlayPermissionDialog?.show(parentFragmentManager, "Overlay Permission")
                return
            }
        }
        // Before any alarm exists, picker and switch changes are not stored.
        if (viewModel.alarmModel.value != null) {
            val isAlarmActive = binding.alarmSwitch.isChecked
            // currentHour and currentMinute are read on every version and give the picker's 0–23
            // hour and its minute.
            @Suppress("DEPRECATION")
            viewModel.updateAlarmDraft(
                isActive = isAlarmActive,
                hours = binding.timePicker.currentHour,
                minutes = binding.timePicker.currentMinute,
            )
            // When not leaving, the callback only schedules or cancels the alarm. When leaving, it
            // also navigates home, with a confirmation snackbar if the alarm is active.
            viewModel.setAlarm(
                when {
                    !leaveAfterSave -> ({ scheduleAlarm(isAlarmActive) })
                    isAlarmActive -> ActiveAlarmSavedAction(this)
                    else -> InactiveAlarmSavedAction(this)
                }
            )
        }
    }

    /**
     * Copies a model into the controls. The switch is always visible, while the time picker,
     * location title, edit button and photo are shown only for an active alarm.
     */
    fun populateAlarm(alarmModel: AlarmModel) {
        binding.alarmSwitch.visibility = View.VISIBLE

        val isAlarmActive = alarmModel.alarmActive

        binding.alarmSwitch.isChecked = isAlarmActive

        if (isAlarmActive) {
            showViews(binding.timePicker, binding.titleMeditationLocation, binding.btnEdit, binding.alarmLocationImage)

            val alarmHour = alarmModel.timeHours
            val alarmMinute = alarmModel.timeMinutes

            // The hour and minute setters exist from API 23. Older versions use the deprecated
            // currentHour and currentMinute.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                binding.timePicker.hour = alarmHour
                binding.timePicker.minute = alarmMinute
            } else {
                @Suppress("DEPRECATION")
                binding.timePicker.currentHour = alarmHour
                @Suppress("DEPRECATION")
                binding.timePicker.currentMinute = alarmMinute
            }

            // Shows the stored reference photo, loaded from a file.
            binding.alarmLocationImage.setImageURI(Uri.fromFile(AlarmImages.referenceImage(requireContext())))
        } else {
            hideViews(binding.timePicker, binding.titleMeditationLocation, binding.btnEdit, binding.alarmLocationImage)
        }
    }

    /**
     * With camera permission already granted, the editor opens at once. Otherwise the permission
     * request is launched, and its callback returns here.
     */
    fun requestCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(
                requireActivity().baseContext,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                // Both this path and the edit button open the editor with the edit flag false.
                openLocationEditor(false)
            }

            else -> {
                // runCatching drops any exception from launching the request, so the fragment does
                // not crash.
                runCatching {
                    requestCameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }
        }
    }

    /**
     * Starts the location editor with a boolean extra marking an edit. Its result arrives in
     * imageActivityResultLauncher, and any exception from starting it is dropped.
     */
    fun openLocationEditor(fromEditButton: Boolean) {
        runCatching {
            Intent(requireContext(), EditMeditationLocationActivity::class.java).apply {
                putExtra(
                    "com.lorberia.thrive.screens.home.alarm.imageUri.edit",
                    fromEditButton
                )
                imageActivityResultLauncher.launch(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the dialog that was created in onAttach.
        overlayPermissionDialog = null
    }

    /**
     * GONE removes a view from the layout entirely. VISIBLE shows it and restores its space.
     */
    companion object {
        fun hideViews(vararg views: View) {
            views.forEach { view ->
                view.visibility = View.GONE
            }
        }

        fun showViews(vararg views: View) {
            views.forEach { view ->
                view.visibility = View.VISIBLE
            }
        }
    }
}
