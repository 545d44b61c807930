/*
 * Registers a device's channel in the Firestore channels collection, reusing the device's record
 * when one exists, and then keeps the device token in shared preferences. saveChannel looks the
 * device up through loadChannelByDeviceId, which stores the first match, or null, in the channel
 * field and passes it to a SaveChannelListener. That listener updates or creates the record and
 * writes the token once the save completes. A failed lookup is logged through onFailure and ends
 * the chain.
 */
package com.lorberia.thrive.store.user;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.ThriveApplication;
import com.lorberia.thrive.models.Channel;
import com.lorberia.thrive.store.SharedPrefManager;
import java.util.LinkedHashSet;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ChannelStore implements OnFailureListener {

    public interface OnCompleteListener {
        void onComplete();

        void onChannelLoaded(Channel channel);
    }

    public static ChannelStore instance;

    /**
     * Each successful lookup overwrites this field, including the lookup inside saveChannel, and
     * null means the last lookup found no record.
     */
    public Channel channel = null;

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ChannelStore getInstance(){
        if (instance == null){
            instance = new ChannelStore();
        }
        return instance;
    }

    /**
     * Upserts the channel: it looks up the device's existing record first, and SaveChannelListener then
     * updates that record or creates a new one.
     */
    public final void saveChannel(Channel channel){
        // A new listener for each call carries this channel across the asynchronous lookup.
        SaveChannelListener listener = new SaveChannelListener(this, channel);
        loadChannelByDeviceId(channel.getDeviceID(), listener);
    }

    // Looks up the channel already registered for this device
    public final void loadChannelByDeviceId(String deviceId, OnCompleteListener listener){
        FirebaseFirestore.getInstance().collection("channels")
                .whereEqualTo("deviceID", deviceId)
                .get()
                .addOnFailureListener(this)
                .addOnSuccessListener(snapshot -> {
                    // The first record of this device, or null when it has none yet.
                    channel = snapshot.isEmpty() ? null : snapshot.getDocuments().get(0).toObject(Channel.class);
                    listener.onChannelLoaded(channel);
                });
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }

    static class SaveChannelListener implements ChannelStore.OnCompleteListener {
        public final ChannelStore store;
        public final Channel channel;

        @Override
        public final void onComplete() {
            LinkedHashSet linkedHashSet = SharedPrefManager.trackedEntries;
            SharedPrefManager.Companion.getInstance();
            // Writes the incoming channel's token, which matches the saved record in both branches
            // of onChannelLoaded.
            SharedPrefManager.saveString(ThriveApplication.getAppContext(), "FCM_TOKEN", channel.getDeviceToken());
        }

        @Override
        public final void onChannelLoaded(Channel retrievedChannel) {
            // The device has no record yet, so the incoming channel is saved as a new record under
            // a random UUID.
            if (retrievedChannel == null) {
                channel.setId(UUID.randomUUID().toString());
                channel.save(saved(), store);
                return;
            }
            // An existing record keeps its ID and its other fields and takes these four from the
            // incoming channel. A device that sends a new token therefore updates its one record
            // rather than adding another.
            retrievedChannel.setDeviceToken(channel.getDeviceToken());
            retrievedChannel.setDeviceID(channel.getDeviceID());
            retrievedChannel.setStatus(channel.getStatus());
            retrievedChannel.setUid(channel.getUid());
            retrievedChannel.save(saved(), store);
        }

        // The save's completion callback: runs onComplete.
        private Function0<Unit> saved() {
            return () -> {
                onComplete();
                // Kotlin's Function0 must return a value, so Unit.INSTANCE is returned.
                return Unit.INSTANCE;
            };
        }

        public SaveChannelListener(ChannelStore store, Channel channel) {
            this.store = store;
            this.channel = channel;
        }
    }
}
