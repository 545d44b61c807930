package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsertWithPolicy
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

/**
 * Stores a whole user, but never overwrites a local record with a later lastUpdatedMs.
 */
internal class UserWrite(private val userEntity: UserEntity) : (MutableRealm) -> Unit {
  override fun invoke(realm: MutableRealm) {
    // Matches on id, while the field writers match on uid.
    val localUserEntity =
        realm.query<UserEntityRealm>("id == $0", userEntity.id).first().find()

    if (localUserEntity == null) {
      // Inserting a new record. OK.
    } else if (userEntity.lastUpdatedMs < localUserEntity.lastUpdatedMs) {
      // The current local data is newer than the incoming data.
      // Skipping writing the incoming data.
      return
    }

    realm.upsertWithPolicy(UserEntityRealm.from(userEntity), UpdatePolicy.ALL)

    // Save to SharedPrefManager
    SharedPrefManager.getInstance().saveUserEntity(userEntity)

    // Marked as fetched only when the write actually happened, never on the skip path.
    SharedPrefManager.getInstance()
      .markLocalDataFetched(
        SharedPrefManager.LocalDataSource.USER)
  }
}
