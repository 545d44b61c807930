/*
 * Sets the multiplier for one day offset in a user's progress metadata inside a Realm write
 * transaction. It reads the user's metadata row, swaps in a changed copy of that day's map, then
 * writes the entity to Realm and the shared-preferences cache. With no row for the uid it does
 * nothing. Unlike the main-article write, it leaves lastUpdatedMs as it was read.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm

internal class MultiplierWrite(
    private val uid: String,
    private val offset: Int,
    private val multiplier: Float
) : (MutableRealm) -> Unit {

    override fun invoke(mutableRealm: MutableRealm) {
        val metaDataRealm = mutableRealm.query(
            UserProgressMetaDataEntityRealm::class,
            "uid = \$0",
            uid
        ).first().find()
        metaDataRealm?.toUserProgressMetaDataEntity()?.apply {
            // update values
            (dayCompletionMap[offset.toString()] ?: mapOf<String, Float>())
                .toMutableMap()
                .apply {
                    this["multiplier"] = multiplier
                }.also {
                    dayCompletionMap = dayCompletionMap.toMutableMap().apply {
                        this[offset.toString()] = it
                    }
                }

            // insert into db
            mutableRealm.upsert(
                UserProgressMetaDataEntityRealm.from(
                    this
                )
            ).also {
                // save to cache
                SharedPrefManager.cache.saveUserProgress(this)
            }
        }
    }
}
