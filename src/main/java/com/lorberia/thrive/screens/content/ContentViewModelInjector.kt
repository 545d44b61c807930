/*
 * Builds the view model factory for the content audio screen and wires it to a music service
 * connection aimed at the app's media playback service.
 */
package com.lorberia.thrive.screens.content

import android.content.ComponentName
import android.content.Context

import com.lorberia.thrive.media.MusicServiceConnection
import com.lorberia.thrive.service.MediaPlaybackService

/**
 * Static methods used to inject classes needed for various screens.
 */
object ContentViewModelInjector {

    /**
     * The component name tells the connection which service to bind.
     */
    private fun provideMusicServiceConnection(context: Context) =
            MusicServiceConnection.getInstance(
                    context,
                    ComponentName(context, MediaPlaybackService::class.java)
            )

    fun provideContentAudioFragmentViewModel(context: Context): ContentAudioFragmentViewModel.Factory {
        // Passes the application-wide context rather than the caller's screen context.
        val applicationContext = context.applicationContext
        val musicServiceConnection = provideMusicServiceConnection(applicationContext)
        return ContentAudioFragmentViewModel.Factory(musicServiceConnection)
    }
}
