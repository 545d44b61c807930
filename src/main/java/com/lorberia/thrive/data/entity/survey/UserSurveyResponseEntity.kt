/*
 * Holds one user's response to a survey as raw answer maps, a status and a submission timestamp,
 * and can be both serialized with Moshi and parceled.
 */
package com.lorberia.thrive.data.entity.survey

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.Date

/**
 * Every parameter has a default, so partial JSON still builds. submittedOn defaults to the time of
 * construction, and status defaults to IN_PROGRESS.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserSurveyResponseEntity(
    val uid: String = "",
    override var id: String? = null,
    val surveyId: String = "",
    val submittedOn: Timestamp = Timestamp(Date()),
    val surveyStatus: SurveyStatus = SurveyStatus.IN_PROGRESS,
    val surveyAnswers: List<Map<String, @RawValue Any>> = emptyList(),
) : BaseEntity()
