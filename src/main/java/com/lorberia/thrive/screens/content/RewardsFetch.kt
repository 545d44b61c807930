/*
 * Calls the view model's getRewards with null and returns its result.
 */
package com.lorberia.thrive.screens.content

internal class RewardsFetch(
    private val viewModel: ContentFlowViewModel
) {
    var result: Any? = null

    suspend fun invokeSuspend() = viewModel.getRewards(null)
}
