/*
 * Renders one reminder as a card with an on/off switch, the anchor habit, its time and an edit
 * button. The switch shows on only when the reminder is not blocked by either notification flag,
 * its stored status is true and the notification manager check passes. Switching on while that
 * check fails on API 26 or later opens the app's system notification settings instead of reporting
 * a change. In every other case the new state goes to onStateChanged, so the caller owns saving it
 * and the card redraws from the reminder it gets back.
 */
package com.lorberia.thrive.screens.home.account.reminder

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.atomSwitch
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.ritual.UserReminder

@Composable
fun ReminderCard(
    userReminder: UserReminder,
    onStateChanged: (Boolean) -> Unit,
    onEditClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Either flag alone is enough to block, whatever the stored status says.
    val notificationsCompletelyBlockedByUser = userReminder.notificationDisabledTemp || userReminder.notificationOff
    // For example, status true with notificationOff true gives false, so the switch shows off.
    val isEnabled = !notificationsCompletelyBlockedByUser && userReminder.reminderState.status
    // The switch reflects both the reminder and the system check, so an enabled reminder still
    // shows off when the check fails.
    val areNotificationsEnabled = AtomNotificationManager.areNotificationsEnabled(context) && isEnabled
    RoundedCardMedium(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp, horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            atomSwitch(
                checked = areNotificationsEnabled,
                onCheckedChanged = {
                    if (it) {
                        // System notifications are off: send the user to the channel settings instead
                        if (!AtomNotificationManager.areNotificationsEnabled(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the context from
                            // LocalContext may not be an Activity.
                            val i =
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Adds the FLAG_ACTIVITY_NEW_TASK flag to the intent.
                                    .putExtra(
                                        Settings.EXTRA_APP_PACKAGE,
                                        context.packageName,
                                    ) // Passes the package name as an extra.
                                    .putExtra(
                                        Settings.EXTRA_CHANNEL_ID,
                                        "reminder_notification",
                                    ) // Passes the notification channel ID as an extra.
                            // This branch never calls onStateChanged, so the reminder keeps its
                            // state and the switch stays off until the user enables notifications
                            // and toggles again.
                            context.startActivity(i)
                        } else {
                            // Below API 26 this is reached even when the system check fails, since
                            // that settings action needs API 26.
                            onStateChanged(true)
                        }
                    } else {
                        // Turning off is reported straight away, with no system check.
                        onStateChanged(false)
                    }
                },
            )
            Spacer(modifier = Modifier.width(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        text = userReminder.anchorHabit.toString(),
                        style = textStyle(textWeight = TextWeight.BOLD),
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text =
                            Utils.formatTimeWithAmPm(
                                userReminder.hour ?: 8,
                                userReminder.min ?: 0,
                            ),
                        style = textStyle(),
                    )
                }
                IconButton(onClick = onEditClicked) {
                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                }
            }
        }
    }
}

@Composable
private fun PreviewReminderCard() {
    // Only anchorHabit is set, so every other field comes from the UserReminder constructor
    // defaults.
    ReminderCard(
        userReminder =
            UserReminder(
                anchorHabit = "Before Bed",
            ),
        onStateChanged = {},
        onEditClicked = {},
    )
}
