/*
 * Collects the user model and, for each non-null value, derives the activity's start time, its
 * article day offset and the reward helper's current date.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.helpers.Utils
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class UserStartDateCollector(private val activity: ContentFlowActivity) : FlowCollector<UserModel?> {
    override suspend fun emit(value: UserModel?) {
        // A null value is skipped, so all three fields keep their previous values.
        value?.let {data->
            activity.startTime = Utils.shiftByUtcOffset(data.utcOffset,data.startDate)
            // The day offset between the shifted start time and now, converted to an Int.
            activity.secondArticleOffset = Utils.daysFromStartOfDay(activity.startTime,Date()).toInt()
            RewardHelper.currentDate = activity.startTime!!
        }
    }
}
