/*
 * Supplies media descriptions to the session queue: the description stored by
 * MediaPlaybackService's last URI prepare always wins, and only when it is null is one built from
 * the player's current item, using its id, title and subtitle with an empty URI; windowIndex is
 * not consulted.
 */
package com.lorberia.thrive.service

import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class SessionQueueNavigator(
    private val service: MediaPlaybackService,
    mediaSession: MediaSessionCompat
) : TimelineQueueNavigator(mediaSession) {
    override fun getMediaDescription(
        player: Player,
        windowIndex: Int
    ): MediaDescriptionCompat {
        if (service.currentDescription != null) return service.currentDescription!!


        val mediaItem = player.currentMediaItem
        val extras = mediaItem?.mediaMetadata
        return MediaDescriptionCompat.Builder()
            .also {
                it.setMediaId(mediaItem?.mediaId)
                it.setTitle(extras?.title)
                it.setSubtitle(extras?.subtitle)
                it.setMediaUri(Uri.EMPTY)
            }.build()
    }
}
