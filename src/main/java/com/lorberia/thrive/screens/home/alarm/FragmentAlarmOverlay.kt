/*
 * Plays the device's alarm sound while this screen is visible and offers two ways out: going on to
 * the meditation spot screen, or snoozing. Ringing follows the fragment's visibility. onStart
 * starts it, and onStop and both buttons stop it, all through the single ringtone field. Snoozing
 * schedules a one-off broadcast from the companion, which needs only a Context, and then closes
 * the host activity.
 */
package com.lorberia.thrive.screens.home.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentAlarmOverlayBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.service.AlarmReceiver

/**
 * The ringing meditation alarm shown over the lock screen by AlarmStartMeditationActivity. The
 * alarm sound plays while this screen is up; the user turns it off by going to the meditation
 * spot (the photo check in FragmentCaptureMeditationSpot) or snoozes it for SNOOZE_MINUTES.
 */
class FragmentAlarmOverlay : BaseViewBindingFragment<FragmentAlarmOverlayBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmOverlayBinding =
        FragmentAlarmOverlayBinding::inflate

    /**
     * Null whenever nothing is ringing. Only startRinging and stopRinging write it, and its value
     * is what keeps a second tone from starting.
     */
    private var ringtone: Ringtone? = null

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentAlarmOverlayBinding) {
        binding.startButton.setButtonLabel("I'm at my meditation spot")
        binding.startButton.setOnClickListener {
            AnalyticsManager.logEvent("uC_alarmScreen_goToSpot")
            // Silences the alarm before the next screen is shown. The cast requires the host to be
            // AlarmStartMeditationActivity and throws otherwise.
            stopRinging()
            (requireActivity() as AlarmStartMeditationActivity).showFragment(
                FragmentCaptureMeditationSpot(),
                "FragmentCaptureMeditationSpot"
            )
        }
        binding.snoozeButton.setOnClickListener {
            AnalyticsManager.logEvent("uC_alarmScreen_snooze")
            stopRinging()
            // Scheduled with requireContext before finish, while the fragment is still attached.
            snooze(requireContext())
            requireActivity().finish()
        }
    }

    override fun onStart() {
        super.onStart()
        startRinging()
    }

    override fun onStop() {
        super.onStop()
        stopRinging()
    }

    private fun startRinging() {
        // onStart runs each time the screen becomes visible again, so a tone that is still playing
        // is left alone rather than doubled.
        if (ringtone?.isPlaying == true) return
        // Falls back to the default notification sound when no alarm sound is set. If getRingtone
        // returns null, ringtone stays null and nothing plays.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(requireContext(), RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ringtone = RingtoneManager.getRingtone(requireContext(), uri)?.also { tone ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) tone.isLooping = true
            tone.play()
        }
    }

    private fun stopRinging() {
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        const val SNOOZE_MINUTES = 5

        /**
         * Rings again in SNOOZE_MINUTES through AlarmReceiver. Its own request code keeps the
         * daily repeating alarm (request code 0) in place.
         */
        fun snooze(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val intent = PendingIntent.getBroadcast(
                context,
                SNOOZE_REQUEST_CODE,
                Intent(context, AlarmReceiver::class.java),
                flag
            )
            // set is inexact from API 19, so the ring may come somewhat after 5 × 60,000 = 300,000
            // ms. The same request code and intent give the same PendingIntent, so a second snooze
            // replaces the pending one.
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + SNOOZE_MINUTES * 60_000L,
                intent
            )
        }

        private const val SNOOZE_REQUEST_CODE = 1
    }
}
