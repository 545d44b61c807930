/*
 * Grants rewards and updates streaks on a game session when a task event occurs. processRewards
 * first groups reward definitions into a map keyed by reference type and event type. giveReward
 * then runs the task, streak, course and ritual passes in that order against that map. Each pass
 * maps the task event to a reward event, asks RewardUtil for user rewards and merges them into the
 * session. The streak pass computes a new count from the session's streak map, rewards that count,
 * and then writes the counter and the start and trailing timestamps back into the same map.
 */
package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.domain.model.level.LevelModel
import com.lorberia.thrive.helpers.StreakChecker
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import java.util.UUID

object GameUtil {

    @JvmStatic
    fun createGameSession(session: GameSession) {
        // This only assigns an id, and it replaces any id the session already had with a new
        // random UUID string.
        session.id = UUID.randomUUID().toString()
    }

    @JvmStatic
    fun processRewards(
        rewardList: List<Reward>,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        rewardList.forEach {
            // The key joins the string forms of the reference type and the event type with an
            // underscore, so every reward that shares both values goes into one bucket.
            val rewardReferenceEventKey =
                "${it.referenceType}_${it.eventType}"
            // The list is created the first time a key appears, so later rewards with the same key
            // are appended and keep their input order.
            if (!rewards.containsKey(rewardReferenceEventKey)) {
                rewards[rewardReferenceEventKey] = ArrayList()
            }
            rewards[rewardReferenceEventKey]?.add(it)
        }
    }

    @JvmStatic
    fun isCurrentLevelUpdated(
        level: LevelModel?,
        userGameProgress: UserGameProgress?
    ): Boolean {
        // This is false whenever either argument is null, and true only when the level's number
        // equals the progress level.
        return (level != null && userGameProgress != null && level.number == userGameProgress.level)
    }

    @JvmStatic
    fun giveCourseRewards(
        gameSession: GameSession,
        eventType: TaskEventType,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        // Task events with no reward mapping, such as NEXT_TASK_CLICKED or QUIZ_WRONG, give null
        // here, so this pass awards nothing for them.
        val rewardEventType = getRewardEventType(eventType)
        rewardEventType?.let {
            val userRewardsList = RewardUtil.giveReward(
                it,
                rewards,
                RewardReferenceType.COURSE,
                gameSession
            )
            populateUserRewards(gameSession, userRewardsList)
        }
    }

    @JvmStatic
    fun giveRitualRewards(
        gameSession: GameSession,
        eventType: TaskEventType,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        val rewardEventType = getRewardEventType(eventType)
        rewardEventType?.let {
            val userRewardsList = RewardUtil.giveReward(
                it,
                rewards,
                RewardReferenceType.RITUAL,
                gameSession
            )
            populateUserRewards(gameSession, userRewardsList)
        }
    }

    @JvmStatic
    fun giveTaskRewards(
        gameSession: GameSession,
        eventType: TaskEventType,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        val rewardEventType = getRewardEventType(eventType)
        rewardEventType?.let {
            val userRewardsList = RewardUtil.giveReward(
                it,
                rewards,
                RewardReferenceType.TASK,
                gameSession
            )
            populateUserRewards(gameSession, userRewardsList)
        }
    }

    @JvmStatic
    fun giveStreakRewards(
        gameSession: GameSession,
        eventType: TaskEventType,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        val streakType = getStreakType(eventType)
        streakType?.let {
            // Streak types that Utils does not report as tracked are skipped entirely, and the
            // session's streak map is left untouched.
            if (Utils.isTrackedStreak(it)) {
                val now = System.currentTimeMillis()
                // manageStreak reads the result as follows: -1 means the streak restarts, -2 means
                // it is broken, 0 means it is unchanged, and a positive value is the new count.
                val streakCount = StreakChecker(it).computeStreak(
                    gameSession.streakCount,
                    eventType
                )
                // -1 means the streak starts over and counts as one
                if (streakCount > 0 || streakCount == -1) {
                    // Only a positive count or a restart is rewarded. The reward event comes from
                    // the streak type, not from the task event, so a QUIZ_WRONG event still
                    // reaches the QUIZ_ANSWERED streak rewards.
                    val userRewardsList =
                        RewardUtil.giveRewardForStreak(
                            if (streakCount == -1) 1 else streakCount,
                            getRewardEventType(it),
                            rewards,
                            RewardReferenceType.STREAK,
                            gameSession
                        )
                    populateUserRewards(gameSession, userRewardsList)
                }
                // This runs even when no reward was given, so a broken streak (-2) is still reset
                // in the session.
                manageStreak(gameSession, it, streakCount)
            }
        }
    }

    @JvmStatic
    fun getStreakCount(userGameProgress: UserGameProgress, streakType: StreakType): Int {
        // The map is keyed by the streak type's string form. The result is 0 when the map is null
        // or empty, or when it has no entry or a null entry for that type.
        return if (!Utils.isNullOrEmptyMap(userGameProgress.userStreaks)
            && userGameProgress.userStreaks?.containsKey(streakType.toString()) == true &&
            userGameProgress.userStreaks?.get(streakType.toString()) != null
        ) {
            // An entry whose counter is null throws at this point instead of returning 0.
            userGameProgress.userStreaks?.get(streakType.toString())?.counter!!.toInt()
        } else {
            0
        }
    }

