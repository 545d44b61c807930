/*
 * Calls the view model's getTaskContent with null and returns its result.
 */
package com.lorberia.thrive.screens.content

internal class TaskContentFetch(
    private val viewModel: ContentFlowViewModel
) {
    var result: Any? = null
    suspend fun invokeSuspend() = viewModel.getTaskContent(null)
}
