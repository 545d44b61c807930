/*
 * Sets the total meditation minutes in a user's progress metadata and saves it to both Realm and
 * shared preferences. The first record for the uid is converted to an entity, changed, then
 * converted back for the upsert. A missing record means no write.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class TotalMeditationMinutesWrite(
    private val uid: String,
    private val totalMeditationMinutes: Long,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressMetaDataEntityRealm>(
            "uid = $0", uid
        )
            .first()
            .find()
            ?.toUserProgressMetaDataEntity()
            .let {
                if (it != null) {
                    // The change is made on the converted entity, so it reaches Realm only through
                    // the upsert. lastUpdatedMs is not touched here.
                    it.totalMeditationMinutes = totalMeditationMinutes
                    mutateRealm.upsert(UserProgressMetaDataEntityRealm.from(it))
                    SharedPrefManager.getInstance().saveUserProgress(it)
                }

            }
    }
}
