/*
 * Replaces a user's selected goals inside a Realm write: the stored user is copied with the new
 * list and the current time as lastUpdatedMs, upserted, and mirrored to SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class SelectedGoalsWrite(private val uid: String, private val selectedGoals: List<String>) :
    (MutableRealm) -> Unit {
  override fun invoke(realm: MutableRealm) {
    val userEntityRealm = realm.query<UserEntityRealm>("uid == $0", uid).first().find()
    // The given list replaces the stored goals rather than merging with them; an unknown uid
    // writes nothing.
    userEntityRealm?.toUserEntity()?.let { user ->
      user.copy(selectedGoals = selectedGoals, lastUpdatedMs = System.currentTimeMillis())
          ?.let { updatedUser ->
            realm.upsert(UserEntityRealm.from(updatedUser))

            // Save to SharedPrefManager
            SharedPrefManager.getInstance().saveUserEntity(updatedUser)
          }
    }
  }
}
