package com.lorberia.thrive.store.user;

import com.lorberia.thrive.ThriveApplication;
import com.lorberia.thrive.models.Channel;
import com.lorberia.thrive.store.SharedPrefManager;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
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
        LinkedHashSet linkedHashSet = SharedPrefManager.trackedEntries;
        SharedPrefManager.Companion.getInstance();
        // Saves the token of the passed channel, which is the one just written in both branches.
        SharedPrefManager.saveString(ThriveApplication.getAppContext(), "FCM_TOKEN", channel.getDeviceToken());
    }

    @Override
    public final void onChannelLoaded(Channel retrievedChannel) {
        ChannelStore channelStore = store;
        Channel channel2 = channel;
        // No record for this device yet, so a fresh random UUID becomes the new id before the
        // first save.
        if (retrievedChannel == null) {
            channel2.setId(UUID.randomUUID().toString());
            channel2.save(saved(), channelStore);
            return;
        }
        // Keeps the existing id and copies over only token, device, status and uid, so the other
        // stored fields stay as they were.
        retrievedChannel.setDeviceToken(channel2.getDeviceToken());
        retrievedChannel.setDeviceID(channel2.getDeviceID());
        retrievedChannel.setStatus(channel2.getStatus());
        retrievedChannel.setUid(channel2.getUid());
        retrievedChannel.save(saved(), channelStore);
    }

    // The save's completion callback: runs onComplete.
    private Function0<Unit> saved() {
        return () -> {
            onComplete();
            return Unit.INSTANCE;
        };
    }

    public ChannelStore$1(ChannelStore store, Channel channel) {
        this.store = store;
        this.channel = channel;
    }
}
