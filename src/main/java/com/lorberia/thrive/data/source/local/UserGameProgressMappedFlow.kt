/*
 * Turns a raw Realm change stream into progress results. Each change is cast to a single-object
 * query change and becomes a success holding the progress, or a CacheEmpty failure when a() gives
 * null.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserGameProgressMappedFlow(
  private val upstream: Flow<Any>,
  private val source: UserGameProgressLocalDataSource,
) : Flow<Result<UserGameProgress>> {
  override suspend fun collect(collector: FlowCollector<Result<UserGameProgress>>) {
    upstream.collect { change ->
      @Suppress("UNCHECKED_CAST")
      change as SingleQueryChange<UserGameProgressRealm?>
      val result = change.a()?.let { Result.success(UserGameProgress(it)) }
        ?: Result.failed(AtomException.CacheEmpty)

      collector.emit(result)
    }
  }
}
