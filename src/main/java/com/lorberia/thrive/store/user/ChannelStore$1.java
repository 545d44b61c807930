package com.lorberia.thrive.store.user;

import com.microsoft.clarity.ta.c;
import com.lorberia.thrive.ThriveApplication;
import com.lorberia.thrive.models.Channel;
import com.lorberia.thrive.store.SharedPrefManager;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Completes saveChannel once the device lookup returns, and stores the FCM token locally after the
 * save.
 */
class ChannelStore$1 implements ChannelStore.OnCompleteListener {
    public final ChannelStore store;
    public final Channel channel;

    @Override
    public final void onComplete() {
        // The read and getInstance call have no effect on the work here, only side effects that
        // may matter.
        LinkedHashSet linkedHashSet = SharedPrefManager.cache;
        SharedPrefManager.Companion.getInstance();
        // Saves the token of the passed channel, which is the one just written in both branches.
        SharedPrefManager.saveString(ThriveApplication.appContext, "FCM_TOKEN", channel.getDeviceToken());
    }

    @Override
    public final void onChannelLoaded(Channel retrievedChannel) {
        ChannelStore channelStore = store;
        Channel channel2 = channel;
        // No record for this device yet, so a fresh random UUID becomes the new id before the
        // first save.
        if (retrievedChannel == null) {
            channel2.setId(UUID.randomUUID().toString());
            channel2.save(new c(1, this), channelStore);
            return;
        }
        // Keeps the existing id and copies over only token, device, status and uid, so the other
        // stored fields stay as they were.
        retrievedChannel.setDeviceToken(channel2.getDeviceToken());
        retrievedChannel.setDeviceID(channel2.getDeviceID());
        retrievedChannel.setStatus(channel2.getStatus());
        retrievedChannel.setUid(channel2.getUid());
        retrievedChannel.save(new c(0, this), channelStore);
    }

    public ChannelStore$1(ChannelStore store, Channel channel) {
        this.store = store;
        this.channel = channel;
    }
}
