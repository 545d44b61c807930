/*
 * Keeps a user's progress in a local Realm database: per-day documents looked up by uid and
 * offset, plus one metadata object per uid. Reads either return a one-off snapshot or a Flow that
 * emits again whenever the matching objects change, and each Realm object is converted to a plain
 * entity on the way out. A missing object is reported as a failed Result carrying
 * AtomException.CacheEmpty. Every write runs inside realm.write, and most targeted updates edit
 * the first document matching uid and offset in place. When no document matches, those updates
 * change nothing but still return success. Some methods catch exceptions, log them with Timber and
 * return Result.failed, while the others let exceptions propagate to the caller.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.domain.repository.UserProgressRepo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import timber.log.Timber

class UserProgressLocalDataSource @Inject constructor() : UserProgressRepo {

    /**
     * The Realm is opened on first access, not at construction, so injecting this class does not
     * open the database.
     */
    val realm: Realm by lazy { createRealm() }


    override fun getAllUserDayProgressSection(
        uid: String
    ): Flow<Result<List<UserProgressEntity>>> {
        // The flow emits the full current list for the uid each time any matching document is
        // inserted, changed or deleted, not just the changed items.
        return realm
            .query<UserProgressEntityRealm>("uid = $0", uid)
            .asFlow()
            .map { change -> Result.success(change.list.map { it.toUserProgressEntity() }) }
    }

    fun getOffsetDocumentsCount(uid: String): Long {
        // Runs the count synchronously on the calling thread instead of returning a Flow.
        return realm.query<UserProgressEntityRealm>("uid = $0", uid).count().find()
    }

    override suspend fun getUserProgressMetaData(
        uid: String
    ): Result<UserProgressMetaDataEntity> {
        TimeLogger.logMessage { "User Progress -> Local" }
        // Reads once without observing; when no metadata exists for the uid, this returns
        // CacheEmpty instead of null.
        return realm.query<UserProgressMetaDataEntityRealm>("uid = $0", uid).first().find()
            ?.toUserProgressMetaDataEntity()
            ?.let { Result.success(it) }
            ?: Result.failed(AtomException.CacheEmpty)
    }

    override fun getUserDayProgressSectionByOffset(
        uid: String,
        offset: Long
    ): Flow<Result<UserProgressEntity>> {
        // Observes only the first document matching uid and offset. It emits CacheEmpty while none
        // exists and again if that document is deleted.
        return realm
            .query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset)
            .first()
            .asFlow()
            .map { change ->
                change.obj?.toUserProgressEntity()?.let { Result.success(it) }
                    ?: Result.failed(AtomException.CacheEmpty)
            }
    }

    override fun observeUserProgressMetaData(
        uid: String
    ): Flow<Result<UserProgressMetaDataEntity>> {
        return realm
            .query<UserProgressMetaDataEntityRealm>("uid = $0", uid)
            .first()
            .asFlow()
            .map { change ->
                change.obj?.toUserProgressMetaDataEntity()?.let { Result.success(it) }
                    ?: Result.failed(AtomException.CacheEmpty)
            }
    }

    override suspend fun createUserProgress(
        userProgressMetaDataEntity: UserProgressMetaDataEntity
    ) = run {
        realm.write {
            // UpdatePolicy.ALL overwrites an object whose primary key already exists instead of
            // throwing, so calling this again acts as an upsert.
            copyToRealm(userProgressMetaDataEntity.toUserProgressMetaDataEntityRealm(), UpdatePolicy.ALL)
        }
        Result.success(userProgressMetaDataEntity)
    }


    override suspend fun createOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity
    ) = run {
        realm.write {
            // The uid argument replaces whatever uid the entity carried. Because no update policy
            // is given, Realm's default ERROR policy applies, so copying an object whose primary
            // key already exists throws.
            copyToRealm(userProgressEntity.toUserProgressEntityRealm().apply { this.uid = uid })
        }
        Result.success(userProgressEntity)
    }

    override suspend fun updateOffsetDocument(
        uid: String,
        userProgressEntity: UserProgressEntity
    ) = run {
        realm.write {
            // Like createOffsetDocument, but UpdatePolicy.ALL turns the insert into an upsert.
            copyToRealm(
                userProgressEntity.toUserProgressEntityRealm().apply { this.uid = uid },
                UpdatePolicy.ALL
            )
        }
        Result.success(userProgressEntity)
    }

    override suspend fun syncOffsetDocuments(
        uid: String,
        userProgressEntities: List<UserProgressEntity>,
        existingRemoteEntities: List<UserProgressEntity>
    ) = try {

        // Each document is written in its own transaction. If a later write throws, the earlier
        // ones stay committed, and the caller gets only Result.failed.
        userProgressEntities.forEach {
            updateOffsetDocument(uid, it)
        }
        Result.success(userProgressEntities)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun updateOffsetDayProgress(
        uid: String,
        offset: Int,
        userProgressEntity: UserProgressEntity
    ) = run {
        realm.write {
            // Replaces both maps wholesale instead of merging them, so keys missing from the given
            // entity are dropped.
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                completionTimeMap = userProgressEntity.completionTimeMap
                dayCompletionMap = userProgressEntity.dayCompletionMap
            }
        }
        Result.success(Unit)
    }

    suspend fun populateUserDayProgress(progress: List<UserProgressEntity>) {
        realm.write {
            // All entities go into one transaction. The uid is not overwritten here, so each
            // entity must already carry the correct uid.
            progress.forEach { copyToRealm(it.toUserProgressEntityRealm(), UpdatePolicy.ALL) }
        }
    }

    override suspend fun updateUserDayProgress(
        uid: String,
        offset: Int,
        task: UserProgressTaskEntity
    ) = run {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // If the task type already exists, its fields are updated in place. Otherwise its
                // completion time is recorded in completionTimeMap, which is skipped when that map
                // is null, and a new completion task is appended.
                getTask(task.taskType)?.let {
                    it.numberOfTasks = task.numberOfTasks
                    it.scheduledTime = task.scheduledTime
                    it.completionTime = task.completionTime
                    it.isLapsed = task.isLapsed
                } ?: run {
                    this.completionTimeMap?.put(
                        task.taskType,
                        task.completionTime.toLong()
                    )
                    this.completionTasks.add(task.toCompletionTask())
                }
            }
        }

        Result.success(task)
    }


    override suspend fun addTaskInDayCompletionMap(
        uid: String, offset: Int, taskType: String, numberOfTasks: Int, goal: String?
    ) = try {

        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // Creates the map on first use so the assignment below always has a dictionary to
                // write into.
                if (dayCompletionMap == null) dayCompletionMap = realmDictionaryOf()

                // Stores the ratio of tasks done to goal; for example, 3 tasks with goal "4" gives
                // 0.75. A null or non-numeric goal divides by 1, giving 3.0. A goal of "0" gives
                // Infinity, because this is float division.
                dayCompletionMap!![taskType] =
                    (numberOfTasks / (goal?.toFloatOrNull() ?: 1f))
            }
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    suspend fun updateDayCompletionMap(
        uid: String,
        offset: Int,
        status: Map<String, Float>
    ) = run {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // Replaces the whole map for this single document; compare the overload below,
                // which covers every document of the uid.
                dayCompletionMap = status.toRealmDictionary()
            }
        }
        Result.success(Unit)
    }

    override suspend fun updateDayCompletionMap(
        uid: String,
        dayCompletionMap: Map<String, Map<String, Float>>
    ) = try {
        realm.write {
            // The outer map is keyed by each document's offset as a string, for example offset 5
            // becomes key "5". A document whose offset has no entry gets a null map, which clears
            // any previous value.
            query<UserProgressEntityRealm>("uid = $0", uid).find().forEach { documentEntity ->
                documentEntity.dayCompletionMap = dayCompletionMap[documentEntity.offset.toString()]
                    ?.toRealmDictionary()
            }
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun setMainArticles(
        uid: String, offset: Int, articles: Int
    ) = run {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                mainArticles = articles
            }
        }
        Result.success(Unit)
    }

    override suspend fun deleteAll() {
        // Inside the write block this resolves to MutableRealm.deleteAll, which removes every
        // object of every type in this Realm, for all uids.
        realm.write { deleteAll() }
    }

    override suspend fun setMultiplier(
        uid: String, offset: Int, multiplier: Float
    ) = run {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // Stores the factor only; the existing maps are left untouched, unlike
                // updateMultiplier.
                this.multiplier = multiplier
            }
        }
        Result.success(Unit)
    }

    override suspend fun updateMultiplier(
        uid: String, offset: Int, multiplier: Float
    ) = try {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // multiplyValues is applied to each map that is not null, so a document lacking a
                // map skips it without an error.
                completionTimeMap?.multiplyValues(multiplier)
                timeSpentMap?.multiplyValues(multiplier)
            }
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun updateDayGoals(
        uid: String,
        offset: Int,
        dayGoals: List<DayGoalEntity>
    ) = try {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                this.dayGoals.apply {
                    // Clearing and refilling happen in the same transaction, so observers never
                    // see an empty list in between.
                    clear()
                    this.addAll(dayGoals.toRealmDayGoals())
                }
            }
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun addMeditationMinutes(uid: String, minutes: Long) = run {
        realm.write {
            query<UserProgressMetaDataEntityRealm>("uid = $0", uid).first().find()?.apply {
                // The read and the increment happen inside one write transaction, so two
                // concurrent calls each see the other's committed total.
                totalMeditationMinutes += minutes
            }
        }
        Result.success(Unit)
    }

    override suspend fun updateTotalMeditationMinutes(
        uid: String,
        totalMeditationMinutes: Long
    ) = run {
        realm.write {
            query<UserProgressMetaDataEntityRealm>("uid = $0", uid).first().find()?.apply {
                this.totalMeditationMinutes = totalMeditationMinutes
            }
        }
        Result.success(Unit)
    }


    override suspend fun changeRanksInUserDayProgress(
        uid: String, offset: Int, taskRankMap: Map<String, Long>
    ) = run {
        realm.write {
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().find()?.apply {
                // Task types that have no task in the document are ignored.
                taskRankMap.forEach { (taskType, rank) -> getTask(taskType)?.rank = rank }
            }
        }
        Result.success(Unit)
    }


    override suspend fun shiftArticleProgressToNextDay(
        uid: String,
        yesterdayOffset: Int,
        todayOffset: Int,
        meditationTasks: Map<String, UserProgressTaskEntity>,
        articleTasks: Map<String, UserProgressTaskEntity>,
        todayProgressDocId: String?,
        goalTasks: Map<String, UserProgressTaskEntity>
    ) = try {
        realm.write {
            // Moves the carried-over tasks from yesterday's document into today's document.
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, yesterdayOffset).first().find()?.apply {
                // Only article tasks leave yesterday's document, while meditation and goal tasks
                // stay there. Both documents are edited in one transaction, so an exception rolls
                // back both. A missing today document still lets the removal commit.
                completionTasks.removeAll { it.taskType in articleTasks.keys }
            }
            query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, todayOffset).first().find()?.apply {
                (meditationTasks + goalTasks + articleTasks).values.forEach { task ->
                    completionTasks.add(task.toCompletionTask())
                }
            }
        }

        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

}
