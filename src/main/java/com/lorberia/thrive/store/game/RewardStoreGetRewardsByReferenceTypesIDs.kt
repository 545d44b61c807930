/*
 * Maps a Firestore query result to Rewards and appends an HC reward for every XP reward. It then
 * scales every quantity by the multiplier stored in shared preferences before handing the list to
 * a RewardStore listener.
 */
package com.lorberia.thrive.store.game

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.store.SharedPrefManager
import java.util.UUID
import com.lorberia.thrive.domain.model.user.multiplier

internal class RewardStoreGetRewardsByReferenceTypesIDs(private val listener: RewardStore.OnCompleteListener) : (QuerySnapshot) -> Unit {
    override fun invoke(it: QuerySnapshot) {
        var rewards = mutableListOf<Reward>()
        if (!it.isEmpty) {
            rewards = it.toObjects(Reward::class.java)
            // Each XP reward also grants an HC reward of the same quantity
            val hcRewards = arrayListOf<Reward>()
            for (reward: Reward in rewards) {
                if (reward.type == RewardType.XP) {
                    val hcReward = MoshiConverter.instance.convertToObj(reward, Reward::class.java)
                    // A fresh random UUID gives the HC reward an id distinct from the XP reward it
                    // was built from.
                    hcReward.id = UUID.randomUUID().toString()
                    hcReward.type = RewardType.HC
                    hcRewards.add(hcReward)
                }
            }
            // The HC rewards are gathered in a separate list and appended after the loop, so the
            // loop never sees them.
            rewards.addAll(hcRewards)

            // Scaling runs after the HC rewards are appended, so each XP reward and its HC
            // counterpart are both multiplied.
            rewards.forEach { reward ->
                val quantity = reward.quantity * SharedPrefManager.instance.getCurrentMultiplier()
                // toInt drops any fractional part of the product, so a quantity of 5 with a
                // multiplier of 1.5 becomes 7.
                reward.quantity = quantity.toInt()
            }
        }
        // With no matching document the listener gets an empty list.
        listener.onRewardsLoaded(rewards)
    }
}
