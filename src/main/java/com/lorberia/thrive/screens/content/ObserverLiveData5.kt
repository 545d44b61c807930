/*
 * On each new reward date, RewardHelper is updated first, then today's meditation task is
 * requested for that date using dayOffset.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.Observer
import com.lorberia.thrive.helpers.RewardHelper
import java.util.Date

internal fun ContentFlowActivity.rewardDateObserver() = Observer<Date> { date ->
        RewardHelper.updateRewardDate(date)
        getActivityViewModel(this@rewardDateObserver).getTodayMeditationTask(dayOffset, date)
    }
