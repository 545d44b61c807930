/*
 * Wakes the device and shows an alarm screen over the lock screen, then places the alarm overlay
 * fragment in the container. setupView chooses between the activity methods available from O_MR1
 * and the older window flags. Retrying recreates the activity, which runs setupView again and
 * replaces the fragment. Both cancel paths close the activity.
 */
package com.lorberia.thrive.screens.home.alarm

import android.app.KeyguardManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.databinding.ActivityAlarmStartMeditationBinding

class AlarmStartMeditationActivity : VMBaseActivity<AlarmViewModel, ActivityAlarmStartMeditationBinding>() {
    override fun getBindingViewModelClass() = AlarmViewModel::class.java

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityAlarmStartMeditationBinding =
        ActivityAlarmStartMeditationBinding::inflate

    override fun setupView(viewModel: AlarmViewModel, binding: ActivityAlarmStartMeditationBinding) {
        // From O_MR1, activity-level calls replace the lock-screen window flags. The keyguard is
        // also asked to dismiss, with no callback for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            // The keep-screen-on flag is only set on pre-O_MR1 devices.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        showFragment(FragmentAlarmOverlay(), "FragmentAlarmOverlay")
    }

    /** The retry dialog starts the alarm screens again. */
    override fun onRetry() {
        recreate()
    }

    override fun onCancel() {
        finish()
    }

    override fun cancel() {
        finish()
    }

    fun showFragment(fragment: Fragment, tag: String) {
        // Replaces whatever is in fragment_container. The animations are, in order, enter, exit,
        // pop-enter and pop-exit. No back stack entry is added, and commit runs the transaction
        // asynchronously.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_r_out_l,
                R.anim.slide_in_l_out_r,
                R.anim.fade_in,
                R.anim.fade_out
            ).replace(R.id.fragment_container, fragment, tag)
            .commit()
    }
}
