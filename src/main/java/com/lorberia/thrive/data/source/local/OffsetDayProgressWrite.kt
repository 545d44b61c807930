/*
 * Overwrites the stored progress record for a uid and offset with a given entity, but only when
 * such a record already exists.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class OffsetDayProgressWrite(
    private val uid: String,
    private val offset: Int,
    private val userProgressEntity: UserProgressEntity,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressEntityRealm>(
            "uid = $0 AND offset = $1", uid, offset
        )
            .first()
            .find()
            ?.let {
                // The found record serves only as a presence check. The upserted object is built
                // from userProgressEntity and uid, not from the offset parameter.
                mutateRealm.upsert(UserProgressEntityRealm.from(userProgressEntity, uid))
            }

    }
}
