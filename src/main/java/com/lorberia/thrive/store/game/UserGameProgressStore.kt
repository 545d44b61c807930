/*
 * Reads and updates the signed-in user's document in the userGameProgress collection. A read hands
 * its result to GetUserGameProgressListener and an update hands its result to
 * UpdateUserRewardListener. Both report back to an AlarmViewModel through OnCompleteListener. A
 * failure in either call reaches onFailure, which only prints the stack trace.
 */
package com.lorberia.thrive.store.game

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.home.alarm.AlarmViewModel

class UserGameProgressStore : OnFailureListener {
    fun getUserGameProgress(model: AlarmViewModel) {
        val firestore = FirebaseFirestore.getInstance()
        // The query matches the auth uid and returns at most one document, which is why the
        // listener reads only the first result.
        val query = firestore.collection("userGameProgress")
            .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
            .limit(1)
        query.get().addOnFailureListener(this)
            .addOnSuccessListener(GetUserGameProgressListener(model))
    }

    fun updateUserReward(reward: UserReward, docID: String?, quantity: Long, onCompleteListener: AlarmViewModel) {
        // A dotted field path updates one key of the nested rewardQty map and leaves its other
        // keys unchanged.
        val path = "rewardQty." + reward.rewardType
        val map = HashMap<String, Any?>()
        // The new total is the caller's current reward.quantity plus the increment, so 10 plus 5
        // writes 15.
        map[path] = reward.quantity + quantity
        val firestore = FirebaseFirestore.getInstance()
        val query = firestore.collection("userGameProgress")
        // If docID is null, !! throws before any request is sent.
        query.document(docID!!).update(map)
            .addOnSuccessListener(UpdateUserRewardListener(onCompleteListener, quantity, reward))
            .addOnFailureListener(this)
    }

    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }

    interface OnCompleteListener {
        fun onProgressLoaded(progress: UserGameProgress?)
        fun onRewardUpdated(quantity: Long)
        fun onUpdateComplete()
    }

    interface OnStreakUpdateListener {

    }

    companion object
}
