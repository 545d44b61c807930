/*
 * Holds one user's answers to a survey, with a default for every field so it can be built empty,
 * and is parcelable with answers passed as raw values.
 */
package com.lorberia.thrive.models.survey

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class UserSurveyResponseModel(
    val uid: String = "",
    override var id: String? = null,
    val surveyId: String = "",
    val submittedOn: Timestamp = Timestamp(Date()),
    val surveyStatus: SurveyStatus = SurveyStatus.IN_PROGRESS,
    val surveyAnswers: List<@RawValue SurveyAnswer> = emptyList()
): BaseModel()
