/*
 * Handles the action button of a ritual reminder notification: it closes the notification, marks
 * every saved reminder state done and schedules it again, and logs the next day's reminder time
 * for analytics. It then clears a temporary opt-out flag on the user's reminder documents in
 * Firestore. The local work runs in order inside onReceive. The Firestore query and updates run
 * later on the application-wide coroutine scope, so they are not tied to the receiver's short
 * lifetime. Any other intent action, or a null intent, does nothing.
 */
package com.lorberia.thrive.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.getSystemService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class NotificationActionsReceiver : BroadcastReceiver() {

    /**
     * Resolved on first access inside onReceive, not when the receiver is built.
     */
    private val sharedPrefManager by lazy {
        val pref = SharedPrefManager

        pref.instance
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            RITUAL_NOTIFICATION_ACTION_ONE -> {
                // The notification id falls back to -1 when the extra is missing, so cancel then
                // targets id -1 under the tag.
                val notificationId = intent.getIntExtra("com.lorberia.thrive.service.notificationCode", -1)
                val tag = intent.getStringExtra("com.lorberia.thrive.service.KEY_NOTIFICATION_TAG")
                // The tag must match the one used when posting, or the notification stays;
                // "DAILY_REMINDER" is used when no tag was sent.
                context?.getSystemService<NotificationManager>()?.cancel(
                    tag ?: "DAILY_REMINDER",
                    notificationId
                )


                // With an empty list nothing is rescheduled or logged, but the Firestore reset
                // below still runs.
                val states = sharedPrefManager.getReminderStates()

                states.forEach {
                    it.updateStatus(true)

                    AtomNotificationManager.scheduleDailyReminder(
                        context!!,
                        it
                    )


                    // Only the hour and minute of the stored time are kept and moved onto the
                    // current date, then one day is added. For example, scheduledAt 07:30 three
                    // days ago, received now at 22:10, gives tomorrow at 07:30. Seconds stay those
                    // of the current clock.
                    val oldTime = Calendar.getInstance().also { time ->
                        time.timeInMillis = it.scheduledAt
                    }
                    val newTime = Calendar.getInstance().also { time ->
                        time.set(
                            Calendar.HOUR_OF_DAY,
                            oldTime.get(Calendar.HOUR_OF_DAY)
                        )
                        time.set(
                            Calendar.MINUTE,
                            oldTime.get(Calendar.MINUTE)
                        )
                    }
                    newTime.timeInMillis += TimeUnit.DAYS.toMillis(1)

                    // The event is sent only on API 23 and above; the time is in Date.toString
                    // form in the device's time zone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        val timeString = newTime.time.toString()

                        AnalyticsManager.logEvent(
                            "daily_ritual_notification",
                            mapOf("notification_scheduled" to timeString).toMutableMap()
                        )
                    }
                }

                // Clear the temporary notification opt-out on the user's reminders
                ThriveApplication.repoScope.launch {
                    // Matches documents by the signed-in uid; each update is started but not
                    // awaited.
                    FirebaseFirestore.getInstance().collection("userReminders")
                        .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
                        .get().await().forEach { doc ->
                            doc.reference.update(
                                mapOf(
                                    "notificationDisabledTemp" to false,
                                    "lastUpdatedMs" to System.currentTimeMillis(),
                                )
                            )
                        }
                }
            }
        }
    }

    companion object {

        /**
         * The only action this receiver reacts to.
         */
        private const val RITUAL_NOTIFICATION_ACTION_ONE = "RITUAL_NOTIFICATION_ACTION_ONE"

    }
}
