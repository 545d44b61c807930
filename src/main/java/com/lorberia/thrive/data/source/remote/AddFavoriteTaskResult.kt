/*
 * Adds favourite tasks to a user's favourites document in Firestore. It finds that document by
 * uid, then writes every article or meditation task as a nested map entry, plus a fresh
 * lastUpdatedMs, in a single update. Lookup failures are logged and wrapped in a Result, while
 * errors from the final write propagate from await.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class AddFavoriteTaskResult(
  private val source: UserFavouritesRemoteDataSource,
  private val favoriteTasks: List<FavoriteTask>,
  private val uid: String
) {

  suspend operator fun invoke(): Result.Success<Unit> {
    Timber.d("Remote calls")
    val result: Result<UserFavoriteEntity> = try {
      source.runNetworkCheck()
      val snapshot = source.firebaseCollection
        .whereEqualTo("uid", uid)
        .limit(1)
        .get(Source.DEFAULT)
        .await()
      val data = (if (Iterable::class.java.isAssignableFrom(UserFavoriteEntity::class.java)) {
        FirebaseResponseParserDeprecated.parseDocuments(snapshot, UserFavoriteEntity::class.java)
      } else {
        // An empty query result throws NoDocumentFound, which the catch below turns into a failed
        // Result.
        val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
        FirebaseResponseParserDeprecated.parseDocument(document, UserFavoriteEntity::class.java)
      }) as UserFavoriteEntity
      Result.success(data)
    } catch (e: Exception) {
      Timber.e(e)
      Result.failed(e)
    }

    val userFavoriteEntity = requireData(result)

    // Keys are dotted field paths, so an ARTICLE task with taskId 7 changes only the "7" entry of
    // the articleTasks map. Tasks of other types are dropped, and a repeated taskId keeps the last
    // task.
    val articleTasks = favoriteTasks
      .filter { it.type == "ARTICLE" }
      .associateBy { "articleTasks.${it.taskId}" }

    val meditationTasks = favoriteTasks
      .filter { it.type == "MEDITATION" }
      .associateBy { "meditationTasks.${it.taskId}" }

    val updates = articleTasks + meditationTasks + mapOf(
      "lastUpdatedMs" to System.currentTimeMillis()
    )

    source.firebaseCollection
      .document(userFavoriteEntity.id.toString())
      .update(updates)
      .await()
    return Result.success(Unit)
  }
}
