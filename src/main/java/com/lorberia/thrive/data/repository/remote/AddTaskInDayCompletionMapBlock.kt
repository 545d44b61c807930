/*
 * Holds the arguments for one addTaskInDayCompletionMap call and passes them, unchanged and in the
 * same order, to repo.remoteDataSource when invoked.
 */
package com.lorberia.thrive.data.repository.remote

internal class AddTaskInDayCompletionMapBlock(
    private val repo: UserProgressRepoImpl,
    private val uid: String,
    private val offset: Int,
    private val taskType: String,
    private val numberOfTasks: Int,
    private val goal: String,
) {
    suspend operator fun invoke() {
        repo.remoteDataSource.addTaskInDayCompletionMap(uid, offset, taskType, numberOfTasks, goal)
    }
}
