/*
 * Runs after an inactive alarm is saved: it cancels the scheduled alarm, then returns to the
 * account home.
 */
package com.lorberia.thrive.screens.home.alarm

import com.lorberia.thrive.screens.home.HomeActivity

class InactiveAlarmSavedAction(
    private val fragment: FragmentAlarm
) : () -> Unit {
    override fun invoke() {
        fragment.scheduleAlarm(false)

        (fragment.requireActivity() as HomeActivity).showAccountHome()
    }
}
