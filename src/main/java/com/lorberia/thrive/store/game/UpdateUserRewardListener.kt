/*
 * After a successful Firestore update, reports the new reward total to the alarm view model. The
 * total is the old quantity plus the added amount, so 10 plus 5 reports 15.
 */
package com.lorberia.thrive.store.game

import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.home.alarm.AlarmViewModel

internal class UpdateUserRewardListener(
    model: AlarmViewModel,
    private val quantity: Long,
    private val reward: UserReward,
) : (Void?) -> Unit {
    private val listener: UserGameProgressStore.OnCompleteListener = model


    override fun invoke(result: Void?) {
        listener.onRewardUpdated(reward.quantity + quantity)
    }
}
