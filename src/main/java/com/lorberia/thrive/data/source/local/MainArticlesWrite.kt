/*
 * Updates the main-article count for one day offset in a user's progress metadata, as a Realm
 * write-transaction block. It finds the user's metadata row and round-trips the entity through
 * Moshi JSON, so one nested key can be set while the other keys stay as they were. It then parses
 * the result back, stamps the time, and writes it to both Realm and the shared-preferences cache.
 * If no row exists for the uid, nothing is written.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import org.json.JSONObject

internal class MainArticlesWrite(
    private val uid: String,
    private val offset: Int,
    private val articles: Int
) : (MutableRealm) -> Unit {

    override fun invoke(mutableRealm: MutableRealm) {
        val metaDataRealm = mutableRealm.query(
            UserProgressMetaDataEntityRealm::class,
            "uid = \$0",
            uid
        ).first().find()
        metaDataRealm?.toUserProgressMetaDataEntity()?.apply {

            val metaDataJson = JSONObject(
                MoshiConverter.getInstance().moshi.adapter(
                    UserProgressMetaDataEntity::class.java
                ).toJson(this)
            )
            // getJSONObject throws if the serialized entity has no dayCompletionMap key.
            val dayCompletionMapJson = metaDataJson.getJSONObject("dayCompletionMap")
            // A day with no entry yet starts empty; for offset 3 and articles 2, day "3" ends up
            // holding mainArticles = 2 beside its other keys.
            val offsetJson = if (dayCompletionMapJson.has(offset.toString())) {
                dayCompletionMapJson.getJSONObject(offset.toString())
            } else {
                JSONObject()
            }
            offsetJson.put("mainArticles", articles)
            dayCompletionMapJson.put(offset.toString(), offsetJson)
            metaDataJson.put("dayCompletionMap", dayCompletionMapJson)

            (MoshiConverter.getInstance().convertFromJson(
                metaDataJson.toString(),
                UserProgressMetaDataEntity::class.java
            ) as UserProgressMetaDataEntity).apply {
                lastUpdatedMs = System.currentTimeMillis()

                // insert into db
                mutableRealm.upsert(
                    UserProgressMetaDataEntityRealm.from(this)
                ).also {
                    // save to cache
                    SharedPrefManager.cache.saveUserProgress(this)
                }
            }
        }
    }
}
