/*
 * Replaces the stored progress record for a uid and the entity's own offset, and does nothing when
 * no such record exists.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class OffsetDocumentWrite(
    private val uid: String,
    private val userProgressEntity: UserProgressEntity,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressEntityRealm>(
            "uid = $0 AND offset = $1", uid, userProgressEntity.offset
        )
            .first()
            .find()
            .let {
                if (it != null) {
                    // The upsert happens only after a match, so this path never creates a record.
                    mutateRealm.upsert(UserProgressEntityRealm.from(userProgressEntity, uid))
                }
            }
    }
}
