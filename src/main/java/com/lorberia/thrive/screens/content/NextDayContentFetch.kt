/*
 * Wraps a call to the view model's next-day content loader, passing null, and returns its result.
 */
package com.lorberia.thrive.screens.content

import java.util.Date

internal class NextDayContentFetch(
    private val viewModel: ContentFlowViewModel
) {
    var savedState: Any? = null
    var date: Date? = null
    var result: Any? = null

    suspend fun invokeSuspend() = viewModel.getNextDayContent(null)
}
