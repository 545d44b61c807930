package com.lorberia.thrive.common.hilt

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.lorberia.thrive.data.moshi_adapters.LenientFactory
import com.lorberia.thrive.data.moshi_adapters.MoshiArrayListJsonAdapter
import com.lorberia.thrive.data.moshi_adapters.MoshiHashMapJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Date

@Module
@InstallIn(SingletonComponent::class)
@StabilityInferred(parameters = 0)
object CoreModule {

    /**
     * Provides a new Moshi instance on every injection, since the binding carries no scope
     * annotation.
     */
    @Provides
    fun provideMoshi(): Moshi =
        Moshi.Builder().apply {
            // Factories are consulted in the order added, so the lenient factory gets the first
            // chance to supply each adapter.
            add(LenientFactory.LENIENT_FACTORY)
            add(Date::class.java, Rfc3339DateJsonAdapter())
            add(MoshiHashMapJsonAdapter.FACTORY)
            add(MoshiArrayListJsonAdapter.FACTORY)
        }.build()
}
