/*
 * Runs AddTaskInDayCompletionMapAction in a Realm write and, once the write returns, reports
 * success with no payload.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result

suspend fun UserProgressLocalDataSource.addTaskInDayCompletionMapResult(uid: String, offset: Int, taskType: String, numberOfTasks: Int, goal: String?): Result.Success<Unit> {
    realm.write(AddTaskInDayCompletionMapAction(uid, offset, taskType,numberOfTasks,goal))
    return Result.success(Unit)
}
