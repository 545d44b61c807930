/*
 * Parcelable, Moshi-serialized record of a defaulted creation time and uid; id and lastUpdatedMs
 * come from BaseModel.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserJourneysMetaDataEntity(
    var createdAtMs: Long = 0L,
    var uid: String = "",
) : BaseModel()
