/*
 * Fetches the content for one task through the activity's view model. A successful result is
 * published to the view model's streak data, a failure is dropped, and the loading states leave
 * the streak data unchanged.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.Result

internal class ContentFlowActivityProcessInputData31(
    private val activity: ContentFlowActivity,
    private val taskId: String,
) {
    suspend operator fun invoke() {
        when (val contentResult = ContentFlowActivity.getActivityViewModel(activity).getTaskContent(taskId)) {
            is Result.Failure -> Unit
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(contentResult.isCacheFetchSuccessful)
            is Result.Success -> ContentFlowActivity.getActivityViewModel(activity).streakData.postValue(contentResult.data)
        }
    }
}
