/*
 * Supplies, when invoked, a Realm limited to the progress schema and backed by the
 * user_game_progress.realm file.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.models.game.UserGameProgressRealm
import io.realm.kotlin.Realm

internal object UserGameProgressRealmProvider : () -> Realm {
  override fun invoke(): Realm = Realm.openRealm(
    setOf(UserGameProgressRealm::class),
    "user_game_progress.realm",
  )
}
