/*
 * Holds a Realm write block that deletes every stored user game progress record.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.models.game.UserGameProgressRealm
import io.realm.kotlin.MutableRealm

private object DeleteAllBlock : (MutableRealm) -> Unit {
  override fun invoke(realm: MutableRealm) {
    realm.delete(UserGameProgressRealm::class)
  }
}
