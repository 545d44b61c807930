/*
 * Stores a day progress document for a user and offset unless the stored copy is at least as new,
 * compared by lastUpdatedMs.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.MutableRealm

class CreateOffsetDocumentAction(private val uid: String, private val userProgressEntity: UserProgressEntity) :
    (MutableRealm) -> Unit {

    override operator fun invoke(realm: MutableRealm) {
        val existingProgress = realm.query(UserProgressEntityRealm::class, "uid = $0 AND offset = $1", uid, userProgressEntity.offset).first().find()

        // Equal timestamps keep the stored row: with stored 1000, incoming 1000 is ignored, while
        // incoming 1001 replaces it.
        if (existingProgress == null || existingProgress.lastUpdatedMs < userProgressEntity.lastUpdatedMs) {
            realm.upsert(UserProgressEntityRealm.from(userProgressEntity, uid))
        }
    }
}
