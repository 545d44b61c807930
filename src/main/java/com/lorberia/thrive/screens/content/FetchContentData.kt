/*
 * Loads the current task's content through the view model and posts it as streak data. On failure
 * it logs an analytics event and the crash, then either shows a no-internet dialog or closes the
 * activity.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager
import timber.log.Timber

suspend fun fetchContentData(activity : ContentFlowActivity)
{
    // Rewards stay disabled while the content is being reloaded.
    activity.rewardsEnabled = false
    Timber.d( "DEBUG-Reload")
    Timber.d( "fetching content for -> ${activity.taskId}")
    when(val content = activity.viewModel.getTaskContent(activity.taskId.toString()))
    {
        is Result.Loading -> {
        }
        is Result.Success -> {
            val data = content.data
            getActivityViewModel(activity).streakData.postValue(data)
        }
        is Result.Failure ->{
            val errorMessage = content.exception.message
            AnalyticsManager.logEvent("taskFetchError", mapOf("error" to errorMessage, "taskID" to activity.taskId, "taskName" to activity.currentTask?.title, "screen" to "ContentFlowActivity"))
            CrashLogger.instance.logCrash(content.exception)

            // Only a missing connection gets the retry dialog; any other failure ends the screen.
            if (content.exception is AtomException.NoInternetException)
                activity.showNoInternetDialogDefault(3)
            else activity.finish()
        }
    }
}
