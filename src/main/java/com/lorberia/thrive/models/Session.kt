/*
 * Holds one timed session for a habit; every property has a default, it can be parcelled, and
 * Moshi generates its JSON adapter.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Session(
    var sessionId: String? = null,
    var habitId: String? = null,
    var sessionDurationMs: Long = 0,
    var startTimeMs: Long = 0,
    var date: String? = null,
) : Parcelable
