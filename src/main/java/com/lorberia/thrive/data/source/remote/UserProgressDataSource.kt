/*
 * Declares two suspend writes on a user's progress, each reporting its outcome as a Result. The
 * second takes local and existing remote UserProgressEntity lists and hands back a list of the
 * same type.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity

/** The writes of a user's day progress that move or merge several day documents at once. */
interface UserProgressDataSource {
    suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String,
        goalTasks: Map<String, UserProgressTaskEntity>,
    ): Result<Unit>

    suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>,
    ): Result<List<UserProgressEntity>>
}
