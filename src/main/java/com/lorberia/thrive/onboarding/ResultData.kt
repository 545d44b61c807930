/*
 * Holds a user entity and a list of its journey entities as one value for Android Parcels and
 * JSON.
 */
package com.lorberia.thrive.onboarding

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.data.entity.user.UserEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ResultData(
    val userJourneys: List<UserJourneyEntity>,
    val userObject: UserEntity,
) : Parcelable
