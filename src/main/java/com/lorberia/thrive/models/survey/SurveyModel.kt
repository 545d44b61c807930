package com.lorberia.thrive.models.survey

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Represents a Survey.
 *
 * title - Survey title/name.
 * questionnaires - List of all questions in the survey.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SurveyModel(
    val active: Boolean = true,
    val title: String? = null,
    val questionnaires: List<Questionnaire> = emptyList(),
    val surveyPosition: SurveyPosition = SurveyPosition.FullSize,
    override var id: String? = ""
) : BaseModel()
