/*
 * Turns configured Reward entries into UserReward grants for a reward event. giveReward and
 * giveRewardForStreak both look up the Reward list stored under a key built from the reference
 * type and the event type. They copy each Reward into a UserReward through createUserReward and
 * return the grants in the list's order. A meditation-completion event whose meditation streak was
 * last updated on the current day grants half the configured quantity, and the streak variant also
 * multiplies that amount by the streak count. The class holds no state, and the reward map is only
 * read.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.game.GameSession;
import com.lorberia.thrive.models.game.Reward;
import com.lorberia.thrive.models.game.RewardEventType;
import com.lorberia.thrive.models.game.RewardReferenceType;
import com.lorberia.thrive.models.game.StreakType;
import com.lorberia.thrive.models.game.UserReward;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardUtil {

    /**
     * Copies every field a grant carries from the configured Reward, taking the quantity
     * unchanged; both creation paths start from this copy.
     */
    private static UserReward createUserReward(Reward reward) {
        UserReward userReward = new UserReward();
        userReward.setQuantity(reward.getQuantity());
        userReward.setRewardID(reward.getId());
        userReward.setReferenceID(reward.getReferenceID());
        userReward.setRewardDescription(reward.getDescription());
        userReward.setRewardEventType(reward.getEventType());
        userReward.setRewardURI(reward.getRewardURI());
        userReward.setRewardTypeURI(reward.getRewardTypeURI());
        userReward.setRewardReferenceType(reward.getReferenceType());
        userReward.setRewardType(reward.getType());
        return userReward;
    }

    /**
     * Adds the same-day rule on top of the plain copy. The division is integer division, so an odd
     * quantity rounds down: 7 becomes 3, and 1 becomes 0.
     */
    private static UserReward createUserReward(Reward reward,
                                               RewardEventType rewardEventType,
                                               GameSession gameSession) {
        UserReward userReward = createUserReward(reward);
        if (isHabitRepeatedInDay(rewardEventType, gameSession)) {
            // The halved amount is set on the UserReward only; the Reward held in the map keeps
            // its configured quantity.
            userReward.setQuantity(reward.getQuantity() / 2);
        }
        return userReward;
    }

    /**
     * Returns one UserReward per configured Reward for the event, in the order the map's list
     * holds them.
     */
    public static List<UserReward> giveReward(RewardEventType reward,
                                              Map<String, List<Reward>> rewardMap,
                                              RewardReferenceType rewardReferenceType,
                                              GameSession gameSession) {
        List<UserReward> userRewards = new ArrayList<>();
        // The key has the form referenceType_eventType, both parts coming from the enums'
        // toString, so it must match how the map was filled. For example, MEDITATION_COMPLETION
        // with a reference type printing R gives the key R_MEDITATION_COMPLETION.
        String rewardKey = rewardReferenceType.toString() + "_" + reward.toString();
        List<Reward> rewards = rewardMap.get(rewardKey);
        // A key with no entry yields an empty list rather than null, so callers can iterate the
        // result without a check.
        if (rewards != null) {
            for (Reward rewardItem : rewards) {
                userRewards.add(createUserReward(rewardItem, reward, gameSession));
            }
        }
        return userRewards;
    }

    /**
     * Uses the same key lookup and halving as giveReward but scales each grant by streakCount.
     */
    public static List<UserReward> giveRewardForStreak(int streakCount,
                                                       RewardEventType reward,
                                                       Map<String, List<Reward>> rewardMap,
                                                       RewardReferenceType rewardReferenceType,
                                                       GameSession gameSession) {
        List<UserReward> userRewards = new ArrayList<>();
        String rewardKey = rewardReferenceType.toString() + "_" + reward.toString();
        List<Reward> rewards = rewardMap.get(rewardKey);
        if (rewards != null) {
            for (Reward rewardItem : rewards) {
                userRewards.add(createUserReward(rewardItem, reward, gameSession));
                // This replaces the quantity copied from the Reward with the Reward's quantity
                // times streakCount. It applies the same halving first, so 10
                // halved to 5 with a streak of 3 gives 15. A streakCount of 0 gives 0.
                userRewards.get(userRewards.size() - 1).setQuantity((isHabitRepeatedInDay(reward, gameSession)
                        ? rewardItem.getQuantity() / 2 : rewardItem.getQuantity()) * streakCount);
            }
        }
        return userRewards;
    }

    /**
     * True only for MEDITATION_COMPLETION, and only when the session's streak map has a MEDITATION
     * entry with a trailing date that Utils.daysBetweenMillis puts 0 days from now. The checks
     * short-circuit in order, so for any other event type gameSession is never read. A missing
     * map, entry or date gives false rather than an exception.
     */
    private static boolean isHabitRepeatedInDay(RewardEventType rewardEventType,
                                                GameSession gameSession) {
        return rewardEventType == RewardEventType.MEDITATION_COMPLETION &&
                    !Utils.isNullOrEmptyMap(gameSession.getStreakCount()) &&
                    gameSession.getStreakCount().get(StreakType.MEDITATION.toString()) != null &&
                    gameSession.getStreakCount().get(StreakType.MEDITATION.toString()).getStreakTrailingDateMs() != null &&
                    Utils.daysBetweenMillis(
                            gameSession.getStreakCount().get(StreakType.MEDITATION.toString()).getStreakTrailingDateMs().longValue(),
                            System.currentTimeMillis()) == 0;
    }
}
