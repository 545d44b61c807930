package com.lorberia.thrive.media

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The screens' connection to the app's media browser service (MediaPlaybackService): connects on
 * creation and mirrors the session's playback state and metadata as live data. One per app.
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

    private val _isPrepared = MutableLiveData(false)

    /** True once the browser has connected and a controller for the session exists. */
    val isPrepared: LiveData<Boolean> = _isPrepared

    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }

    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    private var mediaController: MediaControllerCompat? = null

    /** Null until connected. */
    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A metadata without an id is the session's way of saying nothing is loaded.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        override fun onSessionDestroyed() {
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(controllerCallback)
            }
            _isPrepared.postValue(true)
        }

        override fun onConnectionSuspended() {
            _isPrepared.postValue(false)
        }

        override fun onConnectionFailed() {
            _isPrepared.postValue(false)
        }
    }

    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
        .apply { connect() }

    /** Sends a custom [command] to the session; false when not connected yet. */
    fun sendCommand(parameters: Bundle, command: String): Boolean {
        val controller = mediaController ?: return false
        if (!mediaBrowser.isConnected) return false
        controller.sendCommand(command, parameters, null)
        return true
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName): MusicServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context.applicationContext, serviceComponent)
                    .also { instance = it }
            }
    }
}

/** Before the session reports anything: nothing playing. */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()

/** The uri this text names; a null text gives Uri.EMPTY. */
fun String?.toUri(): Uri = this?.let { Uri.parse(it) } ?: Uri.EMPTY
