/*
 * Parcelable, Moshi-serialized record of a notification id and its last-shown time, which defaults
 * to 0.
 */
package com.lorberia.thrive.models.ritual

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PersonalizedNotificationState (
    val notificationId: Int,
    var lastShownAt: Long = 0
    ): Parcelable
