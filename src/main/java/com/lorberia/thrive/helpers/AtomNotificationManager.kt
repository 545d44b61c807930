package com.lorberia.thrive.helpers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.models.ritual.ReminderState
import com.lorberia.thrive.receivers.NotificationDismissedReceiver
import com.lorberia.thrive.service.AlarmReceiver
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object AtomNotificationManager {

    /**
     * Schedules a daily reminder notification using AlarmManager.
     * This method stores the alarm state in SharedPreferences, calculates the appropriate trigger time
     * (adjusting if the scheduled time has already passed for today or if it was already shown today),
     * builds the pending intent, and schedules the alarm. Depending on the alarm state, the alarm is
     * either set (on SDK 23+) or canceled.
     *
     * @param context The [Context] used to access system services.
     * @param state The [ReminderState] containing the alarm configuration and scheduled time.
     */
    /**
     * Schedules every stored daily reminder again. After today's meditation ([isMeditationDone])
     * today's reminders count as shown, so each moves to tomorrow.
     */
    fun scheduleReminder(isMeditationDone: Boolean = false) {
        val context = ThriveApplication.getAppContext()
        SharedPrefManager.getInstance().getReminderStates().forEach { state ->
            if (isMeditationDone) state.lastShownAt = System.currentTimeMillis()
            scheduleDailyReminder(context, state)
        }
    }

    fun scheduleDailyReminder(context: Context, state: ReminderState) {
        // 1) Save alarm state in SharedPreferences
        state.updateInSharedPref()

        // 2) Get AlarmManager service
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // 3) Calculate the target time based on the provided state
        val storedCalendar = Calendar.getInstance().apply {
            // Only the hour and minute of this stored instant are used; its date is ignored.
            timeInMillis = state.scheduledAt
        }
        // The base instance is now, so seconds and milliseconds keep their current values rather
        // than being zeroed.
        @Suppress("KotlinConstantConditions")
        val triggerCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, storedCalendar.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, storedCalendar.get(Calendar.MINUTE))

            // T-20 minutes
            timeInMillis -= TimeUnit.MINUTES.toMillis(20)
        }

        // If the computed time has already passed or was shown today, schedule for tomorrow.
        var finalTriggerTime: Long
        // A reminder already shown today moves to tomorrow even if today's slot is still ahead, so
        // at most one fires per day.
        if (
            triggerCalendar.timeInMillis < Calendar.getInstance().timeInMillis ||
            Utils.isToday(Date(state.lastShownAt))
        ) {
            // Adds a fixed 24 hours, so across a daylight-saving change the alarm lands an hour
            // off the wall-clock time.
            finalTriggerTime = triggerCalendar.timeInMillis + TimeUnit.DAYS.toMillis(1)
        } else {
            finalTriggerTime = triggerCalendar.timeInMillis
        }
        // 4) Save alarm state in SharedPreferences again
        state.updateInSharedPref()

        // 5) Create the intent and pending intent
        val reminderIntent = Intent(context, AlarmReceiver::class.java).apply {
            // The receiver tells this alarm apart from the two-days-missed alarm by this action
            // string.
            action = "SET_DAILY_ALARM"
            putExtra(
                "com.lorberia.thrive.service.notificationCode",
                state.notificationCode
            )
            // The tag is passed along so the posted notification can be shown or cancelled by tag
            // plus code.
            putExtra("com.lorberia.thrive.service.KEY_NOTIFICATION_TAG", "DAILY_REMINDER")
        }

        // From Android 12 a PendingIntent must declare its mutability, so MUTABLE is set there;
        // older versions take 0.
        val mutabilityFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE else 0

        // Request code is the notification code, so rescheduling the same code replaces the
        // earlier alarm, and cancel matches it.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            state.notificationCode,
            reminderIntent,
            mutabilityFlag
        )

        // 6) Alarm scheduling logic
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M neither scheduling nor cancelling happens, so an old alarm stays as
            // it was.
            if (state.status) {
                // If alarm is ON, schedule it
                // Scheduling may throw a SecurityException if permission is revoked; it is
                // logged so the caller never crashes.
                try {
                    // Allow-while-idle lets the alarm fire in Doze, though its timing is
                    // inexact.
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        finalTriggerTime,
                        pendingIntent
                    )
                } catch (e: Throwable) {
                    CrashLogger.instance.logCrash(e)
                }
            } else {
                // If alarm is OFF, cancel
                alarmManager.cancel(pendingIntent)
            }
        }
    }

    /**
     * Schedules an alarm to notify the user when two days have been skipped.
     * This method first checks if the notification has already been scheduled for the given offset,
     * then computes the trigger time, builds the pending intent for the alarm receiver,
     * and schedules or cancels the alarm accordingly. Scheduling only happens on Android M and above.
     *
     * @param offsetNotScheduledYet The threshold checked against the stored offset; it is stored afterwards.
     * @param cancel If true, cancels any previously scheduled alarm for this notification.
     */
    fun scheduleTwoDaysSkippedAlarm(offsetNotScheduledYet: Long = 2L, cancel: Boolean = false) {
        // Holds the largest offset already handled; 0 on first run, so any positive offset
        // schedules once.
        val prevNotificationScheduled = SharedPrefManager.readLong(
            SharedPrefManager.getInstance().context,
            "TWO_DAYS_SKIPPED_NOTIFICATION_SCHEDULED_ON_OFFSET",
            0L
        )

        // Cancel ignores the stored offset, so a cancel request is never suppressed.
        if (prevNotificationScheduled < offsetNotScheduledYet || cancel) {
            val context = ThriveApplication.getAppContext()
            val triggerCalendar = Calendar.getInstance().apply {
                // 30 minutes from now
                timeInMillis += TimeUnit.MINUTES.toMillis(30)
            }
            val triggerTime = triggerCalendar.timeInMillis

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val mutabilityFlag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    0
                }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val reminderIntent = Intent(context, AlarmReceiver::class.java).apply {
                    action = "ACTION_TWO_DAYS_MISSED"
                }

                // Fixed request code 11 makes this alarm a single slot: scheduling again replaces
                // it and cancel finds it.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    11,
                    reminderIntent,
                    mutabilityFlag
                )

                // Cancelling still saves the offset below, so a later call with the same offset
                // will not reschedule.
                if (cancel) {
                    alarmManager.cancel(pendingIntent)
                } else {
                    try {
                        alarmManager.setAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            pendingIntent
                        )
                    } catch (e: Throwable) {
                        CrashLogger.instance.logCrash(e)
                    }
                }

                // Save offset to prevent rescheduling again.
                SharedPrefManager.saveLong(
                    SharedPrefManager.getInstance().context,
                    "TWO_DAYS_SKIPPED_NOTIFICATION_SCHEDULED_ON_OFFSET",
                    offsetNotScheduledYet
                )
            }
        }
    }

    /**
     * Builds a plain dismissible notification whose tap opens the splash screen; the optional
     * button uses the given intent.
     */
    @JvmStatic
    fun buildTextNotification(
        context: Context,
        title: String,
        message: String,
        channelId: String,
        buttonText: String? = null,
        pendingIntent: PendingIntent? = null,
        drawable: Int? = R.drawable.notification_large_icon
    ): Notification {

        // The action and launcher category match a normal app launch, marked by the
        // is_notification extra.
        val launchIntent = Intent(context, SplashScreenActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            putExtra("com.lorberia.thrive.is_notification", true)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // On Android O and later a notification posted to a missing channel is dropped, so the
        // channel is created first.
        ensureNotificationChannel(context, channelId)

        val mutabilityFlag = Utils.getPendingIntentFlags(false)
        // Request code 0 is shared by every launch intent here; extras do not make PendingIntents
        // distinct, so the flags decide whether the extras are kept.
        val appPendingIntent =
            PendingIntent.getActivity(context, 0, launchIntent, mutabilityFlag)

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }

        // Large icons set from a resource Icon need Android N, so older versions show no large
        // icon.
        drawable?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setLargeIcon(Icon.createWithResource(context, it))
            }
        }

        buttonText?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The action icon is null on purpose; the null-as-Icon cast picks the Icon
                // overload over the deprecated int one.
                val newAction = Notification.Action.Builder(null as Icon?, it, pendingIntent)
                    .build()
                builder.addAction(newAction)
            } else {
                @Suppress("DEPRECATION")
                builder.addAction(0, it, pendingIntent)
            }
        }

        return builder.setContentTitle(title)
            .setSmallIcon(R.drawable.thrive_logo)
            .setContentText(message)
            .setContentIntent(appPendingIntent)
            .setColor(context.resources.getColor(R.color.thrive_theme))
            .setOngoing(false)
            .setAutoCancel(true)
            .setStyle(Notification.BigTextStyle().bigText(message))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Checks if notifications are enabled for the application.
     *
     * This method determines if notifications are enabled based on the Android version and
     * notification channel importance. It first checks if the device is running Android Oreo or higher.
     * If so, it verifies if notifications are enabled at the app level and also checks if the default
     * notification channel has an importance level other than NONE. On devices with versions below Oreo,
     * it relies on NotificationManagerCompat's areNotificationsEnabled() method.
     *
     * @param context The context used to obtain system services.
     * @return `true` if notifications are enabled, otherwise `false`.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) as NotificationManager
            // An app-level block wins over any channel setting.
            if(!notificationManager.areNotificationsEnabled())
                return false

            val defaultChannel =
                notificationManager.getNotificationChannel(NotificationChannel.DEFAULT_CHANNEL_ID)
            // A missing default channel counts as enabled, since null importance is not
            // IMPORTANCE_NONE.
            defaultChannel?.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.areNotificationsEnabled()
        }
    }

    /**
     * Cancels only untagged notifications with this id; ones posted by showNotification with a tag
     * stay.
     */
    fun cancelNotification(notificationId: Int, context: Context) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    fun showNotification(
        context: Context,
        notification: Notification,
        notificationID: Int,
        notificationTag: String?
    ) {
        // Tag and id together identify the notification, so the same id under another tag posts a
        // separate one.
        NotificationManagerCompat.from(context).notify(notificationTag, notificationID, notification)
    }

    /**
     * Builds and returns a notification whose ongoing state is controlled by the provided [ongoing] flag.
     *
     * The notification will be configured with the specified [title], [content], and [channelId].
     * Additionally, it sets up a pending intent created via [createLaunchIntent], and uses the
     * specified [notificationAction] to customize the launch intent.
     * Optionally, the notification can include one action using [buttonTitle] and [pendingIntent],
     * and a large icon from [drawable].
     *
     * @param context The context used for accessing system services and resources.
     * @param title The title to be displayed in the notification.
     * @param content The main text content of the notification.
     * @param channelId The ID of the notification channel to post the notification to.
     * @param ongoing If `true`, treats the notification as part of an ongoing event (i.e. it should not be dismissed).
     * @param notificationAction The action string used in the launch intent.
     * @param notificationCode A unique code identifying the notification.
     * @param buttonTitle Optional title for an action button.
     * @param pendingIntent Optional pending intent for the action button.
     * @param drawable Optional drawable resource for the large icon (defaults to R.drawable.notification_large_icon).
     * @return The built [Notification].
     */
    fun buildOngoingNotification(
        context: Context,
        title: String,
        content: String,
        channelId: String,
        ongoing: Boolean,
        notificationAction: String,
        notificationCode: Int,
        buttonTitle: String? = null,
        pendingIntent: PendingIntent? = null,
        drawable: Int? = R.drawable.notification_large_icon // Default image
    ): Notification {
        ensureNotificationChannel(context, channelId)
        val mutabilityFlag = Utils.getPendingIntentFlags(false)
        // The launch intent carries the code, action and title so the splash screen can tell which
        // notification was tapped.
        val appPendingIntent = PendingIntent.getActivity(
            context,
            notificationCode,
            createLaunchIntent(
                notificationCode,
                context,
                notificationAction,
                title
            ),
            mutabilityFlag
        )

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }

        drawable?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setLargeIcon(Icon.createWithResource(context, it))
            }
        }

        buttonTitle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val newAction = Notification.Action.Builder(null as Icon?, it, pendingIntent)
                    .build()
                builder.addAction(newAction)
            } else {
                @Suppress("DEPRECATION")
                builder.addAction(0, it, pendingIntent)
            }
        }

        return builder
            .setContentTitle(title)
            .setSmallIcon(R.drawable.thrive_logo)
            .setContentText(content)
            .setContentIntent(appPendingIntent)
            .setColor(context.resources.getColor(R.color.thrive_theme))
            .setOngoing(ongoing)
            .setAutoCancel(true)
            .setDeleteIntent(
                createDismissPendingIntent(
                    notificationCode,
                    context,
                    notificationAction,
                    title
                )
            )
            .setStyle(Notification.BigTextStyle().bigText(content))
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Creates a dismiss PendingIntent for handling notification dismissal.
     *
     * This intent is broadcast to NotificationDismissedReceiver when the user dismisses the notification.
     *
     * @param notificationCode Unique identifier for the notification
     * @param context Application context
     * @param action Notification action string
     * @param notificationTag Notification title passed along with the dismissal
     * @return PendingIntent for handling notification dismissal
     */
    fun createDismissPendingIntent(
        notificationCode: Int,
        context: Context,
        action: String,
        notificationTag: String
    ): PendingIntent {
        // Request code is the notification code, so each notification has its own dismiss intent
        // and extras are not mixed up.
        val intent = Intent(context, NotificationDismissedReceiver::class.java)
        intent.action = "com.lorberia.thrive.notification_dismissed"
        intent.putExtra("com.lorberia.thrive.notificationId", notificationCode)
        intent.putExtra("com.lorberia.thrive.notificationAction", action)
        intent.putExtra("com.lorberia.thrive.notificationTitle", notificationTag)

        val flags = Utils.getPendingIntentFlags(false)
        return PendingIntent.getBroadcast(
            context.applicationContext,
            notificationCode,
            intent,
            flags
        )
    }

    /**
     * Creates an intent to launch the SplashScreenActivity with the provided notification data.
     *
     * The intent sets the action to [Intent.ACTION_MAIN] and adds extras including
     * a flag that indicates the intent was triggered by a notification,
     * the notification code, the notification action and the notification title. It also includes
     * the category [Intent.CATEGORY_LAUNCHER] so that the activity is launched as a standard launcher activity.
     *
     * @param notificationCode The unique code identifying the notification.
     * @param context The context used to create the intent.
     * @param notificationAction The notification action string passed as an extra.
     * @param notificationTag The notification title passed as an extra.
     * @return An [Intent] configured to launch the SplashScreenActivity.
     */
    fun createLaunchIntent(
        notificationCode: Int,
        context: Context,
        notificationAction: String,
        notificationTag: String
    ): Intent {
        // Same launcher shape as a normal app start, plus extras naming the tapped notification.
        val launchIntent = Intent(context, SplashScreenActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            putExtra("com.lorberia.thrive.is_notification", true)
            putExtra("com.lorberia.thrive.notificationId", notificationCode)
            putExtra("com.lorberia.thrive.notificationAction", notificationAction)
            putExtra("com.lorberia.thrive.notificationTitle", notificationTag)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        return launchIntent
    }

    /**
     * Creates the notification channel with the specified [channelId] on Android O and above.
     *
     * @param context The context used to access system services.
     * @param channelId The ID of the notification channel to create.
     */
    fun ensureNotificationChannel(context: Context, channelId: String) {
        // Creating an existing channel is a no-op apart from name and description, so this runs
        // safely before every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.channel_name)
            val descriptionText = context.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, name, importance)
            notificationChannel.description = descriptionText
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Creates and returns a customized notification using the provided parameters.
     *
     * This function sets up both the collapsed and expanded remote views with the given title,
     * content, and drawable. It then creates a pending intent that launches the splash screen
     * and configures the notification with these views. The notification channel is ensured to exist
     * before building and returning the notification.
     *
     * @param context The [Context] used for resource access and intent creation.
     * @param title The title text to be displayed in the notification.
     * @param content The main text content displayed in the notification.
     * @param channelId The ID of the notification channel.
     * @param notificationAction The notification action string passed to the launch and dismiss intents.
     * @param notificationCode A unique code identifying the notification.
     * @param drawableName The resource name of the drawable shown in the custom views.
     * @return The built [Notification].
     */
    fun createCustomNotification(
        context: Context,
        title: String,
        content: String,
        channelId: String,
        notificationAction: String,
        notificationCode: Int,
        drawableName: String?
    ): Notification {
        // The cast throws if the named drawable is not a bitmap, such as a vector, or if the name
        // is not found.
        val drawable = Utils.getDrawableByName(context, drawableName) as BitmapDrawable

        // Create expanded layout view
        val expandedView = RemoteViews(context.packageName, R.layout.custom_expanded_notification)
            .apply {
                // Both views get the same bitmap; large bitmaps count twice toward the RemoteViews
                // size limit.
                setImageViewBitmap(
                    R.id.img,
                    drawable.bitmap
                )
                setTextViewText(R.id.tv_title, title)
                setTextViewText(R.id.tv_content, content)
            }

        // Create collapsed layout view
        val collapsedView =
            RemoteViews(context.packageName, R.layout.custom_collapsed_notification).apply {
                setImageViewBitmap(
                    R.id.img,
                    drawable.bitmap
                )
                setTextViewText(R.id.tv_title, title)
                setTextViewText(R.id.tv_content, content)
            }

        // Ensure the notification channel exists before posting
        ensureNotificationChannel(context, channelId)

        val mutabilityFlag = Utils.getPendingIntentFlags(false)
        val appPendingIntent = PendingIntent.getActivity(
            context,
            notificationCode,
            createLaunchIntent(
                notificationCode,
                context,
                notificationAction,
                title
            ),
            mutabilityFlag
        )

        // NotificationCompat is used here because the custom views and decorated style need its
        // compatibility handling.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.thrive_logo)
            .setContentText(content)
            .setContentIntent(appPendingIntent)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setColor(context.resources.getColor(R.color.thrive_theme))
            .setDeleteIntent(
                createDismissPendingIntent(
                    notificationCode,
                    context,
                    notificationAction,
                    title
                )
            )
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .build()
    }
}
