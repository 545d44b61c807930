package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmDictionary

class UserProgressLocalDataSource {

  suspend fun shiftArticleProgressToNextDay(
      uid: String,
      yesterdayOffset: Int,
      todayOffset: Int,
      meditationTasks: MutableMap<String, UserProgressTaskEntity>,
      goalTasks: MutableMap<String, UserProgressTaskEntity>,
      articleTasks: MutableMap<String, UserProgressTaskEntity>,
      todayProgressDocId: String
  ): Result<Unit> {
    // Both offset documents change in one write transaction, so article tasks never appear on both
    // days or on neither.
    realm.write {
      val oldUserProgressEntityRealm =
          query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, yesterdayOffset)
              .first()
              .find()
      var newUserProgressEntityRealm =
          query<UserProgressEntityRealm>("uid = $0 AND offset = $1", uid, todayOffset)
              .first()
              .find()

      // Clear article tasks from old entity
      oldUserProgressEntityRealm?.let { old ->
        old.tasks = (meditationTasks + goalTasks).mapValues {
          UserProgressTaskEntityRealm.from(it.value)
        }.toRealmDictionary()
        upsert(old)
      }

      // Add article tasks to new entity
      if (newUserProgressEntityRealm != null) {
        // putAll keeps today's other tasks and overwrites any with the same key as an incoming
        // article task.
        newUserProgressEntityRealm.tasks.putAll(articleTasks.mapValues {
          UserProgressTaskEntityRealm.from(it.value)
        }.toRealmDictionary())
      } else {
        // With no document for today yet, one is created holding only the article tasks, under the
        // caller's document id.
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
      upsert(newUserProgressEntityRealm)
    }
    return Result.success(Unit)
  }

  /**
   * Each entity is stored one by one, and the input list is returned as given.
   */
  suspend fun syncOffsetDocuments(
      userProgressEntities: List<UserProgressEntity>,
      uid: String
  ): Result<List<UserProgressEntity>> {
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
      // Nothing is written or cached when no metadata document exists for the uid.
      userProgressRealm?.toUserProgressMetaDataEntity()?.let {
        // The whole day completion map is replaced, not merged, so offsets missing from the
        // argument are lost.
        val result = it.copy(dayCompletionMap = dayCompletionMap)
        result.lastUpdatedMs = System.currentTimeMillis()
        upsert(UserProgressMetaDataEntityRealm.from(result))
        // The shared preference copy is saved inside the write block, before the transaction
        // commits.
        SharedPrefManager.getInstance().saveUserProgress(result)
      }
    }
    return Result.success(Unit)
  }
}
