/*
 * Handles alarm screen clicks, with the constructor's mode choosing one of three actions: saving
 * the alarm, opening the location editor, or going to the account home screen. Each action first
 * checks the fragment's AlarmViewModel and ignores the click while savingView is true.
 */
package com.lorberia.thrive.screens.home.alarm

import android.os.Build
import android.provider.Settings
import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity

/**
 * Mode 0 saves and mode 1 edits the location; any other value, such as 2 or -1, navigates to the
 * account screen.
 */
class AlarmClickListener(
    private val fragment: FragmentAlarm,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = this.fragment
        when (mode) {
            0 -> {
                val vm = fragment.viewModel as AlarmViewModel
                // A null savingView counts as not saving, because only an exact true returns
                // early.
                if (vm.savingView.value == true) return

                // With no alarm yet, the click asks for camera permission instead of saving.
                if ((fragment.viewModel as AlarmViewModel).alarmModel.value == null) {
                    fragment.requestCameraPermission()
                    return
                }

                // The save path runs only on API 23 and above, where Settings.canDrawOverlays
                // exists.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val alarmView = (fragment.viewModel as AlarmViewModel).alarmModel.value
                    // An inactive alarm is saved without needing the overlay permission
                    if (alarmView?.alarmActive == false) {
                        (fragment.viewModel as AlarmViewModel).setAlarm(saveAlarmCallBack(fragment))
                    } else if (!Settings.canDrawOverlays(fragment.requireContext())) {
                        // If overlayPermissionDialog is null, the ?. call skips show and the click
                        // has no effect.
                        fragment.overlayPermissionDialog?.show(
                            fragment.parentFragmentManager,
                            "Overlay Permission"
                        )
                    } else {
                        (fragment.viewModel as AlarmViewModel).setAlarm(saveAlarmWithOverlayCallBack(fragment))
                    }
                }
            }
            1 -> {
                val vm = fragment.viewModel as AlarmViewModel
                if (vm.savingView.value == true) return

                fragment.openLocationEditor(chooseFragment = true)
            }
            else -> {
                val vm = fragment.viewModel as AlarmViewModel
                if (vm.savingView.value == true) return

                (fragment.requireActivity() as HomeActivity).navigateToFragment(
                    id = R.id.accountHomeFragment,
                    showDialog = false,
                    titleAlertDialog = "FragmentAccountHome",
                    withTransition = true
                )
            }
        }
    }
}
