/*
 * Serves user progress from a lazily created Realm through suspend writes and Flow reads. Reads
 * filter by uid, and by offset where one is given. One-shot reads return CacheEmpty when no row
 * matches, while observed queries hand Realm's change flows to wrapper flows that turn each change
 * into a Result. Most writes pass a write-block object to realm.write and then return success
 * carrying their own input. The article shift and the day completion replace run their blocks
 * inline, and the latter also mirrors the metadata to SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmDictionary
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UserProgressLocalDataSource @Inject constructor() {

  /**
   * UserProgressRealmFactory is called on the first access of this property, not at injection.
   */
  val realm: Realm by lazy { UserProgressRealmFactory() }

  /**
   * Only the first row for the uid is used, and a missing row becomes a CacheEmpty failure rather
   * than null.
   */
  suspend fun getUserProgressMetaData(uid: String): Result<UserProgressMetaDataEntity> =
      realm.query<UserProgressMetaDataEntityRealm>("uid = $0", uid).first().find()
          ?.toUserProgressMetaDataEntity()
          ?.let { Result.success(it) }
          ?: Result.failed(AtomException.CacheEmpty)

  /**
   * The flow follows the first matching row, so it emits again when that row is inserted, changed
   * or deleted.
   */
  fun observeUserProgressMetaData(uid: String): Flow<Result<UserProgressMetaDataEntity>> =
      MetaDataFlow(realm.query<UserProgressMetaDataEntityRealm>("uid = $0", uid).first().asFlow())

  /**
   * Watches every progress row of the uid across all offsets.
   */
  fun getAllUserDayProgressSection(uid: String): Flow<Result<List<UserProgressEntity>>> =
      GetAllUserDayProgressSectionFlow(realm.query<UserProgressEntityRealm>("uid = $0", uid).asFlow())

  /** Emits CacheEmpty while no document exists for this offset, and again once one is written. */
  fun getUserDayProgressSectionByOffset(uid: String, offset: Long): Flow<Result<UserProgressEntity>> =
      SectionByOffsetFlow(realm.query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, offset).first().asFlow())

  /**
   * The returned entity is the argument, not a value read back, and an exception thrown in the
   * write block propagates instead of yielding a failed Result.
   */
  suspend fun createUserProgress(userProgressMetaDataEntity: UserProgressMetaDataEntity): Result<UserProgressMetaDataEntity> {
    realm.write(CreateUserProgressAction(userProgressMetaDataEntity))
    return Result.success(userProgressMetaDataEntity)
  }

  suspend fun createOffsetDocument(uid: String, userProgressEntity: UserProgressEntity): Result<UserProgressEntity> {
    realm.write(CreateOffsetDocumentAction(uid, userProgressEntity))
    return Result.success(userProgressEntity)
  }

  suspend fun updateOffsetDocument(uid: String, userProgressEntity: UserProgressEntity): Result<UserProgressEntity> {
    realm.write(OffsetDocumentWrite(uid, userProgressEntity))
    return Result.success(userProgressEntity)
  }

  /**
   * This write reports Unit, while the create and update methods above echo their input.
   */
  suspend fun updateOffsetDayProgress(uid: String, offset: Int, userProgressEntity: UserProgressEntity): Result<Unit> {
    realm.write(OffsetDayProgressWrite(uid, offset, userProgressEntity))
    return Result.success(Unit)
  }

  suspend fun updateUserDayProgress(uid: String, offset: Int, task: UserProgressTaskEntity): Result<UserProgressTaskEntity> {
    realm.write(UserDayProgressWrite(uid, offset, task))
    return Result.success(task)
  }

  suspend fun populateUserDayProgress(progress: List<UserProgressEntity>) {
    realm.write(PopulateUserDayProgressWrite(progress))
  }

  suspend fun addTaskInDayCompletionMap(uid: String, offset: Int, taskType: String, numberOfTasks: Int, goal: String?): Result<Unit> =
      addTaskInDayCompletionMapResult(uid, offset, taskType, numberOfTasks, goal)

  suspend fun setMainArticles(uid: String, offset: Int, articles: Int): Result<Unit> {
    realm.write(MainArticlesWrite(uid, offset, articles))
    return Result.success(Unit)
  }

  suspend fun setMultiplier(uid: String, offset: Int, multiplier: Float): Result<Unit> {
    realm.write(MultiplierWrite(uid, offset, multiplier))
    return Result.success(Unit)
  }

  /**
   * Unlike setMultiplier, which writes MultiplierWrite directly, this one goes through
   * updateMultiplierResult.
   */
  suspend fun updateMultiplier(uid: String, offset: Int, multiplier: Float): Result<Unit> =
      updateMultiplierResult(uid, offset, multiplier)

  suspend fun updateDayGoals(uid: String, offset: Int, dayGoals: List<DayGoalEntity>): Result<Unit> {
    realm.write(DayGoalsRealmWrite(uid, offset, dayGoals))
    return Result.success(Unit)
  }

  suspend fun addMeditationMinutes(uid: String, minutes: Long): Result<Unit> {
    realm.write(AddMeditationMinutesAction(uid, minutes))
    return Result.success(Unit)
  }

  suspend fun updateTotalMeditationMinutes(uid: String, totalMeditationMinutes: Long): Result<Unit> {
    realm.write(TotalMeditationMinutesWrite(uid, totalMeditationMinutes))
    return Result.success(Unit)
  }

  suspend fun changeRanksInUserDayProgress(uid: String, offset: Int, taskRankMap: Map<String, Long>): Result<Unit> {
    realm.write(ChangeRanksAction(uid, offset, taskRankMap))
    return Result.success(Unit)
  }

  /** Clears every object of this realm, not just the progress of one uid. */
  suspend fun deleteAll() {
    realm.write(DeleteAllAction)
  }

  suspend fun shiftArticleProgressToNextDay(
      uid: String,
      yesterdayOffset: Int,
      todayOffset: Int,
      meditationTasks: Map<String, UserProgressTaskEntity>,
      articleTasks: Map<String, UserProgressTaskEntity>,
      todayProgressDocId: String,
      goalTasks: Map<String, UserProgressTaskEntity>
  ): Result<Unit> {
    // Both lookups and both upserts share one write transaction, so the move from yesterday to
    // today is applied together.
    realm.write {
      val oldUserProgressEntityRealm =
          query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, yesterdayOffset)
              .first()
              .find()
      // This is a var because a new row replaces it when today has none.
      var newUserProgressEntityRealm =
          query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, todayOffset)
              .first()
              .find()

      // Clear article tasks from old entity
      oldUserProgressEntityRealm?.let { old ->
        old.tasks = (meditationTasks + goalTasks).mapValues {
          UserProgressTaskEntityRealm.from(it.value)
        }.toRealmDictionary()
        // Yesterday's tasks are replaced wholesale by the meditation and goal maps, so every other
        // task there, articles included, is dropped. On a key present in both maps, goalTasks wins
        // because it is added last.
        upsert(old)
      }

      // Add article tasks to new entity
      if (newUserProgressEntityRealm != null) {
        // An existing today row keeps its tasks, and article entries overwrite those with the same
        // key.
        newUserProgressEntityRealm.tasks.putAll(articleTasks.mapValues {
          UserProgressTaskEntityRealm.from(it.value)
        }.toRealmDictionary())
      } else {
        // Without a today row, a new one is built from the article tasks alone, with its id taken
        // from todayProgressDocId.
        newUserProgressEntityRealm =
            UserProgressEntityRealm(
                offset = todayOffset.toLong(),
                tasks = articleTasks.mapValues {
                  UserProgressTaskEntityRealm.from(it.value)
                }.toRealmDictionary(),
                uid = uid
            ).apply {
              id = todayProgressDocId
            }
      }
      // The upsert covers both the managed row found above and the newly built one.
      upsert(newUserProgressEntityRealm)
    }
    return Result.success(Unit)
  }

  suspend fun syncOffsetDocuments(
      uid: String,
      userProgressEntities: List<UserProgressEntity>,
      existingRemoteEntities: List<UserProgressEntity>
  ): Result<List<UserProgressEntity>> {
    // Each entity gets its own write transaction, so an exception part-way leaves the earlier
    // entities stored.
    userProgressEntities.forEach {
      createOffsetDocument(uid, it)
    }
    return Result.success(userProgressEntities)
  }

  suspend fun updateDayCompletionMap(
    uid: String,
    dayCompletionMap: Map<String, Map<String, Float>>
  ): Result<Unit> {
    realm.write {
      val userProgressRealm =
        query<UserProgressMetaDataEntityRealm>("uid = $0", uid)
          .first()
          .find()
      // With no metadata row for the uid, nothing is written, yet success is still returned below.
      userProgressRealm?.toUserProgressMetaDataEntity()?.let {
        // The whole dayCompletionMap is replaced, unlike DayCompletionStatusUpdate, which merges
        // into one offset, so days missing from the argument are removed.
        val result = it.copy(dayCompletionMap = dayCompletionMap)
        result.lastUpdatedMs = System.currentTimeMillis()
        upsert(UserProgressMetaDataEntityRealm.from(result))
        // The SharedPreferences save runs inside the write block, before the transaction commits.
        SharedPrefManager.getInstance().saveUserProgress(result)
      }
    }
    return Result.success(Unit)
  }
}
