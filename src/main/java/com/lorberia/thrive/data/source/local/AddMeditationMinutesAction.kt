/*
 * Adds a number of minutes to a user's total meditation minutes within a Realm write, then stores
 * the updated progress both in Realm and in shared preferences.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm

class AddMeditationMinutesAction(private val uid: String, private val minutes: Long): (MutableRealm)-> Unit{

   override operator fun invoke(realm: MutableRealm) {
        // If no progress row exists for the uid, the let block is skipped and nothing is written
        // anywhere.
        val existingProgress = realm.query(UserProgressMetaDataEntityRealm::class, "uid = $0", uid).first().find()?.toUserProgressMetaDataEntity()
        existingProgress?.let {
            it.totalMeditationMinutes = it.totalMeditationMinutes + minutes
            realm.upsert(UserProgressMetaDataEntityRealm.from(it))
            SharedPrefManager.getInstance().saveUserProgress(it)
        }
    }
}
