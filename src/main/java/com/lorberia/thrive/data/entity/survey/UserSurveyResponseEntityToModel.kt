/*
 * Maps a UserSurveyResponseEntity to its model by copying the scalar fields and converting each
 * raw answer map into a SurveyAnswer through the shared MoshiConverter; the cast fails if a
 * conversion yields null or another type.
 */
package com.lorberia.thrive.data.entity.survey

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.UserSurveyResponseModel

fun UserSurveyResponseEntity.toModel() : UserSurveyResponseModel {
  val converter = MoshiConverter.getInstance()
  return UserSurveyResponseModel(
      uid = uid,
      id = id,
      surveyId = surveyId,
      submittedOn = submittedOn,
      surveyStatus = surveyStatus,
      surveyAnswers = surveyAnswers.map {
        (converter.convertToObj(it, SurveyAnswer::class)) as SurveyAnswer
      }
  )
}
