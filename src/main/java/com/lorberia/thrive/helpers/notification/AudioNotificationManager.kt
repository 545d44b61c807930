/*
 * Builds and configures the media playback notification for an ExoPlayer session. Title, subtitle,
 * artwork and tap intent come from a MediaControllerCompat bound to the session token. A favourite
 * button is added through a custom action receiver. The receiver flips the favourite flag of
 * RewardHelper.currentTask, broadcasts the change and invalidates the notification so it redraws
 * with the matching icon. Artwork loads through Picasso in a coroutine scope on the main
 * dispatcher, and the last image is cached by its URI. On Android O and later the notification
 * channel is registered before the manager is built.
 */
package com.lorberia.thrive.helpers.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.squareup.picasso.Picasso
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {

    /**
     * SupervisorJob means a failed artwork load does not cancel the scope, so later calls to
     * getCurrentLargeIcon can still launch loads.
     */
    private val job = SupervisorJob()
    /**
     * The main dispatcher makes lastBitmap updates and the bitmap callback run on the main thread;
     * only the Picasso fetch moves to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Assigned once at the end of init; the inner classes reach it later, for example when
     * toggleFavorite calls invalidate.
     */
    private val notificationManager: PlayerNotificationManager

    /** The media notification, as the playback service drives it. */
    val playerNotificationManager: PlayerNotificationManager get() = notificationManager

    init {
        // The controller supplies the session's current metadata, which DescriptionAdapter reads
        // on every notification rebuild.
        val controller = MediaControllerCompat(context, sessionToken)

        // handles the favourite toggle buttons on the notification
        val customActionReceiver = CustomActionReceiver()

        // this is passed to the notification manager with extra parameters for the media
        val builder = PlayerNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION,
            DEFAULT_NOTIFICATION_CHANNEL_ID
        )
        // These are builder options, so they must be set before build(); the display settings
        // further down go on the built manager instead.
        builder.apply {
            setMediaDescriptionAdapter(DescriptionAdapter(controller))
            setNotificationListener(notificationListener)
            setCustomActionReceiver(customActionReceiver)
        }

        val notificationChannelId = DEFAULT_NOTIFICATION_CHANNEL_ID
        val notificationId = NOW_PLAYING_NOTIFICATION

        // Notification channels exist only from API 26. Creating a channel with an existing ID
        // only updates its name and description. IMPORTANCE_LOW shows the notification without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                notificationChannelId,
                context.getString(R.string.media_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = context.getString(R.string.media_notification_channel_desc)
            manager.createNotificationChannel(channel)
        }

        notificationManager = builder.build()

        with(notificationManager) {
            setMediaSessionToken(sessionToken)
            setSmallIcon(R.drawable.ic_songplayer_small)
            setColor(Color.WHITE)
            // The chronometer shows the playback position as a running timer. The previous, next,
            // fast-forward and rewind buttons are all hidden.
            setUseChronometer(true)
            setUsePreviousAction(false)
            setUseNextAction(false)
            setUseFastForwardAction(false)
            setUseRewindAction(false)
        }

    }

    /**
     * Both favourite actions are always created, but getCustomActions shows only one, chosen from
     * the current task's flag.
     */
    private inner class CustomActionReceiver :
        PlayerNotificationManager.CustomActionReceiver {

        /**
         * Returns null when RewardHelper has no current task; createCustomActions then returns an
         * empty map and toggleFavorite returns early.
         */
        private fun getTaskFavorite(): Boolean? {
            return RewardHelper.currentTask?.isTaskFavorite
        }


        /**
         * The ID doubles as the action title and as the broadcast intent's action. Both actions
         * share index as the request code, but their intent actions differ, so they get distinct
         * PendingIntents.
         */
        private fun createFavouriteAction(index: Int, favorite: Boolean): Pair<String, NotificationCompat.Action> {
            // action to toggle the favorite option
            val actionId: String
            val actionIcon: Int
            // icon could either be (favourite toggle off) or (favourite toggle on)
            if (!favorite) {
                actionId = FAVOURITE_ACTION_OFF
                actionIcon = R.drawable.ic_favorite_off
            } else {
                actionId = FAVOURITE_ACTION_ON
                actionIcon = R.drawable.ic_favorite_on
            }

            // setPackage limits the broadcast to receivers in this app.
            val favouriteIntent = Intent(actionId).setPackage(context.packageName)
            return actionId to NotificationCompat.Action(
                actionIcon,
                actionId,
                PendingIntent.getBroadcast(
                    context.applicationContext, index, favouriteIntent, Utils.getPendingIntentFlags(false)
                )
            )
        }

        /**
         * Flips the flag on the shared current task, then sends an ACTION_TOGGLE_FAVORITE
         * broadcast announcing the change.
         */
        private fun toggleFavorite() {
            if (getTaskFavorite() == null) return
            val oldValue = requireNotNull(getTaskFavorite())
            val newValue = !oldValue
            RewardHelper.currentTask?.isTaskFavorite = newValue
            val toggleFavoriteIntent = Intent(ACTION_TOGGLE_FAVORITE)
            context.sendBroadcast(toggleFavoriteIntent)
            // invalidate rebuilds the notification, so getCustomActions runs again and shows the icon for the
            // new state.
            notificationManager.invalidate()
        }

        // to create the custom buttons, if needed on the notification
        override fun createCustomActions(context: Context, actionIndex: Int): MutableMap<String, NotificationCompat.Action> {
            val actionMap = HashMap<String, NotificationCompat.Action>()

            // Example: with a favourite flag of true, create(false) adds OFF with the off icon and
            // create(true) adds ON with the on icon, so both IDs map to actions.
            if (getTaskFavorite() != null) {
                val isCurrentSongFavorite = getTaskFavorite() ?: false
                // create and add the buttons to the map
                val favouriteEnState = createFavouriteAction(actionIndex, !isCurrentSongFavorite)
                actionMap[favouriteEnState.first] = favouriteEnState.second
                val favouriteDisState = createFavouriteAction(actionIndex, isCurrentSongFavorite)
                actionMap[favouriteDisState.first] = favouriteDisState.second
            }
            return actionMap
        }

        // a way to set the order of the current custom actions
        override fun getCustomActions(player: Player): MutableList<String> {
            val result = arrayListOf<String>()

            // checks isFavorite and adds actions
            if (getTaskFavorite() == true) {
                result.add(FAVOURITE_ACTION_OFF) // first from the left
            } else {
                result.add(FAVOURITE_ACTION_ON)
            }

            return result
        }

        override fun onCustomAction(player: Player, action: String, intent: Intent) {
            when (action) {
                // Either button flips the current state, so both IDs lead to the same toggle.
                FAVOURITE_ACTION_ON, FAVOURITE_ACTION_OFF -> toggleFavorite()
            }
        }
    }

    /**
     * Answers the notification's content queries from the controller's current metadata whenever
     * the notification is rebuilt.
     */
    private inner class DescriptionAdapter(
        private val controller: MediaControllerCompat
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * Cache of the last artwork, reused while the icon URI stays the same and a bitmap has
         * already arrived.
         */
        private var lastUri: Uri? = null
        private var lastBitmap: Bitmap? = null

        /**
         * Tapping the notification fires the session's activity intent, which may be null.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? = controller.sessionActivity

        override fun getCurrentContentTitle(player: Player): CharSequence {
            return controller.metadata.description.title.toString()
        }

        override fun getCurrentContentText(player: Player): CharSequence {
            return controller.metadata.description.subtitle.toString()
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val mediaDescription = controller.metadata.description
            // Example: the same URI as the last call, with a cached bitmap, returns that bitmap at
            // once. A new URI records the URI and returns null, so the notification shows without
            // artwork until the callback delivers the bitmap.
            if (lastUri == mediaDescription.iconUri && lastBitmap != null) return lastBitmap

            lastUri = mediaDescription.iconUri
            scope.launch {
                // the icon uri holds a drawable resource id
                val bitmap = mediaDescription.iconUri?.let {
                    // The URI's text must be all digits; otherwise toInt throws
                    // NumberFormatException inside the coroutine.
                    val resourceId = it.toString().toInt()
                    withContext(Dispatchers.IO) {
                        // Picasso's blocking get() may not run on the main thread, hence the
                        // switch to IO.
                        Picasso.get().load(resourceId).get()
                    }
                }
                // A null icon URI leaves lastBitmap null and skips the callback.
                lastBitmap = bitmap
                lastBitmap?.let { callback.onBitmap(it) }
            }
            return null
        }
    }

    companion object {
        /**
         * The builder and the channel setup both use this channel ID; the notification ID
         * identifies the posted notification when it is updated.
         */
        private const val DEFAULT_NOTIFICATION_CHANNEL_ID = "com.lorberia.thrive.helpers.NOW_PLAYING"
        private const val NOW_PLAYING_NOTIFICATION = 45881
    }
}
