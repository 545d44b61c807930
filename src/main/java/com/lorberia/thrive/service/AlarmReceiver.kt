/*
 * Turns alarm broadcasts into notifications. For the daily reminder it looks up the matching
 * ReminderState in SharedPrefManager and works out a day number from the stored start date and the
 * first completion key. It then picks a rotating message, shows it unless a meditation was
 * finished in the last 90 minutes, and reschedules the next alarm. At day number 3 it adds a "Keep
 * reminder on" action and switches every reminder off, locally and in Firestore; past that it
 * disables only this reminder. Other actions show fixed onboarding, missed-day, path or tree
 * notifications, and any other action opens the meditation start screen.
 */
package com.lorberia.thrive.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.domain.model.user.completionOn
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.ritual.ReminderState
import com.lorberia.thrive.screens.home.alarm.AlarmStartMeditationActivity
import com.lorberia.thrive.store.SharedPrefManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Four message groups, chosen by day number 0 to 3 in pickCategoryMessage.
     */
    enum class CategoryData {
        CATEGORY_A_DATA,
        CATEGORY_B_DATA,
        CATEGORY_C_DATA,
        CATEGORY_D_DATA
    }

    enum class CategoryValues {
        ID,
        TITLE,
        BODY
    }

    /**
     * Inner keys run 0 to size-1 with no gaps, so count % size in pickCategoryMessage always lands
     * on an existing entry. The ID values are not read when a message is picked.
     */
    private val categoryMessages = mapOf(
        /**** Category A ****/
        CategoryData.CATEGORY_A_DATA to mapOf(
            0 to mapOf(
                CategoryValues.ID to "0",
                CategoryValues.TITLE to "Hi 👋 it’s Atom",
                CategoryValues.BODY to "Take 5 mins out for some daily self-care ❤"
            ),
            1 to mapOf(
                CategoryValues.ID to "1",
                CategoryValues.TITLE to "Hello there 😊",
                CategoryValues.BODY to "It’s time for your daily dose of mindfulness"
            ),
            2 to mapOf(
                CategoryValues.ID to "2",
                CategoryValues.TITLE to "Hey you 👋",
                CategoryValues.BODY to "Take some quiet time, just for the soul 🌳"
            )
        ),

        /**** Category B ****/
        CategoryData.CATEGORY_B_DATA to mapOf(
            0 to mapOf(
                CategoryValues.ID to "50",
                CategoryValues.TITLE to "I miss you 🤗",
                CategoryValues.BODY to "Would you like to take 5 minutes to meditate today?"
            ),
            1 to mapOf(
                CategoryValues.ID to "51",
                CategoryValues.TITLE to "Breathe in",
                CategoryValues.BODY to "And let any tension ease out 😊"
            ),
            2 to mapOf(
                CategoryValues.ID to "52",
                CategoryValues.TITLE to "😌 Calm the mind",
                CategoryValues.BODY to "And the soul will speak 💕"
            )
        ),

        /**** Category C ****/
        CategoryData.CATEGORY_C_DATA to mapOf(
            0 to mapOf(
                CategoryValues.ID to "100",
                CategoryValues.TITLE to "Hi! Enjoying your day?",
                CategoryValues.BODY to "Use this day as an opportunity to build a healthy habit"
            )
        ),

        /**** Category D ****/
        CategoryData.CATEGORY_D_DATA to mapOf(
            0 to mapOf(
                CategoryValues.ID to "150",
                CategoryValues.TITLE to "Hi 👋 it’s Atom",
                CategoryValues.BODY to "I’ll stop sending these reminders for now.\nTake care :)"
            )
        )
    )

    override fun onReceive(context: Context, intent: Intent) {
        val sharedPrefManager = SharedPrefManager.getInstance()

        when (intent.action) {
            "SET_DAILY_ALARM" -> {
                // -1 is the fallback when the extra is absent. It only matches a ReminderState
                // that happens to use that code; otherwise the lookup below returns.
                val receivedNotificationCode = intent.getIntExtra("com.lorberia.thrive.service.notificationCode", -1)
                // With no state for this code, nothing is shown and nothing is rescheduled.
                val targetState = sharedPrefManager.getReminderStates().firstOrNull {
                    it.notificationCode == receivedNotificationCode
                } ?: return

                if (!targetState.status) return // if user disabled a specific alarm, do not load it

                // A reminder already shown today returns here, before rescheduling, so the alarm
                // is not set up again from this broadcast.
                if (Utils.isTodayDate(Date(targetState.lastShownAt))) return // no need to re show it

                val notificationTitle: String
                val notificationBody: String
                // Stored as comma-separated integers, and pieces that don't parse are dropped. An
                // empty string splits into one blank piece, which gives an empty list and an
                // offset of 0 below.
                val dayCompletionMapKeys: List<Int> = sharedPrefManager.preferences.getString("DAY_COMPLETION_MAP_KEYS", "")
                    ?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()

                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // An unparseable start date ends the broadcast with no notification and no
                // reschedule.
                val startDate = try {
                    dateFormat.parse(sharedPrefManager.getStartDate())
                } catch (e: ParseException) {
                    return
                }

                val daysSinceStart = Utils.countDaysBetween(startDate, Date()).toInt()
                // The first completion key shifts the count. For example, 10 days since start with
                // first key 8 gives day 2 (category C). With first key 12 it gives -2, which is
                // clamped to -1.
                val currentDayNumber = maxOf(-1, daysSinceStart - (dayCompletionMapKeys.firstOrNull() ?: 0))
                // -1: only reschedule the reminder, no notification is shown

                var shouldCancelForToday = false

                var extraButtonText: String? = null
                var extraButtonPI: PendingIntent? = null

                // Counts every reminder, not just this one, that was shown today. The count
                // rotates the message within a category.
                val totalShownToday = sharedPrefManager.getReminderStates().count { Utils.isTodayDate(Date(it.lastShownAt)) }

                // Before the counted day starts, the reminder is kept on and rescheduled without
                // showing anything.
                if (currentDayNumber == -1) {
                    targetState.updateStatus(true)
                    showReminderNotification(context, targetState)
                    return
                }

                if (currentDayNumber in 0..2) {
                    // the day number picks the message category
                    val (t, b) = pickCategoryMessage(currentDayNumber, totalShownToday)
                    notificationTitle = t
                    notificationBody = b
                } else if (currentDayNumber == 3) {
                    // last reminder, offers to keep the reminders on before they are turned off
                    val (t, b) = pickCategoryMessage(3, totalShownToday)
                    val actionIntent = Intent(context, NotificationActionsReceiver::class.java).apply {
                        action = "RITUAL_NOTIFICATION_ACTION_ONE"
                        putExtra("com.lorberia.thrive.service.notificationCode", receivedNotificationCode)
                        putExtra("com.lorberia.thrive.service.KEY_NOTIFICATION_TAG", "DAILY_REMINDER")
                    }
                    // The fixed request code 100 means every such broadcast PendingIntent for this
                    // receiver shares one slot. FLAG_ONE_SHOT lets the button fire only once.
                    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                    val actionPendingIntent = PendingIntent.getBroadcast(
                        context,
                        100,
                        actionIntent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    extraButtonText = "Keep reminder on"
                    extraButtonPI = actionPendingIntent
                    notificationTitle = t
                    notificationBody = b
                    // Marks this as the last reminder, so after showing it, all reminders are
                    // switched off below.
                    shouldCancelForToday = true
                } else {
                    // From day 4 on, this reminder is disabled and saved. The empty texts are
                    // never shown, because the status check at the show step is now false.
                    targetState.status = false
                    sharedPrefManager.updateReminderState(targetState)
                    notificationTitle = ""
                    notificationBody = ""
                }

                // skip the reminder if a meditation was done in the last 90 minutes
                val currentTime = Calendar.getInstance().timeInMillis
                val prefs = sharedPrefManager.context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
                val lastMeditationDoneAt = prefs.getLong("LAST_MEDITATION_DONE", 0L)
                val lastMeditationAt = Calendar.getInstance().apply {
                    timeInMillis = lastMeditationDoneAt
                }
                // If LAST_MEDITATION_DONE was never written it reads 0, so the elapsed time is
                // huge and the reminder goes ahead.
                val lastMeditationTime = lastMeditationAt.timeInMillis
                val elapsedMillis = currentTime - lastMeditationTime

                // 90 * 60 * 1000 = 5,400,000 ms. A meditation finished 80 minutes ago suppresses
                // the notification but still lets the rescheduling below run.
                if (elapsedMillis >= 90 * 60 * 1000L) {
                    val finalNotification = AtomNotificationManager.buildTextNotification(
                        context, notificationTitle, notificationBody, "AtomNotificationForMeditation", extraButtonText, extraButtonPI
                    )
                    if (targetState.status) {
                        // Recorded before lastShownAt is sent to Firestore below, so the remote
                        // value matches this showing.
                        targetState.markShown()
                        AtomNotificationManager.showNotification(context, finalNotification, targetState.notificationCode, "DAILY_REMINDER")
                        // analytics:
                        AnalyticsManager.logEvent("sR_notificationDelivered", mapOf(
                            "user_id" to FirebaseAuth.getInstance().uid,
                            "alarmTime" to Date(targetState.scheduledAt),
                            "notification_sent" to true,
                            "source" to "client"
                        ))
                        // Runs in the application-wide scope, so the update can finish after
                        // onReceive has returned.
                        ThriveApplication.applicationScope.launch {
                            val querySnapshot = FirebaseFirestore.getInstance()
                                .collection("userReminders")
                                .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
                                .get()

                            querySnapshot.addOnSuccessListener { snapshot ->
                                // Find the document matching the notificationCode
                                val docRef = snapshot.firstOrNull {
                                    it.get("notificationCode")?.let { code ->
                                        code.toString().toInt() == targetState.notificationCode
                                    } == true
                                }?.reference ?: snapshot.firstOrNull()?.reference

                                if (docRef != null) {
                                    docRef.update(
                                        mapOf(
                                            "lastReminded" to mapOf(
                                                "tenMinutesBefore" to targetState.lastShownAt
                                            ),
                                            "lastUpdatedMs" to System.currentTimeMillis()
                                        )
                                    ).addOnFailureListener {
                                        reportUpdateError(it)
                                    }
                                }
                            }.addOnFailureListener { e ->
                                // Failure to query the collection
                                reportUpdateError(e)
                            }
                        }
                    }
                }

                // On day 3 the status passed here is false, so the rescheduled state is off.
                // Otherwise the reminder stays on for the next day.
                targetState.updateStatus(!shouldCancelForToday)
                showReminderNotification(context, targetState)
                if (shouldCancelForToday) { // turn all reminders off
                    // The list is re-read after the update above, so the saved list includes this
                    // reminder as well.
                    val reminders = sharedPrefManager.getReminderStates()
                    reminders.forEach { state ->
                        state.status = false
                    }
                    sharedPrefManager.saveReminderStates(reminders)
                    // Flags every reminder document of the user as temporarily disabled. The
                    // results of the individual updates are not checked.
                    ThriveApplication.applicationScope.launch {
                        val snapshot = FirebaseFirestore.getInstance()
                            .collection("userReminders")
                            .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
                            .get()
                            .await()
                        snapshot.forEach { document ->
                            val docRef = document.reference
                            val updatedData = mapOf(
                                "notificationDisabledTemp" to true,
                                "lastUpdatedMs" to System.currentTimeMillis()
                            )
                            docRef.update(updatedData)
                        }
                    }
                }
            }

            "ACTION_ONBOARDING" -> {
                // Each fixed action uses its own notification id and tag (12, 11, 13, and 5 for
                // the tree).
                AtomNotificationManager.showNotification(context, AtomNotificationManager.buildTextNotification(
                    context,
                        "Get 1% better everyday",
                        "Start your journey",
                    "AtomNotificationForMeditation", null, null), 12, "ACTION_ONBOARDING")
            }

            "ACTION_TWO_DAYS_MISSED" -> {
                AtomNotificationManager.showNotification(context, AtomNotificationManager.buildTextNotification(context,  "Starting again feels awesome", "And only takes 5 mins!",
                    "AtomNotificationForMeditation", null, null), 11, "ACTION_TWO_DAYS_MISSED")
            }

            "ACTION_PATH_SPECIFIC_NOTIFICATION" -> {
                // Path-specific messages are only sent once the active meditation day reaches 4.
                if (sharedPrefManager.getActiveMeditationDay() < 4) {
                    return
                }
                val path = sharedPrefManager.preferences.getString("JOURNEY_TITLE", "") ?: ""
                // Checks run in order and the first match wins. A title such as "Sleep and
                // Anxiety" gives "Sleep more soundly", and a title with no keyword, or an empty
                // one, gives "Discover joy".
                val notificationMessage = when {
                    path.contains("productivity", ignoreCase = true) -> "Become more productive"
                    path.contains("emotion", ignoreCase = true) -> "Gain greater control over your emotions"
                    path.contains("sleep", ignoreCase = true) -> "Sleep more soundly"
                    path.contains("confidence", ignoreCase = true) -> "Be more confident"
                    path.contains("anxiety", ignoreCase = true) -> "Feel less anxious"
                    else -> "Discover joy"
                }
                AtomNotificationManager.showNotification(context, AtomNotificationManager.buildTextNotification(context, notificationMessage, "It only takes 5 mins each day!",
                    "AtomNotificationForMeditation", null, null), 13, "ACTION_PATH_SPECIFIC_NOTIFICATION")
            }

            "ACTION_TREE_NOTIFICATION" -> {
                val treeUrl = intent.getStringExtra("KEY_TREE_URI")
                // Days since start plus one gives a 1-based day, matching the integer keys of the
                // completion map.
                val todaysDay = Utils.getDaysSinceStart() + 1
                val dayCompletionMap = SharedPrefManager.getInstance().userProgress?.dayCompletionMap
                    ?.mapKeys { it.key.toInt() } ?: emptyMap()
                // skip if today's meditation is already completed
                val didMeditationOnThisDay = dayCompletionMap.completionOn(todaysDay)
                // No tree notification is shown when today's meditation is already recorded as
                // complete.
                if (didMeditationOnThisDay) return
                AtomNotificationManager.showNotification(
                    context, AtomNotificationManager.createCustomNotification(context, "Your tree has grown", "Tap to view your forest",
                        "AtomNotificationForTreeGrown", "ACTION_TREE_NOTIFICATION", 3000, treeUrl), 5, null)
            }

            else -> {
                // Covers unknown and missing actions. FLAG_ACTIVITY_NEW_TASK is needed because the
                // activity is started from a receiver context rather than an activity.
                val myIntent = Intent(context, AlarmStartMeditationActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(myIntent)
            }
        }
    }

    /**
     * Shows a generic error when a network is reported active and an offline message otherwise,
     * then logs the exception message with the user id. It is called from both Firestore failure
     * listeners.
     */
    private fun reportUpdateError(e: Exception) {
        val message =  if ((ThriveApplication.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null)
            "Some error occurred"
        else
            "No Internet connection available"
        AtomToast.makeToast(ThriveApplication.appContext(), message, null).show()
        AnalyticsManager.logEvent("error_while_updating_last_reminded", mapOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "error_message" to e.message
        ))
    }

    /**
     * Hands the state to scheduleDailyReminder for every caller, whether the state is on or off.
     * The scheduling event is logged only for active states on Android 6.0 and later.
     */
    private fun showReminderNotification(context: Context, state: ReminderState) {
        AtomNotificationManager.scheduleDailyReminder(
            context,
            state
        )
        if(state.status && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AnalyticsManager.logEvent("daily_ritual_notification_scheduled", mapOf(
                "user_id" to FirebaseAuth.getInstance().uid,
                "scheduled_time" to Date(state.scheduledAt)
            ))
        }
    }

    /**
     * Index 0 to 3 selects group A to D, and count modulo group size picks the entry. For example,
     * count 5 in B (size 3) gives 5 % 3 = 2, so the title is "😌 Calm the mind". Groups C and D
     * have one entry, so they always return it.
     */
    private fun pickCategoryMessage(categoryIndex: Int, count: Int): Pair<String, String> {
        val categoryMap = when (categoryIndex) {
            0 -> requireNotNull(categoryMessages[CategoryData.CATEGORY_A_DATA])
            1 -> requireNotNull(categoryMessages[CategoryData.CATEGORY_B_DATA])
            2 -> requireNotNull(categoryMessages[CategoryData.CATEGORY_C_DATA])
            3 -> requireNotNull(categoryMessages[CategoryData.CATEGORY_D_DATA])
            else -> emptyMap()
        }

        val range = count % (categoryMap.size)

        val mapData: Map<CategoryValues, String?> = requireNotNull(categoryMap[range])

        val title: String = requireNotNull(mapData[CategoryValues.TITLE])
        val body: String = requireNotNull(mapData[CategoryValues.BODY])


        return Pair(title, body)
    }

    companion object
}
