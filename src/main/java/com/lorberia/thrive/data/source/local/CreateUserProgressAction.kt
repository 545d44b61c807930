/*
 * Saves a user's progress metadata when none is stored for its uid or the stored copy is older,
 * writing it to Realm and to shared preferences.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm

class CreateUserProgressAction(private val userProgressMetaDataEntity: UserProgressMetaDataEntity) :
    (MutableRealm) -> Unit {
    override operator fun invoke(realm: MutableRealm) {
        val existingProgress = realm.query(UserProgressMetaDataEntityRealm::class, "uid = $0", userProgressMetaDataEntity.uid).first().find()
        if (existingProgress == null || existingProgress.lastUpdatedMs < userProgressMetaDataEntity.lastUpdatedMs) {

            // The Realm copy is stamped with the current time rather than the incoming
            // lastUpdatedMs, so later checks for this uid compare against the save time.
            realm.upsert(UserProgressMetaDataEntityRealm.from(userProgressMetaDataEntity).apply { lastUpdatedMs = System.currentTimeMillis() })
            SharedPrefManager.getInstance().saveUserProgress(userProgressMetaDataEntity)
        }
    }
}
