/*
 * Parcelable, Moshi-serialisable holder of a single completion status string, extending BaseModel.
 */
package com.lorberia.thrive.data.entity.user

import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class DayCompletionStatusEntity(
  val status: String
) : BaseModel()
