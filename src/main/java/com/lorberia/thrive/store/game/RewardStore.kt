/*
 * Prints the stack trace of failed Firestore tasks and declares the callbacks that deliver a
 * single reward or a list of rewards.
 */
package com.lorberia.thrive.store.game

import com.google.android.gms.tasks.OnFailureListener
import com.lorberia.thrive.models.game.Reward

class RewardStore : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }

    interface OnCompleteListener {
        fun onRewardLoaded(reward: Reward?)
        fun onRewardsLoaded(rewards: List<Reward>)
    }

    companion object
}
