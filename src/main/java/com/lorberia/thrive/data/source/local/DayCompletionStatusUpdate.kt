/*
 * Patches one day's entry inside a user's progress metadata, and it runs as the block of a Realm
 * write transaction because it needs a MutableRealm. It loads the metadata row for the uid and
 * turns it into an org.json tree through Moshi, so the nested dayCompletionMap can be edited by
 * string key. It then converts the tree back into the entity, stamps it with the current time,
 * upserts it in the same transaction and copies it to SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import org.json.JSONArray
import org.json.JSONObject

// Merges the given status values into the day completion entry of the offset and stores the result.
internal class DayCompletionStatusUpdate(
        private val uid: String,
        private val offset: Int,
        private val status: Map<String, Float>
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        // When the uid has no metadata row, the chain yields null and the block writes nothing.
        realm.query<UserProgressMetaDataEntityRealm>("uid = $0", uid)
            .first()
            .find()
            ?.toUserProgressMetaDataEntity()
            ?.let {
                val json = JSONObject(MoshiConverter.getInstance().moshi
                        .adapter(UserProgressMetaDataEntity::class.java)
                        .toJson(it))
                // getJSONObject throws if the serialized entity has no dayCompletionMap object,
                // and the exception propagates out of the write block.
                val dayCompletionMap = json.getJSONObject("dayCompletionMap")
                // Days are keyed by the decimal offset, so offset 3 reads and writes key "3".
                val offsetString = offset.toString()
                val offsetMap = if (dayCompletionMap.has(offsetString)) {
                    dayCompletionMap.getJSONObject(offsetString)
                } else {
                    JSONObject()
                }

                // Each status entry overwrites the key of the same name, and keys of that day not
                // named in status are kept.
                status.forEach { (k, v) ->
                    when (val value: Any = v) {
                        is Map<*, *> -> offsetMap.put(k, JSONObject(value))
                        is List<*> -> offsetMap.put(k, JSONArray(value))
                        else -> offsetMap.put(k, value)
                    }
                }
                // Putting the day back matters for a newly created object, because an existing one
                // was already edited in place through the shared reference.
                dayCompletionMap.put(offsetString, offsetMap)
                json.put("dayCompletionMap", dayCompletionMap)

                MoshiConverter.getInstance()
                        .convertFromJson(json.toString(), UserProgressMetaDataEntity::class.java)
                        .apply {
                            // The timestamp is set on the converted entity, so both the realm row
                            // and the SharedPreferences copy carry it.
                            lastUpdatedMs = System.currentTimeMillis()
                            val data = realm.upsert(
                                    UserProgressMetaDataEntityRealm.from(this)
                            ) as UserProgressMetaDataEntityRealm

                            SharedPrefManager.getInstance().saveUserProgress(this)
                        }
            }
    }
}
