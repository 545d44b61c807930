/*
 * Three constants for a survey's status: in progress, closed or completed.
 */
package com.lorberia.thrive.models.survey

enum class SurveyStatus {
    IN_PROGRESS,
    CLOSED,
    COMPLETED
}