    /**
     * Writes the outcome of computeStreak back into the session's streak entry. It stamps the
     * trailing time only for a restart or a positive count.
     */
    private fun manageStreak(gameSession: GameSession, streakType: StreakType, streakCount: Int) {
        when {
            // streak started again
            -1 == streakCount -> {
                // A restart changes only an existing entry and never creates a new one.
                if (!gameSession.streakCount.containsKey(streakType.toString())) {
                    return
                }
                gameSession.streakCount[streakType.toString()]?.counter = 1
                gameSession.streakCount[streakType.toString()]?.streakStartDateMs =
                    System.currentTimeMillis()
            }
            // streak broken
            -2 == streakCount -> {
                if (gameSession.streakCount.containsKey(streakType.toString())) {
                    gameSession.streakCount[streakType.toString()]?.counter = 0
                    gameSession.streakCount[streakType.toString()]?.streakStartDateMs = null
                    gameSession.streakCount[streakType.toString()]?.streakTrailingDateMs = null
                }
                return
            }
            // streak unchanged
            0 == streakCount -> return
            else -> {
                // A positive count needs an entry for this streak type to exist already. The start
                // time is set only once, so it marks when the current run began.
                gameSession.streakCount[streakType.toString()]!!.counter = streakCount
                if (gameSession.streakCount[streakType.toString()]?.streakStartDateMs == null) {
                    gameSession.streakCount[streakType.toString()]?.streakStartDateMs =
                        System.currentTimeMillis()
                }
            }
        }
        // Only the restart and positive-count cases reach this point; -2 and 0 return earlier.
        gameSession.streakCount[streakType.toString()]?.streakTrailingDateMs =
            System.currentTimeMillis()
    }

    private fun getStreakType(eventType: TaskEventType): StreakType? {
        // Both quiz outcomes count toward the same streak, and both next-task outcomes count
        // toward the task streak.
        if (TaskEventType.QUIZ_CORRECT == eventType || TaskEventType.QUIZ_WRONG == eventType) {
            return StreakType.QUIZ_ANSWERED
        } else if (TaskEventType.NEXT_TASK_CLICKED == eventType || TaskEventType.NEXT_TASK_NOT_CLICKED == eventType) {
            return StreakType.TASK
        } else if (TaskEventType.MEDITATION_COMPLETION == eventType) {
            return StreakType.MEDITATION
        }
        return null
    }

    private fun getRewardEventType(streakType: StreakType): RewardEventType? {
        if (StreakType.PAGE_READ == streakType) {
            return RewardEventType.PAGE_READ
        } else if (StreakType.MEDITATION == streakType) {
            return RewardEventType.MEDITATION
        } else if (StreakType.TASK == streakType) {
            return RewardEventType.NEXT_TASK
        } else if (StreakType.QUIZ_ANSWERED == streakType) {
            return RewardEventType.QUIZ_ANSWERED
        }
        return null
    }

    /**
     * Only these six events earn direct rewards. QUIZ_WRONG and both next-task events give null,
     * so they can only affect streaks.
     */
    private fun getRewardEventType(eventType: TaskEventType): RewardEventType? {
        if (TaskEventType.PAGE_READ == eventType) {
            return RewardEventType.PAGE_READ
        } else if (TaskEventType.QUIZ_CORRECT == eventType) {
            return RewardEventType.QUIZ_ANSWERED
        } else if (TaskEventType.COMPLETION == eventType) {
            return RewardEventType.COMPLETION
        } else if (TaskEventType.MEDITATION_COMPLETION == eventType) {
            return RewardEventType.MEDITATION_COMPLETION
        } else if (TaskEventType.COURSE_CREATION == eventType) {
            return RewardEventType.COURSE_CREATION
        } else if (TaskEventType.RITUAL_COMPLETION == eventType) {
            return RewardEventType.RITUAL_COMPLETION
        }
        return null
    }

    @JvmStatic
    fun giveReward(
        session: GameSession,
        eventType: TaskEventType,
        rewards: MutableMap<String, MutableList<Reward>>
    ) {
        // The task pass runs before the streak pass, and both run before the course and ritual
        // passes. Each pass merges its rewards into the session before the next one starts.
        giveTaskRewards(session, eventType, rewards)
        giveStreakRewards(session, eventType, rewards)
        giveCourseRewards(session, eventType, rewards)
        giveRitualRewards(session, eventType, rewards)
    }

    internal fun populateUserRewards(
        gameSession: GameSession,
        userRewardList: List<UserReward>
    ) {
        userRewardList.forEach {
            // Gem rewards and rewards with no id are not merged into the session map here.
            if (RewardType.GEM != it.rewardType) {
                val rewardId = it.rewardID ?: return@forEach
                if (!gameSession.userRewards.containsKey(rewardId)) {
                    gameSession.userRewards[rewardId] = it
                } else {
                    // A repeated reward id adds to the stored quantity. For example, a stored
                    // quantity of 2 plus a new 3 gives 5, and the first UserReward object is kept.
                    val quantity = gameSession.userRewards[it.rewardID]?.quantity!!
                    gameSession.userRewards[it.rewardID]?.quantity = quantity + it.quantity
                }
            }
        }
    }

}
