/*
 * Writes one task's progress entry for the signed-in user's given day, building a
 * UserProgressTaskModel from the task and its journey section details. All failure handling
 * happens here: a no-internet failure goes to the application-wide handler, any other failure only
 * has its stack trace printed, and nothing is returned to the caller.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.userprogress.UpdateUserDayProgressTaskUseCase

internal suspend fun ContentFlowViewModel.addTaskInUserProgress(
    dayIndex: Int,
    task: BaseTaskModel,
    journeyId: String,
    journeySectionId: String,
    journeySectionRank: Long,
    isTaskTime: Boolean
) {
    // The field key joins "tasks." with the task id, so id "abc" gives "tasks.abc", and the
    // model's id is set to that same task id. Duration and rank are narrowed to Int, and any task
    // that is not an ArticleTaskModel is labelled "MEDITATION".
    val result = updateUserDayProgressTaskUseCase(
        UpdateUserDayProgressTaskUseCase.Params(
            FirebaseAuth.getInstance().currentUser?.uid.toString(),
            dayIndex,
            "tasks.".plus(task.id),
            UserProgressTaskModel(
                journeyId,
                journeySectionId,
                task.durationMin.toInt(),
                task.rank.toInt(),
                task.title,
                if (task is ArticleTaskModel) "ARTICLE" else "MEDITATION",
                journeySectionRank,
            ).also { it.id = task.id }
        )
    )
    if (result is Result.Failure) {
        // This compares by equality against the NoInternetException object, so only that exact
        // exception takes the no-internet path.
        if (result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        } else {
            result.exception.printStackTrace()
        }
    }
    result.dataOrNull()
}
