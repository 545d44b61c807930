/*
 * Stores the next-article tasks on the activity as a new ArrayList copy, so later changes to the
 * list that was passed in do not reach the activity.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.domain.model.home.BaseTaskModel

internal class ContentFlowActivityProcessInputData4(
    private val activity: ContentFlowActivity,
) : (List<BaseTaskModel>) -> Unit {
    override fun invoke(list: List<BaseTaskModel>) {
        activity.nextArticleTasks = ArrayList(list)
    }
}
