/*
 * Declares two top-level string constants shared across the cohorts package.
 */
package com.lorberia.thrive.common.cohorts

const val TYPE = "type"
const val MULTIPLE_COHORTS_EVENT_NAME = "cohortDoesNotExist"
