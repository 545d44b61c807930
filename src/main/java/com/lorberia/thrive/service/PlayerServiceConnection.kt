/*
 * Completes PlayerService's foreground start when the bind from MediaPlaybackService connects: the
 * bound service is promoted with the same notification id and notification, then stored in
 * playerService so later pause and stop calls reach it.
 */
package com.lorberia.thrive.service

import android.app.Notification
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class PlayerServiceConnection(
    private val service: MediaPlaybackService,
    private val notificationId: Int,
    private val notification: Notification
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        (service as PlayerService.PlayerBinder).service.startForeground(
            notificationId,
            notification
        )
        this.service.playerService = service.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

}
