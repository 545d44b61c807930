/*
 * Holds one streak record: two Long dates, a counter, a sync flag and a reference ID, all nullable
 * and null by default.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserStreak(
    var streakStartDateMs: Long? = null,
    var streakTrailingDateMs: Long? = null,
    var counter: Int? = null,
    @JvmField var isSyncToServer: Boolean? = null,
    var referenceID: String? = null
) : Parcelable {
    /**
     * Read-only alias with no field of its own.
     */
    val syncToServer: Boolean?
        get() = isSyncToServer
}
