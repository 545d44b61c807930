/*
 * Holds a date with a progress status and a multiplier; it is Parcelable and is converted to JSON
 * through Moshi.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class CustomCalendarDate @JvmOverloads constructor(
    var date: Date,
    val progressStatus: Int = 0,
    val multiplier: Float = 1F
): Parcelable
