package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module for repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object Repos {

}
