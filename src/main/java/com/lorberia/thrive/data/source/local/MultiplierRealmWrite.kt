/*
 * Sets the multiplier for one day offset inside a user's progress metadata, then saves the result
 * to Realm and to shared preferences. The first metadata record for the uid is converted to an
 * entity and serialized with Moshi. Its dayCompletionMap entry for the offset is edited as a
 * JSONObject, and the JSON is parsed back into an entity. If no record exists for the uid, nothing
 * is written.
 */
package com.lorberia.thrive.data.source.local

import com.squareup.moshi.JsonAdapter
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import org.json.JSONObject

internal class MultiplierRealmWrite(
    private val uid: String,
    private val offset: Int,
    private val multiplier: Float,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressMetaDataEntityRealm>(
            "uid = $0", uid
        )
            .first()
            .find()
            ?.toUserProgressMetaDataEntity()
            ?.let {
                // Round-trip through JSON to set the multiplier of this offset inside dayCompletionMap
                val entityAdapter: JsonAdapter<UserProgressMetaDataEntity> =
                    MoshiConverter.getInstance().moshi.adapter(UserProgressMetaDataEntity::class.java)
                val entityJson = entityAdapter.toJson(it)
                val jsonObject = JSONObject(entityJson)
                // getJSONObject throws if the serialized entity has no dayCompletionMap object,
                // which ends the transaction with an exception.
                val mapObject = jsonObject.getJSONObject(UserProgressMetaDataEntity::dayCompletionMap.name)
                // Keys are the offset as a decimal string, so offset 3 uses key "3". A day with no
                // entry gets a fresh object that holds only the multiplier.
                val dayObject = if (mapObject.has(offset.toString())) {
                    mapObject.getJSONObject(offset.toString())
                } else {
                    JSONObject()
                }
                dayObject.put("multiplier", multiplier)
                // An existing day object is reused, so its other fields survive and only
                // multiplier changes. Putting it back under the same key replaces the old entry.
                mapObject.put(offset.toString(), dayObject)
                jsonObject.put(UserProgressMetaDataEntity::dayCompletionMap.name, mapObject)

                MoshiConverter
                    .getInstance()
                    .convertFromJson(jsonObject.toString(), UserProgressMetaDataEntity::class.java)
            }?.apply {
                // The timestamp is set on the rebuilt entity before both saves, so Realm and
                // shared preferences store the same value.
                lastUpdatedMs = System.currentTimeMillis()
                mutateRealm.upsert(UserProgressMetaDataEntityRealm.from(this))
                SharedPrefManager.getInstance().saveUserProgress(this)
            }

    }
}
