/*
 * Turns a notification-dismissed broadcast into an analytics event. onReceive acts only on the
 * matching action and only when the intent has extras. It then reads the action, id and title
 * extras and sends action and title to AnalyticsManager.logEvent under uA_notificationDismissed.
 * Exceptions thrown inside the try block are swallowed, so a logging failure does not escape the
 * receiver.
 */
package com.lorberia.thrive.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorberia.thrive.helpers.AnalyticsManager;

import java.util.HashMap;

public class NotificationDismissedReceiver extends BroadcastReceiver {



    @Override
    public final void onReceive(Context context, Intent intent) {
        // The literal is on the left, so a null action compares false instead of throwing.
        if ("com.lorberia.thrive.notification_dismissed".equals(intent.getAction())) {
            if (null != intent.getExtras()) {
                // Read all possible extras
                String notificationAction = intent.getExtras().getString("com.lorberia.thrive.notificationAction");
                int notificationId = intent.getExtras().getInt("com.lorberia.thrive.notificationId");
                String notificationTitle= intent.getExtras().getString("com.lorberia.thrive.notificationTitle");

                // Capture analytics event
                try {
                    HashMap<String, String> valueMap = new HashMap<String, String>();
                    valueMap.put("notificationType", notificationAction);
                    valueMap.put("notificationText", notificationTitle);
                    AnalyticsManager.logEvent("uA_notificationDismissed", valueMap);
                } catch (Exception ex) {
                }
            }
        }
    }
}
