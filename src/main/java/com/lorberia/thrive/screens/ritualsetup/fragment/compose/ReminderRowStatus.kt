/*
 * Three states that pick how a reminder setup row is styled.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment.compose

enum class ReminderRowStatus {
    CURRENT, COMPLETED, INACTIVE
}
