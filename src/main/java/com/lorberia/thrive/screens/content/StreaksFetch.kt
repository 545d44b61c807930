/*
 * Calls the view model's getStreaks with null and returns its result.
 */
package com.lorberia.thrive.screens.content

internal class StreaksFetch(
    private val viewModel: ContentFlowViewModel
) {
    var result: Any? = null

    suspend fun invokeSuspend() = viewModel.getStreaks(null)
}
