/*
 * Supplies, on each call, a new FirebaseResponseParser bound to the UserEntity class, for any
 * place that expects a zero-argument factory.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser

internal object UserEntityResponseParserProvider : Function0<FirebaseResponseParser<UserEntity>> {

  override fun invoke(): FirebaseResponseParser<UserEntity> {
    return FirebaseResponseParser(UserEntity::class.java)
  }
}
