/*
 * A Realm write block that deletes every UserEntityRealm object, clearing all locally stored
 * users.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.entity.user.UserEntityRealm
import io.realm.kotlin.MutableRealm

object DeleteAllWrite : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        realm.delete(UserEntityRealm::class)
    }

}
