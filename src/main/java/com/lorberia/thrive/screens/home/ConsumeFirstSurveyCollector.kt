/*
 * Wraps a downstream collector so that a survey result stream passes on only its final states:
 * Loading values from cache or network are dropped, while any Failure, including a CacheEmpty one,
 * and any Success are forwarded unchanged.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.survey.SurveyModel
import kotlinx.coroutines.flow.FlowCollector

class ConsumeFirstSurveyCollector(
    private val downstream: FlowCollector<Result<SurveyModel>>
) : FlowCollector<Result<SurveyModel>> {
    override suspend fun emit(value: Result<SurveyModel>) {
        // False for both Loading subtypes and true for Failure and Success; the when covers
        // exactly these four cases.
        val isFinalResult = when (value) {
            is Result.Loading.FromCache -> false
            is Result.Loading.FromNetwork -> {
                value.isCacheFetchSuccessful()
                false
            }
            is Result.Failure -> {
                when (value.exception) {
                    AtomException.CacheEmpty -> null
                    else -> value.exception
                }
                true
            }
            is Result.Success -> {
                value.data
                true
            }
        }
        // Loading states are skipped; only a failure or a success is passed on
        if (isFinalResult) {
            downstream.emit(value)
        }
    }
}
