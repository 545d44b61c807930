/*
 * Pairs a meditation task with a journey model as one immutable value that can travel in an
 * Android Parcel and be read or written as JSON.
 */
package com.lorberia.thrive.onboarding

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class LocalData(
    val medTask: MeditationTaskModel,
    val journeyModel: JourneysModel,
) : Parcelable
