/*
 * Supplies the three kotlinx coroutine dispatchers, each under its own qualifier. Injected classes
 * name a qualifier instead of reading the global Dispatchers object.
 */
package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Binds the coroutine dispatchers under their qualifiers.
 */
@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object Dispatchers {

    /**
     * Full package names are required here: inside this object, the bare name Dispatchers would
     * refer to the object itself.
     */
    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    /**
     * IO dispatcher for blocking calls such as disk or network access.
     */
    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /**
     * Main dispatcher. It needs the Android main-thread dispatcher to be present at runtime.
     */
    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
