package com.lorberia.thrive.domain.usecase.home

/**
 * This is the log tag shared by the home use cases in this package.
 */
const val TAG = "GetMeditationTask"
