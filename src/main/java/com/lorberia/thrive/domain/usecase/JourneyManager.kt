/*
 * Returns the first task in list order whose state is CURRENT, and throws an exception when no
 * task is current, including when the list is empty.
 */
package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State

object JourneyManager {

    private fun getNextTask(tasks: List<BaseTaskModel>): BaseTaskModel {
        tasks.forEach {
            when (it.state) {
                is State.CURRENT -> return it
                else -> {
                }
            }
        }
        throw Exception("All tasks Done")
    }
}
