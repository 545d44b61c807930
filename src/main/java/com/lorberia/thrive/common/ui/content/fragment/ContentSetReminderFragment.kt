/*
 * Runs an onboarding step where the user picks a daily reminder time, saves it as a ritual setting
 * and marks onboarding complete. onCreateView reads the flow data from the arguments, builds the
 * view binding from the looked-up child views and requests notification permission.
 * onContentViewCreated then loads the picker from the activity-scoped view model and wires both
 * buttons. The set path writes the picked time into viewModel.onboardingReminder before
 * completeReminderSetup copies it. The skip path opens a bottom sheet whose callbacks either open
 * notification settings or finish setup with the reminder switched off.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.common.ui.attachNavigationGestures
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentContentSetReminderBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.fadeAnimation
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.store.SharedPrefManager
import timber.log.Timber

class ContentSetReminderFragment : ContentBaseFragment(), SkipReminderBottomSheet.ClickListener {
    private lateinit var binding: FragmentContentSetReminderBinding
    /**
     * Filled in onCreateView from the "data" argument. When it is null, every label becomes an
     * empty string and hasNavigationGestures returns false.
     */
    private var setReminderData: Flow.SetReminderFlowData? = null
    private var prefManager: SharedPrefManager? = null
    private val gestureViews = ArrayList<View>()
    /**
     * Scoped to the activity, so an hour and minute chosen here are kept in the same
     * onboardingReminder object across fragments of that activity.
     */
    private val viewModel: RitualFlowViewModel by activityViewModels()

    companion object {
        // Stores the data under the "data" key that onCreateView reads back. The Bundle is always
        // set, so requireArguments does not throw even when data is null.
        fun newInstance(data: Flow.SetReminderFlowData?): ContentSetReminderFragment =
            ContentSetReminderFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

        // Reads the hour and minute through hour/minute on API 23 and above, or
        // currentHour/currentMinute below that. It stores them in the view model, logs the
        // formatted time, then completes setup with the reminder kept. Hour 14 gives the suffix
        // "PM" and hour 0 gives "AM".
        private fun handlePrimaryClick(f: ContentSetReminderFragment) {
            SoundUtils.playClickSound(f.requireContext())
            val hour: Int
            val min: Int
            val am: String
            var time: String
            val tp = f.binding.e
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = tp.hour
                min = tp.minute
                // Must be written before completeReminderSetup, which saves a copy of
                // onboardingReminder.
                f.viewModel.onboardingReminder.hour = hour
                f.viewModel.onboardingReminder.min = min
                time = Utils.formatHourMinute(hour, min)
                am = if (hour < 12) "AM" else "PM"
            } else {
                hour = tp.currentHour
                min = tp.currentMinute
                f.viewModel.onboardingReminder.hour = hour
                f.viewModel.onboardingReminder.min = min
                time = Utils.formatHourMinute(hour, min)
                am = if (hour < 12) "AM" else "PM"
            }
            time = "$time $am"
            AnalyticsManager.logEvent("uC_onboarding_reminderTimeSelectionScreen_primaryButton", mutableMapOf(
                    "buttonText" to f.binding.b.buttonLabel,
                    "setTime" to time
            ))
            // Passing true means the reminder stays on. If notifications are disabled, this opens
            // settings instead of saving.
            f.completeReminderSetup(true)
        }
    }

    // type 0: set-reminder button, type 1: skip button
    private class ReminderClickListener(val f: ContentSetReminderFragment, private val type: Int) : View.OnClickListener {
        /**
         * Any type other than 0 or 1 does nothing.
         */
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    handlePrimaryClick(f)
                }
                1 -> {
                    SoundUtils.playClickSound(f.requireContext())
                    AnalyticsManager.logEvent("uC_onboarding_reminderTimeSelectionScreen_skipButton", mutableMapOf(
                            "buttonText" to f.binding.c.text
                    ))
                    // Setup is not completed on this path. Saving with the reminder off happens in
                    // onSkipClicked.
                    SkipReminderBottomSheet().show(f.childFragmentManager, "skipReminder")
                }
            }
        }
    }

    /**
     * The progress indicator is hidden inside ContentFlowActivity and faded in under any other
     * host activity.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?, keepsKeyboard: Boolean) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        val progressIndicator = view.findViewById<View>(R.id.progress_indicator)
        if (activity is ContentFlowActivity) {
            progressIndicator.visibility = View.GONE
        }
        else {
            progressIndicator.fadeAnimation()
        }
        gestureViews.add(binding.d)
        // Swipe navigation is attached only when the flow data sets isTapToNavigate to true.
        if (hasNavigationGestures()) {
            gestureViews.forEach { it.attachNavigationGestures(::navigateBack, ::navigateForward) }
        }
        binding.b.setOnClickListener(ReminderClickListener(this, 0))
        binding.c.setOnClickListener(ReminderClickListener(this, 1))
        // With no stored choice, the picker starts at 8:00. Otherwise it shows the time saved
        // earlier in the shared view model.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.e.hour = viewModel.onboardingReminder.hour ?: 8
            binding.e.minute = viewModel.onboardingReminder.min ?: 0
        } else {
            binding.e.currentHour = viewModel.onboardingReminder.hour ?: 8
            binding.e.currentMinute = viewModel.onboardingReminder.min ?: 0
        }
        // Action 0 labels the view wired to the skip listener and action 1 labels the view wired
        // to the set-reminder listener. Action 1 also supplies the next step that
        // completeReminderSetup dispatches.
        binding.c.text = setReminderData?.action?.get(0)?.label ?: ""
        binding.b.buttonLabel = setReminderData?.action?.get(1)?.label ?: ""
        // Title and content are parsed as HTML. A null value leaves the text empty.
        binding.g.text = setReminderData?.title?.let { Html.fromHtml(it) } ?: ""
        binding.f.text = setReminderData?.content?.let { Html.fromHtml(it) } ?: ""
        AnalyticsManager.logEvent("sL_onboardingReminderTimeSelectionScreen", mutableMapOf(
                "questionText" to binding.f.text
        ))
    }

    /**
     * Acts only when notifications are disabled. Otherwise the user stays on this screen with
     * nothing saved.
     */
    override fun onKeepClicked() {
        if (!AtomNotificationManager.areNotificationsEnabled(requireContext())) {
            openNotificationSettings()
        }
    }

    /**
     * hideReminder true means the user wants the reminder. With notifications disabled, that case
     * only opens settings and returns without saving, so the user must tap again afterwards.
     * Otherwise the current reminder is saved with notificationOff set to the opposite of
     * hideReminder; skipping passes false, so it saves notificationOff = true even while
     * notifications are disabled.
     */
    private fun completeReminderSetup(
            hideReminder: Boolean
    ) {
        if (!AtomNotificationManager.areNotificationsEnabled(requireContext()) && hideReminder) {
            openNotificationSettings()
        } else {
            viewModel.setRitualSetting(requireActivity(),
                    viewModel.onboardingReminder.copy(notificationOff = !hideReminder), resources.getString(R.string.reminder_setting_activity))
            // Set only on the save path, so a redirect to settings leaves onboarding incomplete.
            SharedPrefManager.getInstance().saveBoolean("KEY_IS_ONBOARDING_COMPLETE", true)
            // The event carries action 1's next step and task event type, with nextSound as its
            // session id.
            actionEventListener?.onActionEvent(ActionEvent(setReminderData?.action?.get(1)?.next,
                    setReminderData?.action?.get(1)?.taskEventType).apply {
                        sessionId = setReminderData?.nextSound
                    }
            )

            Timber.d("Action Happened")

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read before anything else, because the labels and gesture setting depend on it.
        setReminderData = requireArguments().getParcelable("data")
        prefManager = SharedPrefManager.getInstance()
        val view = layoutInflater.inflate(R.layout.fragment_content_set_reminder, null, false)
        // Each required child is looked up, and a missing one throws with its resource name.
        // progress_indicator is only checked here; onContentViewCreated finds it again by id.
        val viewById = ViewBindings.findChildViewById<RoundedIconButton>(view, R.id.btn_set_reminder)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_set_reminder))
        val txtReminderSetText = ViewBindings.findChildViewById<TextView>(view, R.id.txt_reminder_set_text)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_reminder_set_text))
        ViewBindings.findChildViewById<View>(view, R.id.progress_indicator)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_indicator))
        val reminderBackground = ViewBindings.findChildViewById<LinearLayout>(view, R.id.reminder_background)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.reminder_background))
        val tpSetReminder = ViewBindings.findChildViewById<IntervalTimePicker>(view, R.id.tp_set_reminder)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tp_set_reminder))
        val txtRecommendedLevelBody = ViewBindings.findChildViewById<TextView>(view, R.id.txt_recommended_level_body)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_recommended_level_body))
        val txtRecommendedLevelHead = ViewBindings.findChildViewById<TextView>(view, R.id.txt_recommended_level_head)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_recommended_level_head))

        // Arguments are positional, so their order must match the binding's constructor.
        binding = FragmentContentSetReminderBinding(
                view as ConstraintLayout,
                viewById,
                txtReminderSetText,
                reminderBackground,
                tpSetReminder,
                txtRecommendedLevelBody,
                txtRecommendedLevelHead
        )
        // Registered during onCreateView, before the fragment is started, as the Activity Result
        // API requires. On grant it records the flag and, on API 31 and above, opens the
        // exact-alarm settings screen if exact alarms cannot be scheduled. On denial it only shows
        // a toast.
        val requestPermLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                prefManager?.saveBoolean(
                        "IS_NOTIFICATION_PERMISSION_GRANTED",
                        true
                )
                if (Build.VERSION.SDK_INT >= 31) {
                    val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (!alarmManager.canScheduleExactAlarms()) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                        startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(
                        context,
                        "Notifications are turned off, Go to settings to turn them on.",
                        Toast.LENGTH_LONG
                )
                        .show()
            }
        }
        // Launches each time the view is created on API 33 and above. Below that, no runtime
        // notification permission exists, so the flag is saved directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            prefManager?.saveBoolean(
                    "IS_NOTIFICATION_PERMISSION_GRANTED",
                    true
            )
        }
        return binding.root
    }

    override fun navigateBack() {
        // Delegates to the activity's back handling instead of popping a fragment itself.
        requireActivity().onBackPressed()
    }

    override fun navigateForward() {

    }

    /**
     * Logs the same event name as the skip button, then saves the reminder with notifications
     * turned off.
     */
    override fun onSkipClicked() {
        SoundUtils.playClickSound(requireContext())
        AnalyticsManager.logEvent("uC_onboarding_reminderTimeSelectionScreen_skipButton", mutableMapOf(
                "buttonText" to binding.c.text
        ))
        completeReminderSetup(false)
    }

    override fun hasNavigationGestures(): Boolean {
        // Only an explicit true enables gestures; null data or a null flag gives false.
        return setReminderData?.isTapToNavigate == true
    }

    /**
     * From API 26 this opens the app's own notification settings page. Earlier versions, or any
     * exception while starting that intent, fall back to the general settings screen. Every path
     * uses request code 2021.
     */
    private fun openNotificationSettings() {
        val applicationInfo = requireActivity().applicationInfo
        val packageName = requireActivity().applicationContext.packageName
        val uid = applicationInfo.uid
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid)
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", uid)
                startActivityForResult(intent, 2021)
            } else {
                val intent = Intent("android.settings.SETTINGS")
                startActivityForResult(intent, 2021)
            }
        } catch (e: java.lang.Exception) {
            val intent = Intent("android.settings.SETTINGS")
            startActivityForResult(intent, 2021)
        }
    }
}
