/*
 * Collects a ritual reminder's three settings in a fixed order: an anchor habit, then a location,
 * then a time. Each row's status depends on which earlier fields are already filled. Choices made
 * in DialogRecommendationList and DialogTimePicker come back through this fragment's listener
 * callbacks. Those callbacks write into the activity-scoped RitualFlowViewModel, whose
 * reminderDraftFlow drives recomposition. When every field is set, the primary button runs
 * finishSetup. finishSetup either sends the user to system notification settings or saves the
 * reminder and emits an ActionEvent with the next page. In edit mode a delete option is offered,
 * and the host activity finishes once the view model reports DELETED.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.common.utils.toArrayList
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualEditFlowActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel
import com.lorberia.thrive.screens.ritualsetup.dialog.DialogDeleteReminder
import com.lorberia.thrive.screens.ritualsetup.fragment.compose.ReminderRowStatus
import com.lorberia.thrive.screens.ritualsetup.fragment.compose.ReminderSetupRow
import com.lorberia.thrive.store.SharedPrefManager
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

/**
 * Receives dialog results through the implemented listener interfaces and back presses through
 * ContentBaseFragment.OnBackPressed.
 */
class ReminderSettingsFragment : ContentBaseFragment(), DialogRecommendationList.OnClickListener,
    DialogTimePicker.OnClickListener, ContentBaseFragment.OnBackPressed {

    /**
     * Comes from the fragment arguments. It supplies the recommendation lists, the primary button
     * label, the next-page action and the tap-to-navigate flag. It stays null if no data was
     * passed, and every use of it is null-safe.
     */
    private var reminderSettingsData: Flow.RitualReminderSettingsFlowData? = null

    /**
     * Scoped to the host activity, so the reminder draft, mode and deletion status are shared with
     * that activity and any sibling fragments rather than owned by this screen.
     */
    private val viewModel: RitualFlowViewModel by activityViewModels()
    /**
     * Set in onCreateView. finishSetup reads the stored UTC offset through it.
     */
    private var sharedPrefManager: SharedPrefManager? = null

    companion object {
        /**
         * Stores the flow data under the "data" key, which onCreateView reads back. Creating the
         * fragment any other way leaves no arguments, and requireArguments then throws.
         */
        fun newInstance(data: Flow.RitualReminderSettingsFlowData?): ReminderSettingsFragment =
            ReminderSettingsFragment().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }

    }
    /**
     * The layout's container view, found in onContentViewCreated. It is null until then, and
     * getGestureViews skips it while null.
     */
    private var container: ViewGroup? = null
    /**
     * Base anchor recommendations from the flow data. Click handlers append the user's custom
     * anchors to a new list, so this one only ever holds the flow data's entries.
     */
    private val anchors = arrayListOf<String>()
    /**
     * Base location recommendations. They are used only when the current anchor has no entry in
     * anchorSpecificLocations.
     */
    private val locations = arrayListOf<String>()
    /**
     * Maps an anchor habit's text to its own location list. When the draft's anchor has an entry,
     * that list replaces both the base and the custom locations in the location dialog.
     */
    private val anchorSpecificLocations = mutableMapOf<String, List<String>>()

    /**
     * The type string is compared with "Reminder Habit", the same string used as the anchor
     * dialog's tag. Any other type is treated as a location choice. A null recommendation is
     * ignored.
     */
    override fun onRecommendationChosen(recommendation: String?, type: String?) {
        recommendation ?: return
        if (type == "Reminder Habit") {
            val routineHabitProperties = HashMap<String, String>()
            routineHabitProperties["habitType"] = "recommended"
            routineHabitProperties["habitName "] = recommendation
            try {
                // An analytics failure is swallowed so it never stops the view model update that
                // follows.
                AnalyticsManager.trackEvent("uA_ritualSetupScreen_setAnchorHabit", routineHabitProperties)
            } catch (exception: Exception) {
            }
            viewModel.updateAnchor(recommendation)
        } else {
            val routineHabitProperties = HashMap<String, String>()
            routineHabitProperties["locationType"] = "recommended"
            routineHabitProperties["locationName"] = recommendation
            try {
                AnalyticsManager.trackEvent("uA_ritualSetupScreen_setLocation", routineHabitProperties)
            } catch (exception: Exception) {
            }
            viewModel.updateLocation(recommendation)
        }
    }

    /**
     * Handles an entry the user typed rather than picked. It is first registered through
     * addCustomRitualParameters and then applied exactly like a recommended choice, with
     * "addedByUser" as the analytics type.
     */
    override fun onNewRecommendationChosen(newRecommendation: String?, type: String?) {
        newRecommendation ?: return
        if (type == "Reminder Habit") {
            // The first list carries anchors and the second carries locations, so a habit goes in
            // the first list with an empty second list.
            viewModel.addCustomRitualParameters(listOf(newRecommendation), listOf())
            val routineHabitProperties = HashMap<String, String>()
            routineHabitProperties["habitType"] = "addedByUser"
            routineHabitProperties["habitName "] = newRecommendation
            try {
                AnalyticsManager.trackEvent("uA_ritualSetupScreen_setAnchorHabit", routineHabitProperties)
            } catch (exception: Exception) {
            }
            viewModel.updateAnchor(newRecommendation)
        } else {
            // A location goes in the second list, mirroring the anchor branch.
            viewModel.addCustomRitualParameters(listOf(), listOf(newRecommendation))
            val routineHabitProperties = HashMap<String, String>()
            routineHabitProperties["locationType"] = "addedByUser"
            routineHabitProperties["locationName"] = newRecommendation
            try {
                AnalyticsManager.trackEvent("uA_ritualSetupScreen_setLocation", routineHabitProperties)
            } catch (exception: Exception) {
            }
            viewModel.updateLocation(newRecommendation)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads the data stored by newInstance. This runs before onContentViewCreated, which
        // copies the lists out of it.
        reminderSettingsData = requireArguments().getParcelable("data")
        sharedPrefManager = SharedPrefManager.getInstance()

        return inflater.inflate(R.layout.reminder_settings_fragment, container, false)
    }

    override fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        keepsKeyboard: Boolean
    ) {
        super.onContentViewCreated(view, savedInstanceState, keepsKeyboard)
        container = view.findViewById(R.id.container)

        // repeatOnLifecycle starts collecting each time the lifecycle reaches STARTED and cancels
        // on stop. If deletion finished while the screen was stopped, the current value is
        // delivered on restart and the activity still closes.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deletionStatusFlow.collect { deletionStatus ->
                    if (deletionStatus == RitualFlowViewModel.DeletionStatus.DELETED) {
                        requireActivity().finish()
                    }
                }
            }
        }

        val composeView = view.findViewById<ComposeView>(R.id.root_compose_view)

        composeView.setComposeContent {
            // Each of these is re-read on every emission. A change to the draft, mode or deletion
            // status recomposes the rows, the delete button and the primary button.
            val reminderDraft by viewModel.reminderDraftFlow.collectAsState()
            val flowMode = viewModel.modeFlow.collectAsState()
            val deletionStatus = viewModel.deletionStatusFlow.collectAsState()

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Transparent,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A weight of 9 against the button row's weight of 1 gives the list about nine
                    // tenths of the height left after the fixed spacers.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 18.dp, vertical = 8.dp)
                            .weight(9f, true)
                    ) {

                        item {
                            Spacer(modifier = Modifier.height(6.dp))
                        }

                        item {
                            // Rows follow a chain. For example, an anchor of "after coffee" with a
                            // blank location and no hour shows the rows as COMPLETED, CURRENT and
                            // INACTIVE.
                            val reminder = reminderDraft
                            ReminderSetupRow(
                                title = stringResource(R.string.reminder_setup_habit_title),
                                content = reminder.anchorHabit.takeIf { !it.isNullOrBlank() }
                                    ?: stringResource(R.string.i_will_meditate_after),
                                rowStatus = when {
                                    // The anchor row is never INACTIVE: it is CURRENT until a
                                    // non-blank anchor is set, then COMPLETED.
                                    reminder.anchorHabit.isNullOrBlank() -> ReminderRowStatus.CURRENT
                                    else -> ReminderRowStatus.COMPLETED
                                },
                                onContentClick = {
                                    try {
                                        AnalyticsManager.trackEvent("uC_ritualSetupScreen_selectAnchorHabit")
                                    } catch (exception: java.lang.Exception) {
                                    }
                                    val customAnchors =
                                        viewModel.user?.customAnchors ?: listOf()
                                    val anchors = anchors + customAnchors
                                    val arrayList = anchors.toArrayList()
                                    val dialog = DialogRecommendationList()
                                    val dialogArgs = Bundle()
                                    dialogArgs.putStringArrayList(
                                        "recommend_list",
                                        arrayList
                                    )
                                    dialog.arguments = dialogArgs
                                    showDialog(dialog, "Reminder Habit")
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }

                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        item {
                            val reminder = reminderDraft
                            ReminderSetupRow(
                                title = stringResource(R.string.reminder_setup_location_title),
                                content = reminder.location.takeIf { !it.isNullOrBlank() }
                                    ?: stringResource(R.string.and_specifically_here),
                                rowStatus = when {
                                    // The location row stays INACTIVE until an anchor exists, even
                                    // if a location is already set.
                                    reminder.anchorHabit.isNullOrBlank() -> ReminderRowStatus.INACTIVE
                                    reminder.location.isNullOrBlank() -> ReminderRowStatus.CURRENT
                                    else -> ReminderRowStatus.COMPLETED
                                },
                                onContentClick = {
                                    try {
                                        AnalyticsManager.trackEvent("uC_ritualSetupScreen_selectLocation")
                                    } catch (exception: java.lang.Exception) {
                                    }
                                    val anchorSpecificLocations =
                                        anchorSpecificLocations[viewModel.reminderDraftFlow.value.anchorHabit.toString()]
                                    val customLocations = viewModel.user?.customLocations ?: listOf()
                                    val arrayList =
                                        if (anchorSpecificLocations != null) ArrayList(
                                            anchorSpecificLocations
                                        ) else (locations + customLocations).toArrayList()

                                    val dialog = DialogRecommendationList()
                                    val dialogArgs = Bundle()
                                    dialogArgs.putStringArrayList(
                                        "recommend_list",
                                        arrayList
                                    )
                                    dialog.arguments = dialogArgs
                                    showDialog(dialog, "Meditation Location")
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        item {
                            val reminder = reminderDraft
                            ReminderSetupRow(
                                title = stringResource(R.string.reminder_setup_time_title),
                                content = if (reminder.hour != null && reminder.min != null) Utils.formatTimeWithAmPm(
                                    reminder.hour!!, reminder.min!!
                                ) else stringResource(R.string.at_this_time),
                                rowStatus = when {
                                    // The time row depends on the location alone. It turns
                                    // COMPLETED once an hour exists, even without a minute.
                                    reminder.location.isNullOrBlank() -> ReminderRowStatus.INACTIVE
                                    reminder.hour == null -> ReminderRowStatus.CURRENT
                                    else -> ReminderRowStatus.COMPLETED
                                },
                                onContentClick = {
                                    val reminder = reminderDraft
                                    try {
                                        AnalyticsManager.trackEvent("uC_ritualSetupScreen_selectTime")
                                    } catch (exception: java.lang.Exception) {
                                    }
                                    val hour = reminder.hour ?: 8
                                    val minutes = reminder.min ?: 0
                                    val dialog = DialogTimePicker()
                                    val dialogArgs = Bundle()
                                    dialogArgs.putInt("default_hour", hour)
                                    dialogArgs.putInt("default_minutes", minutes)
                                    dialog.arguments = dialogArgs
                                    showDialog(dialog, "Time Picker")
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // The delete option appears only when editing, only before any deletion
                        // has started, and never when hosted by ContentFlowActivity.
                        if (flowMode.value == RitualFlowViewModel.Mode.EDIT &&
                            deletionStatus.value == RitualFlowViewModel.DeletionStatus.NONE &&
                            requireActivity() !is ContentFlowActivity
                        ) {
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_delete_reminder),
                                        contentDescription = ""
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Button(
                                        onClick = {
                                            val reminder = reminderDraft
                                            DialogDeleteReminder().also {
                                                it.listener =
                                                    object : DialogDeleteReminder.OnClickListener {
                                                        override fun onConfirm() {
                                                            viewModel.deleteReminder(
                                                                requireActivity(),
                                                                reminder
                                                            )
                                                        }

                                                        override fun onCancel() {}
                                                    }
                                            }.let { dialog ->
                                                showDialog(dialog, "DialogDeleteReminder")
                                            }
                                        }
                                    ) {
                                        Text(
                                            text = stringResource(id = R.string.delete_reminder)
                                        )
                                    }
                                }
                            }
                        }

                        // Shows a spinner while deletion runs. The delete button is already hidden
                        // then, because the status is no longer NONE.
                        if (deletionStatus.value == RitualFlowViewModel.DeletionStatus.DELETING) {
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    CircularProgressIndicator()
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .weight(1f, true)
                            .fillMaxWidth(0.8f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val reminder = reminderDraft
                        // The primary button fades in only when the anchor and location are
                        // non-blank, both hour and minute are set, and no deletion has started.
                        AnimatedVisibility(
                            visible = reminder.min != null &&
                                    !(reminder.anchorHabit.isNullOrBlank() ||
                                            reminder.location.isNullOrBlank() ||
                                            reminder.hour == null) &&
                                    deletionStatus.value == RitualFlowViewModel.DeletionStatus.NONE,
                            enter = fadeIn(), exit = fadeOut()
                        ) {
                            RoundedIconButton(
                                onClick = ::finishSetup,
                                text = reminderSettingsData?.action?.label,
                                horizontalPadding = 18.dp
                            )

                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }

        // These lists fill after the compose content is set. They are read only inside click
        // handlers, so they are populated before any dialog opens.
        reminderSettingsData?.anchors?.let { anchors.addAll(it) }
        reminderSettingsData?.locations?.let { locations.addAll(it) }
        reminderSettingsData?.anchorSpecificLocations?.let { anchorSpecificLocations.putAll(it) }

        val properties: MutableMap<String, String> = LinkedHashMap()
        properties["launchSourceScreen"] = activity.toString()
        AnalyticsManager.trackEvent("sL_ritualSettingsScreen", properties)
    }

    override fun onTimeSelected(timePicker: IntervalTimePicker) {
        // On API 23 and above the hour and minute properties are used. Older levels fall back to
        // currentHour and currentMinute.
        viewModel.updateHourAndMinute(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) timePicker.hour else timePicker.currentHour,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) timePicker.minute else timePicker.currentMinute
        )

        val routineHabitProperties = HashMap<String, String>()
        try {
            // The map is sent as it stands, with no properties added.
            AnalyticsManager.trackEvent("uA_ritualSetupScreen_setTime", routineHabitProperties)
        } catch (exception: Exception) {
        }
    }

    /**
     * Has two outcomes. If notifications are off, it opens system settings and saves nothing, so
     * the user must tap the button again after returning. Otherwise it re-enables the draft,
     * updates timing fields, saves the reminder and emits the next-page event.
     */
    private fun finishSetup() {

        val context = requireContext()
        if (!AtomNotificationManager.areNotificationsEnabled(context)) {
            val applicationInfo = requireActivity().applicationInfo
            val context = requireActivity().applicationContext
            val packageName = context.packageName
            val uid = applicationInfo.uid

            try {
                // From API 26 the app's own notification settings screen is opened. Earlier
                // levels, or any exception while starting the intent, open the general settings
                // screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    val settingsIntent: Intent =
                        Intent().setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            .putExtra(Settings.EXTRA_CHANNEL_ID, uid)
                            .putExtra("app_package", packageName)
                            .putExtra("app_uid", uid)

                    startActivityForResult(settingsIntent, 2021)

                } else {
                    val settingsIntent: Intent = Intent("android.settings.SETTINGS")
                    startActivityForResult(settingsIntent, 2021)
                }
            } catch (e: Exception) {

                val intent = Intent("android.settings.SETTINGS")
                startActivityForResult(intent, 2021)

            }

        } else {

            // Captured before the copy below resets the flag, because the branch further down
            // needs the old value.
            val wasDisabledTemp = viewModel.reminderDraftFlow.value.notificationDisabledTemp
            val reenabledReminder: UserReminder = viewModel.reminderDraftFlow.value.copy(
                notificationOff = false,
                notificationDisabledTemp = false
            )

            // Marks the copy's reminder state as active before it is stored as the draft.
            reenabledReminder.reminderState.updateStatus(true)
            // Every later step in this branch reads the draft back from the view model, so the
            // re-enabled copy has to be stored first.
            viewModel.reminderDraft.value = reenabledReminder

            val playerProperties = HashMap<String, String>()
            val statusChangeProperties = HashMap<String, String>()

            if (AtomNotificationManager.areNotificationsEnabled(requireContext())) {
                // This checks notificationDisabledTemp as it was before the copy above reset it
                // to false.
                if (wasDisabledTemp) {
                    playerProperties.put("notification Status", "disabledDueToInactivity")
                    statusChangeProperties.put("notificationStatusChangedTo", "disabled")
                    statusChangeProperties.put("notificationStatusChangedBy", "Inactivity")
                    // lastToggleOffset is todaysOffset when the host is RitualEditFlowActivity,
                    // and 0 for any other host.
                    viewModel.updateReminder(
                        viewModel.reminderDraftFlow.value.copy(
                            lastToggleOffset = (if (activity is RitualEditFlowActivity) (requireActivity() as RitualEditFlowActivity).todaysOffset else 0).toLong(),
                            notificationReason = "enabledDueToActivity"
                        )
                    )
                    // These puts replace the "disabled" and "Inactivity" values set above. The
                    // status-change event therefore reports "enabled" and "activity".
                    statusChangeProperties.put("notificationStatusChangedTo", "enabled")
                    statusChangeProperties.put("notificationStatusChangedBy", "activity")
                    playerProperties.put("notification Status", "enabledDueToActivity")
                    AnalyticsManager.setEventProperties(playerProperties)
                    AnalyticsManager.trackEvent("sR_notificationStatusChanged", statusChangeProperties)
                    AnalyticsManager.trackEvent("notification Status", playerProperties)
                }
                // Stamps the default time zone and the minutes until the reminder into the draft.
                // The minutes are computed from the draft and the stored UTC offset, which
                // defaults to 0. Both notification flags are cleared again.
                viewModel.updateReminder(
                    viewModel.reminderDraftFlow.value.copy(
                        userZoneId = Utils.applyDefaultTimeZone(),
                        minuteOffsetUTC = Utils.minutesUntilReminder(
                            viewModel.reminderDraftFlow.value,
                            sharedPrefManager?.readLong("PREF_UTC_OFFSET", 0L) as Long
                        ),
                        notificationOff = false,
                        notificationDisabledTemp = false
                    )
                )
            }

            // Persists the draft as it stands after the updates above, creating the reminder or
            // updating an existing one.
            viewModel.createOrUpdateReminder(
                requireActivity(),
                viewModel.reminderDraftFlow.value
            )

            AnalyticsManager.trackReminderSaved(viewModel.reminderDraftFlow.value)

            val nextPage = reminderSettingsData?.action?.next
            // The next page and task event type come from the flow data's action. Both are null
            // when there is no action, and the draft travels as the payload.
            val event = ActionEvent(nextPage, reminderSettingsData?.action?.taskEventType)
            event.payload = viewModel.reminderDraftFlow.value
            actionEventListener?.onActionEvent(event)

            val properties: MutableMap<String, String> = LinkedHashMap()

            // The button text is added only if the flow data has an action label. By this point
            // the reminder has already been saved and the event sent.
            reminderSettingsData?.action?.label?.let { properties["buttonText"] = it }
            AnalyticsManager.trackEvent("uC_ritualSettingsScreen_primaryButton", properties)
        }
    }

    /**
     * Returns only the container, or an empty list before the view exists.
     */
    override fun getGestureViews(): List<View> = mutableListOf<View>().apply {
        container?.let { add(it) }
    }

    /**
     * Without flow data, tap navigation is off.
     */
    override fun hasNavigationGestures(): Boolean {
        (reminderSettingsData?.isTapToNavigate ?: false).let { return it }
    }

    /**
     * Skips showing when a fragment with the same tag already exists in the child manager. This
     * stops rapid taps from stacking duplicate dialogs.
     */
    private fun showDialog(dialog: DialogFragment, tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) == null)
            dialog.show(childFragmentManager, tag)
    }
}
