package com.lorberia.thrive.domain.usecase.home

/**
 * Shared type constant for meditation items in this package.
 */
const val MEDITATION = "MEDITATION"
