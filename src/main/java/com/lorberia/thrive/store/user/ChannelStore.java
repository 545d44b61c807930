package com.lorberia.thrive.store.user;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.Channel;

/**
 * Keeps one channel record per device, matched on deviceID in the "channels" collection.
 */
public class ChannelStore implements OnFailureListener {

    /**
     * onChannelLoaded gets null when no channel matches the device.
     */
    public interface OnCompleteListener {
        void onComplete();

        void onChannelLoaded(Channel channel);
    }

    public static ChannelStore instance;

    public Channel channel = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ChannelStore getInstance(){
        if (instance == null){
            instance = new ChannelStore();
        }
        return instance;
    }

    /**
     * Upserts the channel: it looks up the device's existing record first, and ChannelStore$1 then
     * updates that record or creates a new one.
     */
    public final void saveChannel(Channel channel){
        ChannelStore$1 listener = new ChannelStore$1(this, channel);
        loadChannelByDeviceId(channel.getDeviceID(), listener);
    }

    // Looks up the channel already registered for this device
    public final void loadChannelByDeviceId(String deviceId, OnCompleteListener listener){
        // Query failures go to onFailure in this class, and the two listeners take the loaded
        // result.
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
}
