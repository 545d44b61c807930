/*
 * Runs audio playback as a media browser service: one lazily built ExoPlayer is wired through a
 * MediaSessionConnector to a media session whose token is published to clients. URI prepare
 * requests and custom session commands reach the player through the inner preparer, and the queue
 * navigator reads the description stored by the last prepare. Player state changes drive the
 * notification and foreground state: the player is handed to the notification manager for
 * meditation tasks, pausing drops foreground here and in the bound PlayerService, and the end of
 * playback may post a completion notification. The first ongoing notification promotes this
 * service and PlayerService to foreground and binds to PlayerService, and cancelling the
 * notification stops both.
 */
package com.lorberia.thrive.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.helpers.PackageValidator
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.notification.AudioNotificationManager
import com.lorberia.thrive.listeners.ActivityLifecycleCallback
import com.lorberia.thrive.store.SharedPrefManager

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MediaPlaybackService : MediaBrowserServiceCompat() {


    private companion object {
        /**
         * Window index used by the seek after each URI prepare; a prepare sets a single source, so
         * playback starts at that item.
         */
        private const val INITIAL_WINDOW_INDEX = 0

    }

    /**
     * Both are assigned in onCreate, so nothing may touch them before onCreate has run.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Holds the PlayerNotificationManager that gets the player attached or detached as playback
     * state changes; the listener passed to it drives foreground promotion.
     */
    private lateinit var notificationManager: AudioNotificationManager

    // Never assigned; any use throws and is swallowed by the caller
    private lateinit var updateUserRewardsAndStreaksUseCase: (Context) -> Unit

    /**
     * Guards the promotion to foreground so it runs once per ongoing notification. It is cleared
     * when playback pauses (so resumed playback promotes again) and when the notification is
     * cancelled.
     */
    private var isForeground = false


    /**
     * Passed with handleAudioFocus set to true, so ExoPlayer requests and abandons audio focus
     * itself.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    private val playerEventListener = PlayerEventListener()

    /**
     * Built on first access, which is the setPlayer call in onCreate, and released in onDestroy;
     * handling audio becoming noisy makes the player pause when output switches away from
     * headphones.
     */
    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this, AudioOnlyRenderers(this))
            .build()
            .apply {
                setAudioAttributes(audioAttributes, true)
                setHandleAudioBecomingNoisy(true)
                addListener(playerEventListener)
            }
    }

    /**
     * Assigned by PlayerServiceConnection once the bind made in onNotificationPosted connects; it
     * stays null until then, so each use goes through a safe call.
     */
    var playerService: PlayerService? = null
    /**
     * Scope bound to the main thread; the SupervisorJob keeps one failed child from cancelling its
     * siblings, and onDestroy cancels the job.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val sharedPrefManager: SharedPrefManager = SharedPrefManager.getInstance()

    private val remoteJsonSource: Uri =
        Uri.parse("https://storage.googleapis.com/uamp/catalog.json")
    /**
     * Set from the metadata sent with each URI prepare; while non-null, SessionQueueNavigator
     * returns it instead of building a description from the player's item.
     */
    var currentDescription: MediaDescriptionCompat? = null

    /**
     * Flow name from the last URI prepare; the value "meditate to grow" lets the end-of-playback
     * reward update run even when the activity is already complete.
     */
    var userFlow: String? = null


    override fun onCreate() {
        super.onCreate()


        // Tapping the session, for example from the notification, relaunches the app through its
        // launcher entry as a new task.
        val mediaButtonIntent = Intent(this, SplashScreenActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            mediaButtonIntent,
            Utils.getPendingIntentFlags(mutable = false)
        )

        // The session is activated at once so media buttons and controllers can reach it before
        // any playback starts.
        mediaSession = MediaSessionCompat(baseContext, "MediaPlaybackService", null, null).apply {
            setSessionActivity(pendingIntent)
            isActive = true
        }

        // Publishing the token here is what lets MediaBrowser clients connect to this service.
        sessionToken = mediaSession.sessionToken

        notificationManager =
            AudioNotificationManager(
                this,
                mediaSession.sessionToken,
                PlayerNotificationListener()
            )


        mediaSessionConnector = MediaSessionConnector(mediaSession)
        mediaSessionConnector.setPlaybackPreparer(AudioPlaybackPreparer())
        mediaSessionConnector.setQueueNavigator(
            SessionQueueNavigator(
                this,
                mediaSession
            )
        )

        // This is the first access to player, so the ExoPlayer and its listener are created here.
        mediaSessionConnector.setPlayer(player)

        // The notification gets the player only for meditation tasks; onPlayerStateChanged repeats
        // the same check on every buffering and ready state.
        if (RewardHelper.activity?.taskType == "MEDITATION") {
            notificationManager.playerNotificationManager.setPlayer(player)
        }
        PackageValidator(this@MediaPlaybackService)
    }

    /** Once stopped (the notification dismissed), the session, the coroutines and the player go with the service. */
    override fun onDestroy() {
        // The session is deactivated before release, and the listener is removed before the player
        // is released so no state callbacks arrive during teardown.
        mediaSession.run {
            isActive = false
            release()
        }
        job.cancel()
        player.removeListener(playerEventListener)
        player.release()
        super.onDestroy()
    }

    /**
     * Registered through MediaServiceHelper; onPlayerError shows its toast only when the
     * registered handler is missing or does not return true.
     */
    interface PlayerErrorHandler {
        /**
         * By default this delegates, so an implementer may override either method; overriding this
         * one bypasses handlePlayerError.
         */
        fun handleError(error: PlaybackException): Boolean = handlePlayerError(error)

        /** The guided player's name for [handleError]; unhandled by default. */
        fun handlePlayerError(error: PlaybackException): Boolean = false
    }

    private inner class PlayerEventListener : Player.Listener {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onPlayerStateChanged(playWhenReady: Boolean, @Player.State state: Int) {
            when (state) {
                Player.STATE_BUFFERING,
                Player.STATE_READY -> {

                    val isMeditation = RewardHelper.activity?.taskType == "MEDITATION"
                    if (isMeditation) {
                        notificationManager.playerNotificationManager.setPlayer(player)
                    }
                    if (state == Player.STATE_READY) {
                        // Ready without playWhenReady means paused: PlayerService pauses, both
                        // services leave foreground while keeping the notification, and the flag
                        // is cleared so the next ongoing post promotes again.
                        if (!playWhenReady) {
                            playerService?.pauseAll()
                            playerService?.stopForeground(false)
                            stopForeground(false)
                            isForeground = false

                        } else {
                            // The toggle is read with default false, so an unset toggle never
                            // triggers the restore; a non-meditation task never does either.
                            if (SharedPrefManager.readBoolean(
                                    sharedPrefManager.context,
                                    "Toggle state",
                                    false
                                ) && isMeditation
                            ) {
                                playerService?.restorePlayback()
                            }

                        }
                    }

                }
                Player.STATE_ENDED -> {
                    try {
                        // With a null activity, state !is COMPLETE is true and the null-safe
                        // equals on a null taskType is false, so the update is attempted; a
                        // complete activity skips it unless the flow is "meditate to grow", and
                        // ARTICLE tasks (any case) always skip it.
                        if (RewardHelper.activity?.state !is State.COMPLETE || "meditate to grow" == userFlow) {
                            if (!RewardHelper.activity?.taskType.equals("ARTICLE", true)) {
                                updateUserRewardsAndStreaksUseCase(applicationContext)
                            }
                        }
                    } catch (ignored: Exception) {
                    }

                    // Detaching the player takes down the playback notification, which, if it was
                    // showing, leads to onNotificationCancelled and stops both services.
                    notificationManager.playerNotificationManager.setPlayer(null)


                    // The completion notification is posted only when no activity is in the
                    // foreground and the buffered position has reached the media's duration.
                    if (ActivityLifecycleCallback.activityCount <= 0) {
                        // A positive duration excludes an unknown one; e.g. duration 600000 with
                        // buffered position 600000 posts, while 599000 posts nothing.
                        if (player.duration > 0) {
                            if (player.bufferedPosition > 0 && player.bufferedPosition >= player.duration) {
                                val rewardImage = RewardHelper.image
                                    ?: throw IllegalArgumentException("Required value was null.")
                                var imageUrl = ""

                                // Indoor rewards use the small image: "oak_large" becomes
                                // "oak_small", and a name without "large", such as "oak", becomes
                                // "oak_small".
                                imageUrl = if (rewardImage.contains("large", true)) {
                                    rewardImage.replace(
                                        "large",
                                        "small",
                                        false
                                    )
                                } else {
                                    "${rewardImage}_small"
                                }

                                // Indoor picks the sapling text and the small image, outdoor the
                                // tree text and the unchanged reward image.
                                val status = if (ThriveApplication.isIndoor()) {
                                    "You've grown a sapling"
                                } else
                                    "You've grown a Tree"

                                // The same id 5 is given when the notification is built and when
                                // it is shown.
                                val notify =
                                    AtomNotificationManager.createCustomNotification(
                                        applicationContext,
                                        status,
                                        "Meditation Completed",
                                        "audio_notification", "",
                                        5,
                                        if (ThriveApplication.isIndoor()) imageUrl else rewardImage
                                    )
                                AtomNotificationManager.showNotification(
                                    applicationContext,
                                    notify,
                                    5,
                                    null
                                )


                            }
                        }
                    }


                }
                else -> notificationManager.playerNotificationManager.setPlayer(null)
            }
        }

        override fun onPlayerError(error: PlaybackException) {

            val messageId = R.string.error_media_not_found

            // A handler returning true consumes the error and suppresses the generic
            // media-not-found toast.
            if (MediaServiceHelper.errorHandler?.handleError(error) == true) return

            Toast.makeText(applicationContext, messageId, Toast.LENGTH_LONG).show()
        }
    }


    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        // THRIVE does not require a hierarchy of media to be displayed on the remote.
        return BrowserRoot("empty_root_id", null)
    }

    /**
     * The root id returned by onGetRoot is answered with an empty list.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Browsing not allowed
        if ("empty_root_id" == parentId) {
            result.sendResult(Collections.emptyList())
            return
        }

    }


    /**
     * Keeps foreground state in step with the player notification: posting it promotes, cancelling
     * it stops.
     */
    @Suppress("DEPRECATION") // Deprecated in Java
    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only an ongoing post while not yet in foreground promotes; later updates of the same
            // notification are skipped by the flag.
            if (ongoing && !isForeground) {
                // Any step that throws skips the rest; if startForeground throws, isForeground
                // stays false and the next ongoing post tries again.
                val error = runCatching {

                    // The service is started as well as bound so it outlives its clients, and
                    // startForeground follows immediately, as a service started with
                    // startForegroundService must do.
                    ContextCompat.startForegroundService(
                        applicationContext, Intent(
                            applicationContext, MediaPlaybackService::class.java
                        )
                    )
                    startForeground(notificationId, notification)

                    isForeground = true

                    // PlayerService is started the same way and bound; its connection calls
                    // startForeground on it with the same notification once connected.
                    val intent = Intent(ThriveApplication.getAppContext(), PlayerService::class.java)
                    ContextCompat.startForegroundService(ThriveApplication.getAppContext(), intent)

                    val connection =
                        PlayerServiceConnection(
                            this@MediaPlaybackService,
                            notificationId, notification
                        )
                    ThriveApplication.getAppContext().bindService(
                        intent, connection, Context.BIND_AUTO_CREATE
                    )

                }.exceptionOrNull()

                // The SDK check runs first, so the type check never runs on releases below 31,
                // where that exception class is absent; from 31 on, the exception thrown when a
                // foreground start is refused is not logged.
                if (error != null && (Build.VERSION.SDK_INT < 31 ||
                            error !is ForegroundServiceStartNotAllowedException)
                )
                    CrashLogger.logCrash(error)

            }
        }

        /**
         * Each service leaves foreground removing its notification before it stops; with
         * playerService still null, only this service stops.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForeground = false
            playerService?.stopForeground(true)
            playerService?.stopSelf()

            stopSelf()
        }
    }

    /**
     * Only URI prepares do work here; the plain, media-id and search prepares return without
     * acting.
     */
    private inner class AudioPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            // Every command, known or not, returns true, so the connector treats it as handled.
            if (command == "com.lorberia.thrive.service.toggleFavoriteButton") {
                notificationManager.playerNotificationManager.invalidate()
            } else if (command == "com.lorberia.thrive.service.setPlaybackSpeed") {
                // The speed comes from the extras, with 1f (normal speed) when no extras arrive;
                // e.g. 1.5f plays half again as fast.
                val value =
                    extras?.getFloat("com.lorberia.thrive.service.playbackSpeed")
                        ?: 1f
                this@MediaPlaybackService.player.setPlaybackSpeed(value)
            }
            return true
        }

        /**
         * The four actions are OR-ed into one bitmask that the connector advertises to
         * controllers.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                    PlaybackStateCompat.ACTION_PLAY_FROM_URI
        }

        override fun onPrepare(playWhenReady: Boolean) {}

        override fun onPrepareFromMediaId(
            mediaId: String,
            playWhenReady: Boolean,
            extras: Bundle?
        ) {
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
            // Without extras, currentDescription and userFlow keep the values from the previous
            // prepare; with extras that lack the keys, both become null.
            extras?.let {
                val meditationDetails =
                    it.getParcelable<MediaMetadataCompat>("current_playing_metdata")
                userFlow = it.getString("user_flow")
                currentDescription = meditationDetails?.description
            }
            // A progressive source over DefaultDataSource can read network, file, asset and
            // content URIs.
            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSource.Factory(
                    this@MediaPlaybackService
                )
            )
                .createMediaSource(MediaItem.fromUri(uri))
            // playWhenReady is set before prepare so playback starts as soon as the source is
            // ready; seeking with TIME_UNSET moves to the item's default position.
            player.playWhenReady = playWhenReady
            player.setMediaSource(mediaSource)
            player.prepare()
            player.seekTo(INITIAL_WINDOW_INDEX, C.TIME_UNSET)
        }
    }
}
