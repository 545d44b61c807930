/*
 * Turns a finished task into saved rewards. processCompletedRewards credits the pending rewards to
 * the stored game session, adds them to the user's stored totals, sends those totals and the
 * synced streaks to the backend through the use case, and on success asks the listener to show the
 * reward screen. Callers first set the task, its rewards and the listener through
 * beginRewardTracking or initialize, which also reopen the one-pass guard rewardsProcessing. All
 * of this state lives in shared fields of the object, so only one task is tracked at a time. Many
 * of the later properties and functions are aliases that read or write those same fields.
 */
package com.lorberia.thrive.helpers

import android.content.Context
import android.content.Intent
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.toArrayList
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.getTaskType
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardsAndStreaksUseCase
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.models.game.UserStreak
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object RewardHelper {
    fun processCompletedRewards(
        context: Context, updateUserRewardsAndStreaksUseCase: UpdateUserRewardsAndStreaksUseCase
    ) {

        // Wait while the listener is not ready yet, then process the rewards once it is
        val waitForListener = rewardListener != null && !rewardListener!!.isRewardReady()
        if (waitForListener) ThriveApplication.appScope.launch {
            // Polls every 350 ms while a listener is set but not ready. Once it reports ready or
            // is cleared, this re-enters processCompletedRewards, and the next pass breaks. This
            // call returns at once and leaves the processing to that re-entry.
            while (true) {
                if(rewardListener == null || rewardListener!!.isRewardReady()) {
                    processCompletedRewards(context, updateUserRewardsAndStreaksUseCase)
                    break
                }
                delay(350)
                if(rewardListener != null && rewardListener!!.isRewardReady()) {
                    processCompletedRewards(context, updateUserRewardsAndStreaksUseCase)
                }
            }

        }
        // The caller returns here while the coroutine waits. The guard below is not set yet, so
        // the later pass can still run.
        if (waitForListener) return

        // Only one pass runs per tracked task. The flag is cleared only by beginRewardTracking or
        // initialize, so a second call, including one from the polling loop, returns here.
        if (rewardsProcessing)
            return

        rewardsProcessing = true
        // Both values are read from local preferences. When the session is null, no rewards are
        // given or sent, but the notifications are still cancelled and the analytics event is
        // still attempted.
        val userGameProgressModel = SharedPrefManager.getInstance()!!.getUserGameProgress()
        val gameSessionModel = SharedPrefManager.getInstance()!!.getGameSession()
        if (gameSessionModel != null) {
            // When an event type is pending, its reward is given before the completion reward, and
            // both draw from pendingRewards.
            if (pendingEventType != null) GameUtil.giveReward(
                gameSessionModel, pendingEventType!!, pendingRewards
            )
            GameUtil.giveReward(
                gameSessionModel, TaskEventType.COMPLETION, pendingRewards
            )
        }
        AtomNotificationManager.cancelNotification(
            3, context
        )
        AtomNotificationManager.cancelNotification(
            2, context
        )
        AtomNotificationManager.cancelNotification(
            4, context
        )
        // Persists the session with the rewards just given. The bucket below is read from this
        // same object, not from storage.
        SharedPrefManager.getInstance()!!.saveGameSession(gameSessionModel)
        //Send data to backend
        val userRewardsBucket: ArrayList<UserReward> = ArrayList<UserReward>()
        // The bucket copies the session's rewards now because the session's map is emptied further
        // down, before the coroutine finishes. On failure, the coroutine puts this copy back.
        if (gameSessionModel != null && gameSessionModel.userRewards != null) {
            for ((_, value) in gameSessionModel.userRewards) {
                userRewardsBucket.add(value)
            }
        }
        //Update
        if (gameSessionModel != null && userGameProgressModel != null) {


            // rewardSum maps each reward type's string to a total: the session's quantities are
            // summed first, then the stored totals in rewardQty are added. Example: session
            // rewards of 5 and 3 for type A and a stored A of 10 give A = 18, while a type found
            // only in rewardQty keeps its stored value.
            val rewardSum = HashMap<String, Long>()
            for (userReward in userRewardsBucket) {
                val key = userReward.rewardType.toString()
                //SUM REWARDS
                var sum: Long = 0
                if (rewardSum.containsKey(key)) {
                    sum = rewardSum[key]!!
                }
                sum += userReward.quantity
                rewardSum[key] = sum
            }

            if (!Utils.isNullOrEmptyMap(
                    userGameProgressModel.rewardQty
                )
            ) {
                for ((key, value) in userGameProgressModel.rewardQty?.entries!!) {
                    //SUM REWARDS

                    var sum: Long = 0
                    if (rewardSum.containsKey(key)) {
                        sum = rewardSum[key]!!
                    }
                    sum += value
                    rewardSum[key] = sum
                }
            }

            // Only streaks marked isSyncToServer are sent, and only these are later copied into
            // the progress cache.
            val streakSum = HashMap<String, UserStreak>()

            if (gameSessionModel.streakCount != null) {
                if (!Utils.isNullOrEmptyMap(gameSessionModel.streakCount)) {
                    for ((key, value) in gameSessionModel.streakCount) {
                        if (value.isSyncToServer == true)
                            streakSum.put(key, value)
                    }
                }
            }

            // Runs on the application scope, so it outlives the caller and finishes after this
            // function has returned and the session's rewards have been cleared.
            ThriveApplication.appScope.launch {

                //WRITE THE UPDATES TO BACKEND
                val updateRewardResultResponse =
                    updateUserRewardsAndStreaksUseCase.invoke(
                        UpdateUserRewardsAndStreaksUseCase.Params(
                            rewardSum, userGameProgressModel, streakSum
                        )
                    )

                // A no-internet failure is posted to the application as such, and other failures
                // are not reported here.
                if (updateRewardResultResponse is Result.Failure) {
                    if (updateRewardResultResponse.exception == AtomException.NoInternetException) {
                        ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                    } else {
                        updateRewardResultResponse.exception
                    }
                    // Nothing was written, so the session gets its rewards back for the next
                    // completion to send.
                    SharedPrefManager.getInstance()!!.getGameSession()?.let { session ->
                        GameUtil.populateUserRewards(session, userRewardsBucket)
                        SharedPrefManager.getInstance()!!.saveGameSession(session)
                    }
                } else if (updateRewardResultResponse is Result.Loading) {

                } else if (updateRewardResultResponse is Result.Success) {
                    updateRewardResultResponse.data
                }



                // On success, the cache model is updated and the reward screen is requested.
                // Failures were already handled above.
                when (updateRewardResultResponse) {
                    is Result.Success -> try {
                        val updateSetUserRewardTask =
                            updateRewardResultResponse.data
                        // The transaction saved the totals to the local progress before its commit,
                        // so a failed commit is handed on and the cache and the screen still follow;
                        // the next completion sends the totals again.
                        try { updateSetUserRewardTask.await() } catch (e: Exception) { ThriveApplication.handleException(e) }
                        // Creates any missing map so the copies below can write into it.
                        if (userGameProgressModel.rewardQty == null) {
                            val rewardQty =
                                HashMap<String, Long>()
                            userGameProgressModel.rewardQty = rewardQty
                        }
                        if (userGameProgressModel.userStreaks == null) {
                            val userStreaks =
                                HashMap<String, UserStreak>()
                            userGameProgressModel.userStreaks = userStreaks
                        }

                        //Update the cache model.
                        for ((key, value) in rewardSum) {
                            // The stored totals are overwritten, not added to, because rewardSum
                            // already includes the old totals.
                            userGameProgressModel.rewardQty!![key] = value
                        }

                        for ((key, value) in streakSum) {
                            userGameProgressModel.userStreaks!![key] = value
                        }

                        //Display animation
                            val intent = Intent(
                                context, RewardActivity::class.java
                            )

                            // The screen gets only this completion's rewards, not the totals. The
                            // rank is passed as an Int, or null when there is no current task.
                            intent.putParcelableArrayListExtra(
                                "INTENT_USER_REWARDS", userRewardsBucket.toArrayList()
                            )
                            intent.putExtra(
                                "selectedTaskRank",
                                currentTask?.rank?.toInt()
                            )

                            // Nothing is shown when no listener is set.
                            rewardListener?.showRewardScreen(intent)


                    } catch (e: Exception) {
                        // An exception thrown while updating the cache or building the intent ends
                        // here, and in that case the reward screen is not shown.
                        Result.failed<Unit>(e)
                    }

                    is Result.Failure -> Result.Failure<Unit>(updateRewardResultResponse.exception)
                    is Result.Loading.FromNetwork -> {
                        Result.loadingFromNetwork<Unit>(updateRewardResultResponse.isCacheFetchSuccessful)
                    }

                    is Result.Loading.FromCache -> {
                        Result.loadingFromCache<Unit>()
                    }

                }


            }
        }

        // Empties the session's rewards so they are not sent again. The pending map and the guard
        // are left as they are.
        if (gameSessionModel != null)
            gameSessionModel.userRewards = HashMap<String, UserReward>()

        SharedPrefManager.getInstance()!!.saveGameSession(gameSessionModel)

        try {
            val properties = HashMap<String, Any?>()
            // The analytics event is best-effort. A null task makes the Long casts throw, and any
            // exception is dropped without the event being tracked.
            properties["Section Rank"] = currentTask?.rank as Long
            properties["Task Type"] = currentTask?.getTaskType().toString()
            properties["Task Title"] = currentTask?.title.toString()
            properties["Day Number"] = currentTask?.journeySectionRank as Long
            // Days from the start of startDate's day to now, plus one, so the first day counts as
            // 1 when the helper returns 0 for the same day.
            properties["taskDayOffset"] =
                Utils.daysFromStartOfDay(startDate, Date()).toInt() + 1
            AnalyticsManager.trackEventWithProperties("TASK_COMPLETED", properties)

        } catch (e: Exception) {
        }

    }

    var rewardListener: OnRewardCompleteEvent? = null
    /**
     * True from the start of a pass until the next beginRewardTracking or initialize, because
     * nothing inside a pass resets it.
     */
    var rewardsProcessing = false
    /**
     * Throws IllegalArgumentException with this message when no task is being tracked. Every task
     * alias below goes through this function.
     */
    fun requireCurrentTask(): BaseTaskModel {
        return requireNotNull(currentTask) {
            "Required value was null."
        }
    }
    /**
     * Copies the reward entries into the existing pendingRewards map, so later changes to the
     * caller's map are not seen, though the lists inside are shared. It also resets
     * rewardsProcessing so the next completion can run a pass.
     */
    fun beginRewardTracking(
        rewards: Map<String, MutableList<Reward>>,
        task: BaseTaskModel,
        sectionTitle: String,
        sectionId: String,
        startDate: Date,
        durationMillis: Long,
        listener: OnRewardCompleteEvent
    ) {
        rewardListener = listener
        pendingRewards.clear()
        pendingRewards.putAll(rewards)
        currentTask = task
        this.sectionTitle = sectionTitle
        this.sectionId = sectionId
        this.startDate = startDate
        this.taskDurationMillis = durationMillis
        rewardsProcessing = false
    }
    /**
     * Set once from Utils.defaultQueueObject when the object is first used, and changed only
     * through currentTreeUri.
     */
    private var treeUri: String
    /**
     * initialize replaces this map as a whole, while beginRewardTracking clears and refills it.
     */
    var pendingRewards: MutableMap<String, MutableList<Reward>> = HashMap<String, MutableList<Reward>>()
    @get:JvmName("currentTaskValue")
    var currentTask: BaseTaskModel? = null
    var sectionId: String = ""
    var startDate: Date = Date()
    /**
     * Set by callers through taskEventType and not cleared after a pass, so it applies to later
     * completions until it is changed.
     */
    var pendingEventType: TaskEventType? = null
    var sectionTitle: String = ""
    private var taskDurationMillis: Long = 0

    init {
        treeUri = Utils.defaultQueueObject.treeURI
    }

    /** The journey and section rank of the current task, set by [initialize]. */
    var courseId: String? = null
    var sectionRank: Long = 0

    /**
     * Starts tracking a task's rewards as beginRewardTracking does, with the task's journey id
     * and section rank.
     */
    fun initialize(
        rewards: MutableMap<String, MutableList<Reward>>,
        task: BaseTaskModel,
        courseId: String?,
        sectionId: String,
        startDate: Date,
        sectionRank: Long,
        listener: OnRewardCompleteEvent
    ) {
        rewardListener = listener
        // The map itself, which the content screen fills once the task's rewards are loaded
        pendingRewards = rewards
        currentTask = task
        this.courseId = courseId
        this.sectionId = sectionId
        this.startDate = startDate
        this.sectionRank = sectionRank
        rewardsProcessing = false
    }

    fun recordTaskReward(
        rewards: MutableMap<String, MutableList<Reward>>,
        task: BaseTaskModel,
        courseId: String?,
        sectionId: String,
        startDate: Date,
        sectionRank: Long,
        listener: OnRewardCompleteEvent
    ) = initialize(rewards, task, courseId, sectionId, startDate, sectionRank, listener)

    /* The current task, start date, tree and listener under the names their callers use. */
    var activity: BaseTaskModel?
        get() = currentTask
        set(value) { currentTask = value }
    val currentRewardTask: BaseTaskModel get() = requireCurrentTask()
    fun requireTask(): BaseTaskModel = requireCurrentTask()
    fun getCurrentTask(): BaseTaskModel = requireCurrentTask()
    fun getReward(): BaseTaskModel = requireCurrentTask()
    fun reward(): BaseTaskModel = requireCurrentTask()
    fun current(): BaseTaskModel = requireCurrentTask()
    fun getCurrent(): BaseTaskModel = requireCurrentTask()
    fun currentReward(): BaseTaskModel = requireCurrentTask()
    fun getCurrentReward(): BaseTaskModel = requireCurrentTask()
    fun getInstance(): BaseTaskModel = requireCurrentTask()
    /**
     * journeyStartDate, currentDate and updateRewardDate all write startDate, which is the date
     * the analytics day offset is measured from.
     */
    var journeyStartDate: Date
        get() = startDate
        set(value) { startDate = value }
    var currentDate: Date
        get() = startDate
        set(value) { startDate = value }
    fun updateRewardDate(date: Date) { startDate = date }
    var currentTreeUri: String
        get() = treeUri
        set(value) { treeUri = value }
    /**
     * A read-only view of the same tree uri.
     */
    val image: String get() = treeUri
    var taskEventType: TaskEventType?
        get() = pendingEventType
        set(value) { pendingEventType = value }
    var listener: OnRewardCompleteEvent?
        get() = rewardListener
        set(value) { rewardListener = value }

    /**
     * isRewardReady is polled while a pass waits, and showRewardScreen receives the intent only
     * after a successful backend update.
     */
    interface OnRewardCompleteEvent {
        fun isRewardReady(): Boolean
        fun showRewardScreen(intent: Intent)

    }

}
