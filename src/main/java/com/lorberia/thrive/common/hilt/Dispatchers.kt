package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Declares no bindings, so installing it adds nothing to the singleton graph.
 */
@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object Dispatchers {

}
