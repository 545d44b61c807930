/*
 * Merges key/value pairs into a user's userPreferences inside a Realm write transaction. Rather
 * than editing the Realm object directly, it converts the row found by id to UserEntity and
 * round-trips it through JSON with Moshi and org.json. It edits the userPreferences object there,
 * parses the result back and upserts a fresh UserEntityRealm built from it with UpdatePolicy.ALL.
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

internal class SetUserPreferenceWrite(
    private val documentId: String,
    private val userPreference: Map<String, String?>
) : (MutableRealm) -> Result<Unit> {
    override fun invoke(realm: MutableRealm): Result<Unit> {
        val entity: UserEntity? = realm.query<UserEntityRealm>("id == $0", documentId).first().find()
            ?.toUserEntity()

        return if (entity != null) {

            val json =
                MoshiConverter.getInstance().moshi.adapter(UserEntity::class.java).toJson(entity)
            val jsonObject = JSONObject(json)
            val prefObject = jsonObject.getJSONObject("userPreferences") ?: JSONObject()
            // Existing keys are overwritten and new ones added; JSONObject.put with a null value
            // removes that key, so {theme: null} deletes theme.
            userPreference.forEach { pref ->
                prefObject.put(pref.key, pref.value)
            }
            jsonObject.put("userPreferences", prefObject)
            val data = MoshiConverter.getInstance().convertFromJson(
                jsonObject.toString(),
                UserEntity::class.java
            )
            realm.upsertWithPolicy(UserEntityRealm.from(data), UpdatePolicy.ALL)
            SharedPrefManager.getInstance().saveUserEntity(data)

            return Result.success(Unit)
        } else {
            Result.failed("User not found with id $documentId")
        }
    }
}
