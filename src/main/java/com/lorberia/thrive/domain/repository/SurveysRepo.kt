/*
 * Declares Flow-based survey lookups by a single id or a list of ids, each emitting Result with
 * nullable contents.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.SurveyEntity
import kotlinx.coroutines.flow.Flow

interface SurveysRepo {
    fun getAllSurveysByIds(surveyIds: List<String>): Flow<Result<List<SurveyEntity>?>>
    fun getSurveyById(surveyId: String): Flow<Result<SurveyEntity?>>

    /**
     * String names of the surveys key and of its active and id fields, shared with
     * implementations.
     */
    companion object {
        const val SURVEYS = "surveys"
        const val FIELD_ACTIVE: String = "active"
        const val FIELD_ID: String = "id"
    }
}
