/*
 * Handles Firebase Cloud Messaging callbacks for token refreshes and incoming messages. A new
 * token is always sent to Intercom, and if it differs from the token already stored, the device's
 * Channel is updated or created, with the token written to shared preferences only after that save
 * completes. An incoming message can show a plain text notification from its notification block.
 * Its data "tag" can then route it to one of three builders, which use shared-preference state to
 * limit how often they show. Intercom pushes are passed to Intercom's client, and analytics
 * logging after display swallows its own failures.
 */
package com.lorberia.thrive.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Channel
import com.lorberia.thrive.models.accounts.ChannelStatus
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.store.user.ChannelStore
import io.intercom.android.sdk.push.IntercomPushClient
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch

class CustomFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * One client per service instance serves both token registration in onNewToken and push
     * detection in onMessageReceived.
     */
    private val intercomPushClient: IntercomPushClient = IntercomPushClient()

    override fun onNewToken(token: String) {
        val channelStore = ChannelStore.getInstance()
        val sharedPrefManager = SharedPrefManager.getInstance()
        val androidId = Utils.getAndroidId(this)
        // With no signed-in user the method returns before anything happens, so Intercom does not
        // get the token either.
        val uid = FirebaseAuth.getInstance().uid ?: return

        // Intercom gets the token before the stored-token comparison, so it receives it even when
        // the Channel is left untouched.
        intercomPushClient.sendTokenToIntercom(application, token)
        // do nothing if no token is stored yet or the stored token is the same
        val existingToken = SharedPrefManager.readString(this, "FCM_TOKEN")
        // A token replaces a stored one only when a different token was already saved under
        // "FCM_TOKEN".
        if (existingToken == null || existingToken == token) return
        // The Channel is looked up by Android ID, and all the work happens in onChannelLoaded; the
        // outer onComplete is left empty.
        channelStore.loadChannelByDeviceId(androidId, object : ChannelStore.OnCompleteListener {
            override fun onChannelLoaded(channel: Channel?) {
                if (channel != null) {
                    // An existing Channel keeps its id and only gets the new token and a LOGGED_IN
                    // status.
                    channel.deviceToken = token
                    channel.status = ChannelStatus.LOGGED_IN.toString()
                    val saveListener = object : ChannelStore.OnCompleteListener {
                        override fun onChannelLoaded(channel: Channel?) {}

                        override fun onComplete() {
                            // The token is stored only once the save reports completion, so if the
                            // save never completes the old token stays and a later call with this
                            // token still sees a difference and saves again.
                            SharedPrefManager.saveString(this@CustomFirebaseMessagingService, "FCM_TOKEN", token)
                        }
                    }
                    // save takes a lambda; the listener object only carries the onComplete body
                    // that stores the token.
                    channel.save({ saveListener.onComplete() }, channelStore)
                } else {
                    // When no Channel exists for this Android ID, a new one is built from a random
                    // UUID, the Android ID and the token.
                    val newChannel = Channel(
                        UUID.randomUUID().toString(),
                        androidId,
                        token
                    )
                    val saveListener = object : ChannelStore.OnCompleteListener {
                        override fun onChannelLoaded(channel: Channel?) {}

                        override fun onComplete() {
                            SharedPrefManager.saveString(this@CustomFirebaseMessagingService, "FCM_TOKEN", token)
                        }
                    }
                    newChannel.id = UUID.randomUUID().toString()
                    newChannel.save({ saveListener.onComplete() }, channelStore)
                }
            }

            override fun onComplete() {}
        })
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Both Error and Exception are caught, so a bad cast or a non-numeric "id" or
        // "notificationCode" in a handler is logged instead of propagating out of this method.
        try {
            // Get data payload
            val data = try {
                message.data
            } catch (e: Error) {
                CrashLogger.instance.log("FCM: Failed to Parse Data Payload")
                FirebaseCrashlytics.getInstance()
                    .log("Failed to Parse and Display Notification")
                return
            }

            // create text notification ( default code )
            message.notification?.let {
                // The notification id comes from messageId.hashCode(), which is 0 for a null id.
                // Without a channel id the "general_notification_channel" channel is used.
                AtomNotificationManager.showNotification(
                    this,
                    AtomNotificationManager.buildTextNotification(
                        this,
                        title = it.title.orEmpty(),
                        message = it.body.orEmpty(),
                        channelId = it.channelId ?: "general_notification_channel"
                    ),
                    message.messageId.hashCode(),
                    "TEXT_NOTIFICATION"
                )
            }

            // tag can be PERSONALIZATION, REMINDER or FREE-TRIAL-NOTIFICATION
            val type = data["tag"]
            //Categorize based on the type
            if (!type.isNullOrBlank()) {
                // An unknown tag matches no branch and is ignored. A message that has both a
                // notification block and a known tag shows two notifications.
                when (type) {
                    "PERSONALIZATION" -> {
                        showPersonalizedNotification(data)
                    }

                    "REMINDER" -> {
                        showReminderNotification(data)
                    }

                    "FREE-TRIAL-NOTIFICATION" -> {
                        showFreeTrialNotification(message.data)
                    }
                }
            }

            // Checking if a notification being received is from Intercom or someone else.
            if (intercomPushClient.isIntercomPush(data)) {
                // Passing the message to the Intercom Push Receiver.
                intercomPushClient.handlePush(application, data)
            }
        } catch (e: Throwable) {
            CrashLogger.instance.log("FCM: Failed to Parse Data Payload")
            FirebaseCrashlytics.getInstance().log("Failed to Parse and Display Notification")
        }
    }

    /**
     * Shows the free-trial notification at most once, guarded by the FREE_TRIAL_NOTIFICATION_SHOWN
     * preference.
     */
    private fun showFreeTrialNotification(data: Map<String, Any?>) {
        val sharedPrefManager = SharedPrefManager.getInstance()
        val isFreeTrialNotificationShown =
            SharedPrefManager.readBoolean(sharedPrefManager.context, "FREE_TRIAL_NOTIFICATION_SHOWN", false)
        if (isFreeTrialNotificationShown) return
        // The flag is set before the notification is built, so if building or showing throws, the
        // notification is still never attempted again.
        SharedPrefManager.saveBoolean(sharedPrefManager.context, "FREE_TRIAL_NOTIFICATION_SHOWN", true)

        // A missing title becomes the text "null" through toString(). String?.toBoolean() gives
        // true only for "true" in any case, and false for null or any other value.
        val notification = AtomNotificationManager.buildOngoingNotification(
            this,
            title = data["title"].toString(),
            content = (data["body"] as String?).orEmpty(),
            channelId = "Subscriptions Notification",
            ongoing = (data["persistent"] as String?).toBoolean(),
            notificationAction = data["action"].toString(),
            notificationCode = 10000,
        )

        //analytics
        AnalyticsManager.logEvent("sR_freeTrialNotificationDelivered")

        // The fixed id 10000 is also the notificationCode, so any later free-trial notification
        // would take the same slot.
        AtomNotificationManager.showNotification(this, notification, 10000, "FREE_TRIAL_NOTIFICATION")
        try {
            AnalyticsManager.logEventWithProperties(
                "Notification Delivered",
                mapOf("Title" to data["title"])
            )
        } catch (_: Exception) {
        }
    }

    private fun showReminderNotification(data: Map<String, Any?>) {
        val sharedPrefManager = SharedPrefManager.getInstance()
        // A missing code becomes -1, while a non-numeric code throws NumberFormatException, which
        // the catch in onMessageReceived logs.
        val notificationCode = (data["notificationCode"] as String?)?.toInt() ?: -1
        // Without a stored reminder state whose code matches, nothing is shown and Firestore is
        // not touched.
        val reminderState =
            sharedPrefManager.getReminderStates().firstOrNull { it.notificationCode == notificationCode }
                ?: return
        // lastShownAt is epoch milliseconds; a reminder already shown today is skipped, so each
        // code shows at most once per day.
        if (Utils.isToday(Date(reminderState.lastShownAt))) {
            return
        }
        reminderState.markShown()

        // The Firestore update runs in the application-wide scope and its Task listeners fire
        // asynchronously, so the notification below is shown without waiting for it.
        ThriveApplication.coroutinesScope.launch {
            val reminderQuery =
                FirebaseFirestore
                    .getInstance()
                    .collection("userReminders")
                    .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
                    .get()
            reminderQuery
                .addOnSuccessListener { documents ->
                    // prefer the document with the matching code, else the first one
                    val targetDoc =
                        documents.firstOrNull { it.get("notificationCode")
                            ?.toString()
                            ?.toInt() == reminderState.notificationCode } ?: documents.firstOrNull()
                    targetDoc?.let {
                        // Passing a nested map replaces the whole lastReminded field in Firestore,
                        // not only its tenMinutesBefore entry.
                        val updates = mapOf(
                            "lastReminded" to mapOf(
                                "tenMinutesBefore" to reminderState.lastShownAt
                            )
                        )
                        it.reference.update(updates)
                            .addOnFailureListener { exception ->
                                Log.e(this@CustomFirebaseMessagingService.javaClass.simpleName, exception.message, exception)
                            }
                    }
                }
                .addOnFailureListener { exception ->
                    Log.e(this@CustomFirebaseMessagingService.javaClass.simpleName, exception.message, exception)
                }
        }

        val intent = Intent(this, NotificationActionsReceiver::class.java)
        intent.action = "RITUAL_NOTIFICATION_ACTION_ONE"
        // From Android 12 (API level S), a PendingIntent must state its mutability, so
        // FLAG_IMMUTABLE is used there.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE else 0
        // The button exists only when the payload has actionButton; its action string keeps this
        // PendingIntent distinct from the request-code-100 one built for personalized
        // notifications.
        val btnOne =
            if (data["actionButton"] != null) PendingIntent.getBroadcast(this, 100, intent, flag) else null
        val notification = AtomNotificationManager.buildOngoingNotification(
            this,
            title = data["title"].toString(),
            content = (data["body"] as String?).orEmpty(),
            channelId = "reminder_notification",
            ongoing = (data["persistent"] as String?).toBoolean(),
            notificationAction = data["action"].toString(),
            notificationCode = reminderState.notificationCode,
            buttonTitle = data["actionButton"] as String?,
            pendingIntent = btnOne,
        )

        // The display id must be a numeric string in "id". A missing id throws
        // IllegalArgumentException after the Firestore update has already been launched.
        AtomNotificationManager.showNotification(
            this,
            notification,
            (requireNotNull(data["id"]) as String).toInt(),
            "DAILY_REMINDER"
        )
        //analytics
        try {
            trackNotificationDelivered(
                (requireNotNull(data["id"]) as String).toInt(),
                data["action"] as String?,
                data["title"] as String?
            )
        } catch (_: Exception) {
        }
    }

    private fun showPersonalizedNotification(data: Map<String, Any?>) {
        // Without an "id" in the payload, 100 is used as both the notification id and the state
        // key.
        val id = (data["id"] as String?)?.toInt() ?: 100

        val sharedPrefManager = SharedPrefManager.getInstance()
        val state =
            sharedPrefManager.getPersonalizedNotificationStates().firstOrNull { it.notificationId == id }
        // With no stored state the time falls back to 0L, which is 1970 and so never today, so a
        // first-seen id is always shown.
        if (Utils.isToday(Date(state?.lastShownAt ?: 0L))) {
            return // don't show if it was shown today
        }
        // The show is recorded before display, so a second message with this id later today
        // returns at the check above.
        sharedPrefManager.showPersonalizedNotification(id)

        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE else 0

        val trackNotificationIntent = PendingIntent.getBroadcast(
            this,
            100,
            Intent(this, NotificationActionsReceiver::class.java),
            flag
        )

        // The whole payload is sent as properties outside any local try, so a failure here skips
        // the notification and is only logged by onMessageReceived.
        AnalyticsManager.logEventWithProperties(
            "sR_otherNotificationDelivered", data.toMap()
        )

        //show notification
        AtomNotificationManager.showNotification(
            this, AtomNotificationManager.buildOngoingNotification(
                this,
                data["title"].toString(),
                (data["body"] as String?).orEmpty(),
                "personalized_notification_channel",
                (data["persistent"] as String?).toBoolean(),
                data["action"].toString(),
                id
            ), id, "OTHER_NOTIFICATIONS"
        )

        //analytics
        try {
            trackNotificationDelivered(
                id,
                data["action"] as String?,
                data["title"] as String?
            )
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Builds the "sR_notificationDelivered" properties with source "FCM" and swallows any
         * exception, so analytics problems never reach the callers.
         */
        private fun trackNotificationDelivered(
            notificationId: Int,
            notificationType: String?,
            notificationText: String?
        ) {
            try {
                val props = HashMap<String, Any?>()
                props["notificationType"] = notificationType
                props["notificationId"] = notificationId
                props["notificationText"] = notificationText
                props["source"] = "FCM"
                AnalyticsManager.logEventWithProperties("sR_notificationDelivered", props)
            } catch (_: Exception) {
            }
        }
    }
}
