/*
 * Holds one integer threshold, defaulting to zero, that can be parcelled and serialized to JSON.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StreakRule(
    var threshold: Int = 0,
) : Parcelable
