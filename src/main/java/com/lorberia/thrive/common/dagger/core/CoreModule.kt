/*
 * Supplies the CoreComponent's objects, each scoped to CoreScope, so one CoreComponent creates
 * each object at most once and reuses it. The Context comes from the component builder.
 */
package com.lorberia.thrive.common.dagger.core

import android.content.ComponentName
import android.content.Context

import com.google.gson.Gson
import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.common.utils.ResourceProvider
import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.store.SharedPrefManager

import dagger.Module
import dagger.Provides

@Module
class CoreModule {

    @CoreScope
    @Provides
    fun provideActivityHelper(): ActivityHelper {
        return ActivityHelper()
    }

    @CoreScope
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    @CoreScope
    @Provides
    fun providePreferenceUtils(context: Context): SharedPrefManager {
        return SharedPrefManager(context)
    }

    @CoreScope
    @Provides
    fun provideMusicServiceConnection(context: Context): MusicServiceConnection {
        // The ComponentName points the connection at MediaPlaybackService in this context's
        // package.
        return MusicServiceConnection(
            context,
            ComponentName(context, MediaPlaybackService::class.java)
        )
    }

    @CoreScope
    @Provides
    internal fun provideResource(
        context: Context,
        gson: Gson
    ): ResourceProvider = ResourceProvider(context, gson)
}
