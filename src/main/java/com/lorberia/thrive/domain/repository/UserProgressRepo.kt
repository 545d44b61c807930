package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.common.realm.filterNotNullValues
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow

interface UserProgressRepo : BaseRepo {
    fun observeUserProgressMetaData(uid: String): Flow<Result<UserProgressMetaDataEntity?>>

    /**
     * numberOfTasks defaults to 1, so a single call counts one task of taskType for the given day
     * offset.
     */
    suspend fun addTaskInDayCompletionMap(
        uid: String,
        offset: Int,
        taskType: String,
        numberOfTasks: Int = 1,
        goal: String? = null,
    ): Result<Unit>

    suspend fun getUserProgressMetaData(
        uid: String
    ): Result<UserProgressMetaDataEntity?>

    fun getUserDayProgressSectionByOffset(uid: String, offset: Long):
            Flow<Result<UserProgressEntity?>>

    fun getAllUserDayProgressSection(uid: String):
            Flow<Result<List<UserProgressEntity>>>

    suspend fun updateUserDayProgress(
        uid: String,
        offset: Int,
        task: UserProgressTaskEntity,
    ): Result<UserProgressTaskEntity?>


    /**
     * Updates all ranks in one day progress entity.
     * @param offset: Current day progress entity offset
     * @param taskRankMap: task doc id: rank
     */
    suspend fun changeRanksInUserDayProgress(
        uid: String,
        offset: Int,
        taskRankMap: Map<String, Long>
    ): Result<Unit>

    suspend fun addMeditationMinutes(uid: String, minutes: Long): Result<Unit>

    suspend fun updateOffsetDayProgress(
        uid: String,
        offset: Int,
        userProgressEntity: UserProgressEntity
    ): Result<Unit>

    suspend fun setMainArticles(
        uid: String,
        offset: Int,
        articles: Int
    ): Result<Unit>

    suspend fun setMultiplier(
        uid: String,
        offset: Int,
        multiplier: Float,
    ): Result<Unit>

    suspend fun updateMultiplier(
        uid: String,
        offset: Int,
        multiplier: Float,
    ): Result<Unit>

    /**
     * Moves article progress from yesterdayOffset onto todayOffset; todayProgressDocId may be null
     * when no today document id is known.
     */
    suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String? = null,
        goalTasks: Map<String, UserProgressTaskEntity>,
    ): Result<Unit>

    suspend fun updateDayGoals(
        uid: String,
        offset: Int,
        dayGoals: List<DayGoalEntity>
    ): Result<Unit>

    /**
     * Used to update a user's progress map. Caution should be used while using this method as it
     * can completely replace all the existing user's progress.
     *
     * @param uid id of the user
     * @param dayCompletionMap a map of day offsets to each task type's completion value
     *
     * @return a data class that will have status of the operation and other information
     */
    suspend fun updateDayCompletionMap(
        uid: String,
        dayCompletionMap: Map<String, Map<String, Float>>,
    ): Result<Unit>

    suspend fun createUserProgress(
        userProgressMetaDataEntity: UserProgressMetaDataEntity,
    ): Result<UserProgressMetaDataEntity>

    suspend fun updateTotalMeditationMinutes(
        uid: String,
        totalMeditationMinutes: Long,
    ): Result<Unit>

    /**
     * Default throws, so callers may use it only on an implementation that overrides it.
     */
    fun restartObserver(shouldDeleteOld: Boolean = false) {
        throw IllegalStateException("UserProgressRepoImpl should implement this.")
    }

    /**
     * Default throws rather than doing nothing; only implementations holding local data should be
     * asked to populate it.
     */
    suspend fun populateLocalDataIfNeeded(uid: String) {
        throw IllegalStateException("populateLocalData not implemented in repo impl.")
    }


    // ~~~~~~~~~~|| Day Doc Level || Calls ||~~~~~~~~~~~~~~~~~~~

    suspend fun createOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity,
    ): Result<UserProgressEntity>

    suspend fun updateOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity,
    ): Result<UserProgressEntity>

    suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>,
    ): Result<List<UserProgressEntity>>

    /**
     * Calling this on an implementation without an override fails with IllegalStateException.
     */
    suspend fun deleteAll() {
        error("only required implementations should implement")
    }

    companion object {

        /**
         * Stored field names; renaming them changes which document fields are read and written.
         */
        const val FIELD_MAP = "dayCompletionMap"
        const val FIELD_MINUTES = "totalMeditationMinutes"

        /**
         * Merges two completion maps.
         * It compares values for each key and keeps the maximum value.
         */
        fun getMergedDayCompletionMap(
            local: Map<String, Map<String, Float>?>,
            remote: Map<String, Map<String, Float>?>
        ): Map<String, Map<String, Float>> {
            // An empty side gives the other side as it is, less its null days; it is not sorted,
            // only the merged path below is.
            if (local.isEmpty()) return remote.filterNotNullValues()
            if (remote.isEmpty()) return local.filterNotNullValues()

            // Every day key from either side is kept, so a day recorded on only one side is never
            // lost.
            return (local.keys union remote.keys).associateWith { key ->
                val localDayCompletionMap = local[key]
                val remoteDayCompletionMap = remote[key]

                when {
                    // A null or empty day on one side yields the other side's map unchanged, even
                    // if that is null; nulls are dropped afterwards.
                    localDayCompletionMap.isNullOrEmpty() -> remoteDayCompletionMap
                    remoteDayCompletionMap.isNullOrEmpty() -> localDayCompletionMap
                    else -> {
                        (localDayCompletionMap.keys union remoteDayCompletionMap.keys).associateWith { taskType ->
                            val localDayCompletionTaskStateMap = localDayCompletionMap[taskType]
                            val remoteDayCompletionTaskStateMap = remoteDayCompletionMap[taskType]

                            when {
                                // Completion values only grow under merge: local 0.5 and remote
                                // 0.8 for the same task give 0.8, so an older remote value cannot
                                // undo newer local progress.
                                localDayCompletionTaskStateMap != null && remoteDayCompletionTaskStateMap != null -> maxOf(
                                    localDayCompletionTaskStateMap,
                                    remoteDayCompletionTaskStateMap
                                )

                                // A task known to only one side keeps that side's value; if both
                                // are null the entry is removed by filterNotNullValues.
                                localDayCompletionTaskStateMap != null -> localDayCompletionTaskStateMap
                                else -> remoteDayCompletionTaskStateMap
                            }
                        }.filterNotNullValues()
                    }
                }
            }.filterNotNullValues().toSortedMap()
        }

    }
}
