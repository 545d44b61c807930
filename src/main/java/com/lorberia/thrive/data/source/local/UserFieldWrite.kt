/*
 * Sets one field of a stored user by name. The user is turned into JSON with Moshi, the key is
 * overwritten in a JSONObject, and the result is parsed back into a UserEntity. That entity is
 * then upserted with UpdatePolicy.ALL and mirrored to SharedPrefManager. A failed Result is
 * returned when no user has the uid.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsertWithPolicy
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import org.json.JSONObject

internal class UserFieldWrite(private val userId: String, private val key: String, private val value: Any?) :
  (MutableRealm) -> Result<Unit> {
  override fun invoke(realm: MutableRealm): Result<Unit> {
    val userEntityRealm = realm.query<UserEntityRealm>("uid == $0", userId).first().find()
    val userEntity = userEntityRealm?.toUserEntity()
    return if (userEntity != null) {
      val userJson = MoshiConverter.getInstance().moshi.adapter(UserEntity::class.java).toJson(userEntity)
      val jsonObj = JSONObject(userJson)
      // The key must match the property's name in Moshi's JSON. For example, key darkModeStatus
      // with value dark replaces only that property. A null value removes the key instead.
      jsonObj.put(key, value)
      val updatedUserEntity = MoshiConverter.getInstance().convertFromJson(jsonObj.toString(), UserEntity::class.java)

      realm.upsertWithPolicy(UserEntityRealm.from(updatedUserEntity), UpdatePolicy.ALL)

      // Save to SharedPrefManager
      SharedPrefManager.getInstance().saveUserEntity(updatedUserEntity)
      Result.success(Unit)
    } else {
      // Nothing is written to Realm or SharedPrefManager in this case.
      Result.failed("User not found with uid $userId")
    }
  }
}
