/*
 * A function object that returns a new FirebaseResponseParser for UserFavoriteEntity on every
 * call, usable wherever a parser supplier is expected.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser

internal object UserFavoriteResponseParserFactory : () -> FirebaseResponseParser<UserFavoriteEntity> {
  override fun invoke(): FirebaseResponseParser<UserFavoriteEntity> {
    return FirebaseResponseParser(
      UserFavoriteEntity::class.java
    )
  }
}
