/*
 * Sets a user's dark mode status inside a Realm write by copying the stored user with the new
 * status and the current time as lastUpdatedMs, upserting that copy and mirroring it to
 * SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class DarkModeStatusWrite(private val uid: String, private val status: String) :
    (MutableRealm) -> Unit {
  override fun invoke(realm: MutableRealm) {
    val userEntityRealm = realm.query<UserEntityRealm>("uid == $0", uid).first().find()

    // The change is made on a plain UserEntity copy, not the managed object; an unknown uid leaves
    // both stores untouched.
    userEntityRealm?.toUserEntity()?.let { user ->
      val updatedUser = user.copy(darkModeStatus = status, lastUpdatedMs = System.currentTimeMillis())
      updatedUser?.let {
        realm.upsert(UserEntityRealm.from(it))

        // Save to SharedPrefManager
        SharedPrefManager.getInstance().saveUserEntity(it)
      }
    }
  }
}
