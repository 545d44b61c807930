/*
 * Holds the article and meditation journeys, plus a user journey model for each that may be null;
 * it can be passed as a Parcelable and read or written as JSON through Moshi.
 */
package com.lorberia.thrive.domain.model.paths

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class JourneyPaths(
    val articleJourneyModel: JourneysModel,
    val meditationJourneysModel: JourneysModel,
    val userArticleJourneyModel: UserJourneyModel?,
    val userMeditationJourneyModel: UserJourneyModel?
) : Parcelable
