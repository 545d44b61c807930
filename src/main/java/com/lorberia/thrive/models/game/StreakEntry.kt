/*
 * A streak entry with scope, action, timestamp and tombstone flag, read and written by Moshi and
 * passed between Android components as a parcel.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreakEntry(
    var id: String? = null,

    var scope: String? = null,

    var action: String? = null,

    var timestamp: Long? = null,

    var tombstone: Boolean? = null
) : Parcelable
