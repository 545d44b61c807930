/*
 * Runs after an active alarm is saved from the action button. It reschedules the daily alarm and
 * shows a sliding image snackbar that says whether the alarm next rings today or tomorrow. Then it
 * returns to the account home.
 */
package com.lorberia.thrive.screens.home.alarm

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.HomeActivity
import java.util.Calendar

class ActiveAlarmSavedAction(
    private val fragment: FragmentAlarm
) : () -> Unit {
    override fun invoke() {
        fragment.scheduleAlarm(true)

        // If the view model holds no alarm, the snackbar still shows its title and icon, but the
        // message is empty.
        AtomImageSnackbar.make(
            fragment.binding.root,
            fragment.getString(R.string.alarm_toast_title),
            fragment.viewModel.alarmModel.value?.let { alarm ->
                val nextAlarmTime = Calendar.getInstance().apply {
                    set(
                        Calendar.HOUR_OF_DAY,
                        alarm.timeHours
                    )
                    set(
                        Calendar.MINUTE,
                        alarm.timeMinutes
                    )
                    set(Calendar.SECOND, 0)
                }.timeInMillis

                // Both times have their seconds zeroed, and the alarm counts as today only if it
                // is strictly later than now. For example, at 07:30 an alarm set for 07:30 reads
                // "tomorrow", which agrees with scheduleAlarm moving that case to the next day.
                val isAlarmToday = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                }.timeInMillis < nextAlarmTime

                // These words are inserted into the message as fixed English, not as string
                // resources.
                val timeString =
                    if (isAlarmToday) "today" else "tomorrow"

                fragment.getString(
                    R.string.alarm_saved_message,
                    timeString,
                    Utils.formatTimeWithAmPm(
                        alarm.timeHours,
                        alarm.timeMinutes
                    )
                )
            } ?: "",
            R.drawable.ic_alarm_saved,
            0
        ).apply {
            setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        }.show()

        (fragment.requireActivity() as HomeActivity).showAccountHome()
    }
}
