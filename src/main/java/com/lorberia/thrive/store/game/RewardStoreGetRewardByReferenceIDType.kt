/*
 * Delivers the first Reward from a Firestore query to a RewardStore listener.
 */
package com.lorberia.thrive.store.game

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.models.game.Reward

internal class RewardStoreGetRewardByReferenceIDType(private val listener: RewardStore.OnCompleteListener) : (QuerySnapshot) -> Unit {
    override fun invoke(it: QuerySnapshot) {
        var reward: Reward? = null
        if (!it.isEmpty) {
            // Only index 0 is read, so when several documents match, the query's ordering decides
            // which reward is delivered.
            reward = it.toObjects(Reward::class.java)[0]
        }
        // With no matching document the listener gets null.
        listener.onRewardLoaded(reward)
    }
}
