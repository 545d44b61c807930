/*
 * Parcelable BaseModel with a generated Moshi adapter, pairing a journeyId with a list of ranks;
 * both default to empty values.
 */
package com.lorberia.thrive.domain.model.user

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class DayGoal(val journeyId: String = "", val allottedRanks: List<Int> = emptyList()) :
    BaseModel()
