/*
 * Maps a SurveyEntity's raw JSON-style maps to typed model objects through the shared
 * MoshiConverter. Each questionnaire map becomes a Questionnaire and the position map becomes a
 * SurveyPosition. JvmName exposes this function to Java callers as SurveyEntityKt.
 */
@file:JvmName("SurveyEntityKt")

package com.lorberia.thrive.data.entity.survey

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.survey.Questionnaire
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition

fun SurveyEntity.toModel(): SurveyModel {
    val converter = MoshiConverter.getInstance()
    return SurveyModel(
        active = active,
        title = title,
        questionnaires = questionnaires.map { converter.convertToObj(it, Questionnaire::class) as Questionnaire },
        surveyPosition = converter.convertToObj(surveyPosition, SurveyPosition::class) as SurveyPosition,
        id = id,
    )
}
