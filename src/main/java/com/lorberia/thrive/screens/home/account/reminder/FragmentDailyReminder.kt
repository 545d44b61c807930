/*
 * Shows the user's reminders as a Compose list inside a view-binding fragment, under a header
 * titled after the habit passed in the fragment arguments. The list comes from the activity-scoped
 * HomeViewModel's reminders state, so each updateReminder call here flows back through that state
 * and recomposes the cards. Toggling a card first mutates the reminder's state, then reschedules
 * the daily reminder, then stores an updated copy in the view model. The edit and add actions both
 * open RitualEditFlowActivity, either with a reminder or with null.
 */
package com.lorberia.thrive.screens.home.account.reminder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.views.BasicHeader
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentDailyReminderBinding
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.NotificationNudgeStatus
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.screens.ritualsetup.RitualEditFlowActivity

class FragmentDailyReminder : BaseViewBindingFragment<FragmentDailyReminderBinding>() {
    companion object {
        /**
         * Argument key for a Serializable ReminderHabit. onAttach reads it to choose the header
         * title.
         */
        const val KEY_HABIT_NAME =
            "com.lorberia.thrive.screens.home.account.reminder.FragmentDailyReminder.HABIT_NAME"
    }

    /**
     * Scoped to the host activity, so the reminders list and the updates made here are shared with
     * other fragments of that activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Holds this value until onAttach replaces it. It is also the fallback when the argument is
     * missing.
     */
    private var habit: ReminderHabit = ReminderHabit.MEDITATION

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDailyReminderBinding
        get() = FragmentDailyReminderBinding::inflate

    /**
     * Reads binding on every access, so it is only valid while the view binding exists.
     */
    private val composeView get() = binding.rootComposeView

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentDailyReminderBinding) {

        binding.rootComposeView.setComposeContent {
            // Recomposes whenever the view model emits a new reminders value. A null value shows
            // no cards, only the add button.
            val reminders by homeViewModel.reminders.collectAsState()
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = resolveAttrColor(android.R.attr.colorBackground)
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    BasicHeader(
                        headerTitleText = habit.getReminderName(),
                        onHeaderIconClick = { parentFragmentManager.popBackStack() },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each reminder adds two list items: its card and a 16dp spacer after it.
                        reminders?.forEach { reminder ->
                            item {
                                // On toggle, updateStatus mutates reminderState in place before
                                // scheduleDailyReminder reads it, so scheduling sees the new
                                // value. Kotlin's copy is shallow, so the copy sent to
                                // updateReminder shares that same mutated state object. For
                                // example, enabling a reminder whose notificationDisabledTemp is
                                // true stores notificationOff=false and
                                // notificationDisabledTemp=false. Disabling it stores
                                // notificationOff=true and keeps its notificationDisabledTemp as
                                // it was.
                                ReminderCard(
                                    userReminder = reminder,
                                    onStateChanged = { enabled ->
                                        if (enabled) {
                                            // Only enabling a reminder resets the nudge status to
                                            // NONE. Disabling one leaves the status unchanged.
                                            SharedPrefManager.getInstance().saveNotificationNudgeStatus(NotificationNudgeStatus.NONE)
                                        }

                                        reminder.reminderState.updateStatus(enabled)

                                        val notificationDisabledTemp =
                                            if (enabled) false else reminder.notificationDisabledTemp

                                        AtomNotificationManager.scheduleDailyReminder(
                                            context = requireContext(),
                                            state = reminder.reminderState
                                        )

                                        homeViewModel.updateReminder(
                                            reminder.copy(
                                                notificationOff = !enabled,
                                                notificationDisabledTemp = notificationDisabledTemp
                                            )
                                        )
                                    },
                                    onEditClicked = { launchReminderActivity(reminder) },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp)
                                )
                            }
                            item {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }

                        // The add button always comes after every reminder card. It opens the edit
                        // flow with a null reminder extra.
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(4.dp),
                                horizontalArrangement = Arrangement.Absolute.Left
                            ) {
                                IconButton(
                                    onClick = { launchReminderActivity(null) },
                                    content = {
                                        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                                    }
                                )
                            }
                        }
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the base class the single ComposeView hosted by this fragment.
     */
    override val composeViews: List<ComposeView>
        get() = listOf(composeView)

    private fun launchReminderActivity(userReminder: UserReminder?) {
        val intent = Intent(requireContext(), RitualEditFlowActivity::class.java)
        // The extra key is a literal string, not a shared constant, so RitualEditFlowActivity must
        // read exactly this string.
        intent.putExtra("com.lorberia.thrive.screens.reminders.KEY_USER_REMINDER", userReminder)
        startActivity(intent)
        // Swaps the default activity transition for the fade animations. It is called straight
        // after startActivity so that it applies to this launch.
        requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing arguments bundle or a missing key falls back to MEDITATION. A value of any
        // other type under this key makes the cast throw a ClassCastException.
        habit = (arguments?.getSerializable(KEY_HABIT_NAME) ?: ReminderHabit.MEDITATION) as ReminderHabit
    }
}
