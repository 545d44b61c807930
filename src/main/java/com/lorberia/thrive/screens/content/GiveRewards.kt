/*
 * Adds the HC earned in this session to the current user's stored game progress, raising both its
 * HC and XP totals by that amount. It reads the progress once, sums the HC rewards from
 * buildUserRewards and writes the updated map back through updateUserGameProgressUseCase. A
 * no-internet failure on either call goes to ThriveApplication.handleException.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.user.UpdateUserGameProgressUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.models.game.RewardType

suspend fun UnguidedMeditationViewModel.giveRewards() {
        val userGameProgress = (getUserGameProgressUseCase(GetUserGameProgressUseCase.Params(CurrentUserIdProvider.getCurrentUserId()))).also { result -> when (result) {
            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                    else -> {
                        result.exception
                    }
                }
            }
            is Result.Loading -> {
                // no-op
            }
            is Result.Success -> {
                // no-op
            }
        } }.dataOrNull()
        // If the read gives no data, nothing is awarded and no update is sent.
        if (userGameProgress != null) {
            // A missing map or a missing key counts as 0.
            val currentXP = userGameProgress.rewardQty?.get(RewardType.XP.name) ?: 0L
            val currentHC = userGameProgress.rewardQty?.get(RewardType.HC.name) ?: 0L
            // When rewardQty exists, rewardMap is that same map object, so the writes below also
            // change userGameProgress before it is copied.
            val rewardMap = userGameProgress.rewardQty ?: mutableMapOf()

            // Only rewards of type HC are counted, and their quantities are summed as Int before
            // the conversion to Long.
            val hcEarned =  buildUserRewards().filter{it.rewardType == RewardType.HC }.sumBy { it.quantity }.toLong()
            // XP grows by the same amount as the earned HC
            rewardMap[RewardType.XP.name] = currentXP + hcEarned
            // For example, HC rewards of 5 and 10 give hcEarned 15, so XP 100 and HC 40 become XP
            // 115 and HC 55.
            rewardMap[RewardType.HC.name] = currentHC + hcEarned
            (updateUserGameProgressUseCase(UpdateUserGameProgressUseCase.Params(userGameProgress.copy(
                rewardQty = rewardMap
            )))).also { result -> when (result) {
                is Result.Failure -> {
                    when (result.exception) {
                        AtomException.NoInternetException -> {
                            ThriveApplication.handleException(AtomException.NoInternetException)
                        }
                        else -> {
                            result.exception
                        }
                    }
                }
                is Result.Loading -> {
                    // no-op
                }
                is Result.Success -> {
                    // no-op
                }
            } }.dataOrNull()
        }
    }
