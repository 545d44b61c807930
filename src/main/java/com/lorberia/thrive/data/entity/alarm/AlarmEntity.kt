/*
 * Stores an alarm's on/off flag and its hour and minute for a uid. Moshi serializes it through a
 * generated adapter, and it is Parcelable.
 */
package com.lorberia.thrive.data.entity.alarm

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity

import kotlinx.parcelize.Parcelize
import com.lorberia.thrive.CurrentUserIdProvider

@Parcelize
@JsonClass(generateAdapter = true)
data class AlarmEntity(
    val uid: String,
    val alarmActive: Boolean,
    val timeHours: Int,
    val timeMinutes: Int,
    override var id: String? = ""
): BaseEntity(), Parcelable {

    companion object {
        /**
         * This is a getter, so each read builds a new active alarm set to 8:00 and fetches the
         * current user id again.
         */
        val default get() = AlarmEntity(uid = CurrentUserIdProvider.getCurrentUserId(), alarmActive = true, timeHours = 8, timeMinutes = 0)
    }
}
