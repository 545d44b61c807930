/*
 * Persisted reminder keyed by notification code, holding a schedule time, an enabled flag and a
 * last-shown time. Each mutator changes one field, then writes the state back through
 * SharedPrefManager.
 */
package com.lorberia.thrive.models.ritual

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class ReminderState(
    val notificationCode: Int,
    var scheduledAt: Long,
    var status: Boolean = true,
    var lastShownAt: Long = 0,
) : Parcelable {
    /**
     * Rewrites the stored list without every entry sharing this notificationCode, so any
     * duplicates are dropped as well.
     */
    fun deleteReminder() {
        SharedPrefManager.getInstance().saveReminderStates(
            SharedPrefManager.getInstance().getReminderStates().filter { it.notificationCode != notificationCode }
        )
    }

    fun markShown() {
        this.lastShownAt = Date().time
        updateInSharedPref()
    }

    fun updateInSharedPref() {
        SharedPrefManager.getInstance().updateReminderState(this)
    }

    fun updateScheduleTime(time: Long) {
        this.scheduledAt = time
        updateInSharedPref()
    }

    fun updateStatus(enabled: Boolean) {
        this.status = enabled
        updateInSharedPref()
    }

}
