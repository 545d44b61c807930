/*
 * Enumerates four notification-nudge states, with no fields or behaviour.
 */
package com.lorberia.thrive.screens.home

enum class NotificationNudgeStatus {
    NONE, NOTIFICATIONS_TURNED_OFF, FIRST_MED_DONE, SECOND_MED_DONE
}
