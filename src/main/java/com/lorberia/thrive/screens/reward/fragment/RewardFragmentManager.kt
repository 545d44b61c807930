package com.lorberia.thrive.screens.reward.fragment

import android.os.Bundle
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import java.util.HashMap

/**
 * Stateless helper: each call builds fresh maps and lists, but it writes to the reward objects
 * passed in.
 */
object RewardFragmentManager {

    /**
     * Groups [userGameRewards] by base RewardReferenceType and RewardType, summing the quantities
     * of rewards of the same type, and builds one FragmentRewardHC per XP reward.
     *
     * NOTE:
     * Rewards of RewardEventType QUIZ_ANSWERED, NEXT_TASK and PAGE_READ are treated as TASK rewards.
     */
    @JvmStatic
    fun buildRewardFragments(
        userGameRewards: ArrayList<UserReward>,
        userGameProgressDto: UserGameProgress
    ): ArrayList<FragmentRewardHC> {

        val outList = ArrayList<FragmentRewardHC>()
        // Two levels: base reference type, then reward type, holding one accumulated UserReward
        // per pair, so each group holds at most one reward of each type.
        val rewardsGroupedByReferenceType =
            HashMap<RewardReferenceType, HashMap<RewardType, UserReward>>()
        for (userReward in userGameRewards) {

            when (userReward.rewardEventType) {
                RewardEventType.QUIZ_ANSWERED,
                RewardEventType.NEXT_TASK,
                RewardEventType.PAGE_READ -> {
                    // This overwrites the reference type on the caller's UserReward, so the caller
                    // sees TASK afterwards.
                    userReward.rewardReferenceType = RewardReferenceType.TASK
                }
                else -> {
                }
            }

            // requireNotNull throws IllegalArgumentException for a reward with no reference type,
            // and the base type is recomputed on each of the three lookups.
            if (!rewardsGroupedByReferenceType.containsKey(
                    toBaseReferenceType(
                        requireNotNull(userReward.rewardReferenceType)
                    )
                )
            ) rewardsGroupedByReferenceType[toBaseReferenceType(requireNotNull(userReward.rewardReferenceType))] =
                HashMap<RewardType, UserReward>()

            val rewardMap: MutableMap<RewardType, UserReward> =
                rewardsGroupedByReferenceType[toBaseReferenceType(requireNotNull(userReward.rewardReferenceType))]!!
            // The first reward of a type is stored as the caller's own instance, and later ones
            // add to its quantity; for example, XP rewards of 10 then 5 under one base type leave
            // the first object at 15. A null rewardType fails requireNotNull here.
            if (!rewardMap.containsKey(userReward.rewardType)) rewardMap.put(
                requireNotNull(userReward.rewardType),
                userReward
            ) else {
                val foundReward = rewardMap[userReward.rewardType]
                foundReward!!.quantity += userReward.quantity
            }
        }

        //How rewards piled up before
        rewardsGroupedByReferenceType.toString()

        //Flatten all rewards to one reward type
        for (rewardsMap in rewardsGroupedByReferenceType.entries) {
            // One list per group; the non-streak branch reuses it by clearing it after each
            // fragment.
            val rewards: ArrayList<UserReward> = ArrayList<UserReward>()

            //Only XP for streaks
            if (RewardReferenceType.STREAK == rewardsMap.key) {
                // Streak groups yield a fragment only while meditation is a tracked streak type;
                // otherwise the whole group is dropped.
                if (Utils.isTrackedStreakType(StreakType.MEDITATION)) {
                    for (reward in rewardsMap.value) {
                        when (reward.value.rewardType) {
                            RewardType.XP -> {
                                rewards.add(reward.value)
                            }
                            else -> {
                            }
                        }
                    }
                    // Because the group is keyed by type, this list holds at most one XP reward.
                    if (rewards.isNotEmpty()) outList.add(
                        createRewardFragment(
                            rewardsMap.key,
                            RewardType.XP, rewards, userGameProgressDto
                        )
                    )
                }

            } else {
                for (reward in rewardsMap.value) {
                    when (reward.value.rewardType) {
                        RewardType.XP -> {
                            rewards.add(reward.value)
                            // Each group has at most one XP entry, so this adds at most one
                            // fragment per base type, holding that group's summed XP.
                            outList.add(
                                createRewardFragment(
                                    rewardsMap.key,
                                    requireNotNull(reward.value.rewardType), rewards, userGameProgressDto
                                )
                            )
                            // Clearing is safe because createRewardFragment has already read
                            // rewards[0] into the Bundle before returning.
                            rewards.clear()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // Fragment order follows HashMap iteration over base types, not the input order.
        return outList
    }

    /**
     * Builds an XP fragment whose arguments carry the list's first reward, the progress object and
     * a rank of 1.
     */
    @JvmStatic
    fun createRewardFragment(
        rewardReferenceType: RewardReferenceType,
        rewardType: RewardType,
        rewards: ArrayList<UserReward>,
        userGameProgressDto: UserGameProgress
    ): FragmentRewardHC {
        when (rewardReferenceType) {
            // The streak branch and the other branch of buildRewardFragments pass only XP, so any
            // base type outside these four that holds an XP reward throws.
            RewardReferenceType.TASK, RewardReferenceType.COURSE, RewardReferenceType.RITUAL, RewardReferenceType.STREAK -> {
                when (rewardType) {
                    RewardType.XP -> {
                        // An empty list throws IndexOutOfBoundsException.
                        val reward = rewards[0]
                        return FragmentRewardHC()
                            .apply {
                                this.arguments =
                                    Bundle()
                                        .apply {
                                            putParcelable("userReward", reward)
                                            putParcelable("userGameProgress", userGameProgressDto)
                                            putInt("rank", 1)
                                        }
                            }
                    }
                    else -> {
                        throw UnsupportedOperationException()
                    }
                }

            }

            else -> {
                // Every reference type other than TASK, COURSE, RITUAL and STREAK is rejected here.
                throw UnsupportedOperationException()
            }
        }
    }

    /**
     * Keeps the part of the constant's name before the first underscore and looks up the constant
     * with that name, so names without an underscore map to themselves.
     */
    @JvmStatic
    fun toBaseReferenceType(rewardReferenceType: RewardReferenceType): RewardReferenceType {
        // valueOf throws IllegalArgumentException when no constant has exactly that prefix as its
        // name.
        return RewardReferenceType.valueOf(rewardReferenceType.toString().split("_")[0])
    }
}
