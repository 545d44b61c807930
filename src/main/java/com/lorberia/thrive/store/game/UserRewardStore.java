/*
 * Saves rewards for the signed-in user to the Firestore userRewards collection in one write batch,
 * then hands the same list back through a callback. getInstance lazily creates one shared store.
 * saveRewards gives each reward a new random id, builds a field map for it and queues the write,
 * then commits once. Commit failures go to this store's own onFailure.
 */
package com.lorberia.thrive.store.game;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.game.UserReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserRewardStore implements OnFailureListener {

    public static UserRewardStore instance = null;

    /**
     * Synchronized, so two threads calling at the same moment cannot create two stores.
     */
    public static synchronized UserRewardStore getInstance() {
        if (instance == null)
            instance = new UserRewardStore();
        return instance;
    }

    @Override
    public final void onFailure(Exception e) {
    }

    public interface OnCompleteListener {
        void onRewardReceived(UserReward userReward);

        void onRewardClaimed(UserReward userReward);

        void onRewardsReceived(List list);

        void onRewardsClaimed(ArrayList list);
    }

    /**
     * Needs a signed-in user, because the uid and display name are read from the current Firebase
     * user for every reward. With no current user, the display-name read throws a
     * NullPointerException.
     */
    public final void saveRewards(ArrayList<UserReward> rewards, final OnCompleteListener listener) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        WriteBatch batch = db.batch();

        for (UserReward reward : rewards) {
            // Overwrites any id the caller set. The same value also becomes the document id below,
            // so the stored id field matches its document.
            reward.setId(UUID.randomUUID().toString());
            final Map<String, Object> data = new HashMap<>();
            data.put("uid", FirebaseAuth.getInstance().getUid());
            data.put("uName", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            data.put("id", reward.getId());
            data.put("rewardID", reward.getRewardID());
            data.put("rewardType", reward.getRewardType());
            data.put("quantity", reward.getQuantity());
            data.put("rewardDescription", reward.getRewardDescription());
            data.put("rewardEventType", reward.getRewardEventType());
            data.put("rewardURI", reward.getRewardURI());
            data.put("rewardTypeURI", reward.getRewardTypeURI());
            data.put("referenceID", reward.getReferenceID());
            data.put("subscriber", "HABIT");
            data.put("rewardReferenceType", reward.getRewardReferenceType());
            data.put("rewardedOn", Utils.formatDate(new Date()));
            data.put("createdAtMs", System.currentTimeMillis());
            data.put("subscriber", "HABIT");

            final DocumentReference mDocRef = db.collection("userRewards").document(reward.getId());

            batch.set(mDocRef, data);
        }

        // All queued writes commit together: either every reward document is written or none is.
        Task<Void> batchRewards = batch.commit();
        batchRewards.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The listener gets the caller's own list, and its rewards now carry the ids
                // assigned above.
                listener.onRewardsClaimed(rewards);
            }
        });

        batchRewards.addOnFailureListener(this);
    }
}
