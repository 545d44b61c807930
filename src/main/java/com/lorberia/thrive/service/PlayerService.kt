/*
 * Runs an audio service that plays one looping main track alongside any number of looping named
 * sounds, each read from filesDir/Sounds/<name>.ogg. Bound clients get the service object through
 * PlayerBinder and call its methods directly, while the media-browser tree it offers is empty.
 * Named players are created on first request and cached by name, and the main player is created
 * lazily on first access. Volumes come from preferences in onCreate and restorePlayback. fadeOut
 * ramps the volumes down, then pauses and stops the service. onDestroy cancels the coroutine scope
 * before releasing every player, so a running fade cannot touch released players.
 */
package com.lorberia.thrive.service

import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.video.VideoSize
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.models.preferences.Sound
import com.lorberia.thrive.store.SharedPrefManager
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerService : MediaBrowserServiceCompat() {

    inner class PlayerBinder : Binder() {
        /**
         * Hands out the outer service instance; it is in-process only, so clients must run in the
         * same process.
         */
        val service: PlayerService get() = this@PlayerService

        /** The same service, as the guided player reads it. */
        @JvmName("boundService")
        fun getService(): PlayerService = service
    }

    private val binder = PlayerBinder()
    private val prefManager = SharedPrefManager.instance

    private val job = SupervisorJob()
    /**
     * Coroutines run on the main thread, where ExoPlayer expects its calls.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()
    var sounds: ArrayList<Sound>? = null
    var queuedSounds: ArrayList<Sound>? = null

    /** The guided player's names for the two lists: its music is [sounds], its nature sounds [queuedSounds]. */
    var musicSounds: ArrayList<Sound>?
        get() = sounds
        set(value) { sounds = value }
    var natureSounds: ArrayList<Sound>?
        get() = queuedSounds
        set(value) { queuedSounds = value }

    /**
     * Keyed by sound name; entries are created on first use and released when the service is destroyed.
     */
    private val players = mutableMapOf<String, ExoPlayer>()

    /**
     * Has no listener and no media until playSound sets a source; onCreate already forces its
     * creation through getMainPlayer.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(this, AudioOnlyRenderers(this))
            .build().also {
                it.setAudioAttributes(
                    audioAttributes,
                    false
                )
                it.prepare()
            }
    }

    /**
     * Returns the cached player for the name, or builds one that loops the sound's file. A new
     * player does not start on its own; callers set playWhenReady.
     */
    fun getSoundPlayer(name: String): ExoPlayer {
        return if (players.containsKey(name)) requireNotNull(players[name])
        else {
            players[name] =
                ExoPlayer.Builder(this, AudioOnlyRenderers(this)).build().also {
                    it.setAudioAttributes(
                        audioAttributes,
                        false
                    )
                    it.prepare()
                    // Only named players get the listener, so only their loading state is
                    // reported.
                    it.addListener(PlayerEventListener())
                    val dataSourceFactory = DefaultDataSource.Factory(this)
                    val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
                    val audioSource =
                        factory.createMediaSource(MediaItem.fromUri(Uri.parse(getSoundPath(name))))
                    it.setMediaSource(audioSource)
                    it.repeatMode = Player.REPEAT_MODE_ALL
                }
            players[name]!!
        }
    }

    /**
     * Builds the path only; whether the file exists is not checked here.
     */
    private fun getSoundPath(name: String): String {
        val sound = File(
            filesDir,
            "Sounds${File.separator}$name.ogg"
        )
        return sound.absolutePath
    }

    // Resumes the saved sounds and music and restores their volumes
    fun restorePlayback() {
        // Each saved sound name gets a player, created if needed, and starts.
        prefManager.getSounds()?.forEach { sound -> getSoundPlayer(sound).playWhenReady = true }
        // A main player at position 0 is treated as never started, so the saved music is loaded
        // from scratch; otherwise the loaded track resumes.
        if (getMainPlayer().currentPosition == 0L) {
            prefManager.getMusic()?.let { name -> playSound(name) }
        } else getMainPlayer().playWhenReady = true
        // Falls back to 0.2 when no volume has been saved.
        val prevMusicVolume = prefManager.preferences.getFloat(
            "music_volume", 0.2f
        )
        val prevSoundVolume = prefManager.preferences.getFloat(
            "nature_volume", 0.2f
        )
        getMainPlayer().volume = prevMusicVolume
        // Applies only to players that exist now; players created later keep their own default
        // volume.
        setPlayersVolume(prevSoundVolume)
    }

    /**
     * Looks the name up in sounds; if the list is null or has no such name, nothing changes.
     */
    fun playSound(sound: String) {
        sounds?.forEach {
            if (it.name == sound) {
                val uri = getSoundPath(it.name)
                val dataSourceFactory = DefaultDataSource.Factory(this)
                val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
                val audioSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(uri)))
                getMainPlayer().apply {
                    setMediaSource(audioSource)
                    repeatMode = Player.REPEAT_MODE_ALL
                    playWhenReady = true
                }
            }
        }
    }

    override fun onCreate() {
        val prevMusicVolume = prefManager.preferences.getFloat(
            "music_volume", 0.2f
        )
        val prevSoundVolume = prefManager.preferences.getFloat(
            "nature_volume", 0.2f
        )
        getMainPlayer().volume = prevMusicVolume
        setPlayersVolume(prevSoundVolume)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot("empty_root_id", null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        if ("empty_root_id" == parentId) {
            result.sendResult(Collections.emptyList())
        }
    }

    // Lowers the volumes step by step, then pauses all players and stops the service
    fun fadeOut() {
        // Both volumes are scaled to 0–100 and cut in 15 equal steps 100 ms apart. For example,
        // main volume 0.2 gives 20 with steps of about 1.33, and a nature start of 10 gives steps
        // of about 0.67, so both reach zero after about 15 steps, roughly 1.5 s.
        var musicVolume = getMainPlayer().volume * 100
        var natureVolume: Float? = 10f
        val musicDiff = musicVolume / 15
        val delay = 100L

        // The nature start volume comes from the player of the first queued sound; otherwise it
        // stays 10.
        if (!players.isEmpty() && !queuedSounds.isNullOrEmpty()) {
            val player = players[queuedSounds?.get(0)?.name]
            // A queued sound with no player keeps the assumed start volume.
            natureVolume = player?.volume?.times(100) ?: natureVolume
        }
        val natureDiff = natureVolume?.div(15)

        scope.launch {
            natureVolume ?: return@launch
            // The loop ends as soon as either volume reaches zero or below, and every named player
            // is set to the same nature volume.
            while (musicVolume > 0 && natureVolume!! > 0) {
                withContext(Dispatchers.Main) {
                    getMainPlayer().volume = musicVolume / 100
                    players.values.forEach {
                        it.volume = natureVolume!! / 100
                    }
                    musicVolume -= musicDiff
                    natureDiff?.let { natureVolume = natureVolume!! - natureDiff }
                }
                delay(delay)
            }
            // Runs only if the loop finishes; cancelling job in onDestroy skips both calls.
            pauseAll()
            stopSelf()
        }
    }

    fun getMainPlayer() = exoPlayer

    /**
     * True if any named player or the main player is playing.
     */
    fun isPlaying() = players.values.any { it.isPlaying } || getMainPlayer().isPlaying

    fun setPlayersVolume(volume: Float) {
        players.values.forEach {
            volume.let { volume -> it.volume = volume }
        }
    }

    fun pauseAll() {
        players.values.forEach { it.playWhenReady = false }
        getMainPlayer().playWhenReady = false
    }

    /** Pauses the session's sounds: every player, the main one too. */
    fun pause() = pauseAll()

    /**
     * Pauses all players and stops the service, as the end of [fadeOut] does, without the fade.
     */
    fun release() {
        pauseAll()
        stopSelf()
    }

    /**
     * Pauses only an existing player with that exact name; an unknown name neither creates one nor
     * changes anything.
     */
    fun pauseSound(sound: String) {
        players.entries.forEach {
            if (it.key == sound) it.value.playWhenReady = false
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }


    override fun onUnbind(intent: Intent?): Boolean {
        // Stops the service only when no player is playing, so playback can go on after clients
        // unbind.
        if (!isPlaying()) stopSelf()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        // Cancelled first so a pending fade cannot run against released players.
        job.cancel()
        players.values.forEach { it.release() }
        // Emptied so later getSoundPlayer calls cannot return a released player.
        players.clear()
        getMainPlayer().release()
        super.onDestroy()
    }

    /**
     * Every callback is empty except onIsLoadingChanged, which passes the loading flag to the
     * application's shared sound player.
     */
    inner class PlayerEventListener : Player.Listener {

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

        override fun onIsPlayingChanged(isPlaying: Boolean) {}

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

        override fun onTimelineChanged(timeline: Timeline, @Player.TimelineChangeReason reason: Int) {}

        override fun onPlaybackStateChanged(@Player.State state: Int) {}

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

        override fun onIsLoadingChanged(isLoading: Boolean) {
            ThriveApplication.getInstance().getSoundPlayer().loadingState.value = isLoading
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onRenderedFirstFrame() {}

        override fun onCues(cues: MutableList<Cue>) {}

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

        override fun onRepeatModeChanged(@Player.RepeatMode repeatMode: Int) {}

        override fun onPositionDiscontinuity(reason: Int) {}

        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

        override fun onPlayerError(error: PlaybackException) { val msg = error.message }

        override fun onTracksChanged(tracks: Tracks) {}

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

        override fun onPlayerErrorChanged(error: PlaybackException?) {}

        override fun onCues(cueGroup: CueGroup) {}

        override fun onVideoSizeChanged(videoSize: VideoSize) {}

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

        override fun onEvents(player: Player, events: Player.Events) {}

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {}

        override fun onMetadata(metadata: Metadata) {}

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

        override fun onVolumeChanged(volume: Float) {}

    }

    companion object {

        const val version = 0
    }
}
