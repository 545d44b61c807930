/*
 * Parcelable, JSON-adaptable holder of an integer count and a sync flag, both with defaults.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreakInfo(var count: Int = 0, var syncToServer: Boolean = false) : Parcelable
