/*
 * Describes one survey whose questionnaires and position are loosely typed maps, read from JSON
 * through a Moshi-generated adapter and passed between Android components as a Parcelable.
 */
package com.lorberia.thrive.data.entity.survey

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@JsonClass(generateAdapter = true)
@Parcelize
data class SurveyEntity(
    val active: Boolean = true,
    val title: String? = null,
    val questionnaires: List<Map<String, @RawValue Any>> = listOf(),
    val surveyPosition: Map<String, @RawValue Any> = mapOf(),
    override var id: String? = ""
) : BaseEntity()
