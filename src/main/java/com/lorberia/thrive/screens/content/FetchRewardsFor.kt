/*
 * Fetches rewards by ID, merges them into the activity's pending rewards, and rebuilds the reward
 * map from the merged list.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.models.game.Reward

suspend fun fetchRewardsFor(activity : ContentFlowActivity,ids : List<String>){
    val viewModel = getActivityViewModel(activity)
    when(val response = viewModel.getRewards (ids))
    {
        is Result.Loading -> {  }
        is Result.Success -> {
            val data = response.data
            activity.pendingRewards?.addAll(data)
            // distinctBy keeps the first entry for each id, so a reward already pending wins over
            // a newly fetched duplicate.
            activity.pendingRewards = activity.pendingRewards?.distinctBy { it?.id } as ArrayList<Reward?>
            if(activity.pendingRewards?.size!! > 0) {
                activity.rewardMap!!.clear()
                GameUtil.processRewards(activity.pendingRewards, activity.rewardMap)
            }
            // Success and failure both finish task processing and mark rewards as ready.
            activity.finishTaskProcessing()
            activity.rewardsReady = true
        }
        is Result.Failure -> {
            activity.finishTaskProcessing()
            activity.rewardsReady = true
        }
    }
}
