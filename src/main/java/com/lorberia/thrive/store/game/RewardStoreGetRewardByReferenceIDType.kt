package com.lorberia.thrive.store.game

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.models.game.Reward

internal class RewardStoreGetRewardByReferenceIDType() : (QuerySnapshot) -> Unit {
    override fun invoke(it: QuerySnapshot) {
        // An empty snapshot skips the lookup, so indexing the first result is only done when a
        // document exists.
        if (!it.isEmpty) {
            it.toObjects(Reward::class.java)[0]
        }
        // No listener receives the result, so the callback always ends by throwing.
        throw NullPointerException()
    }
}
