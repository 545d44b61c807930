/*
 * Opens the user.realm file with a schema of only UserEntityRealm. Each invoke makes a fresh
 * openRealm call.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import io.realm.kotlin.Realm

internal object UserRealmProvider: () -> Realm  {
    override fun invoke() = Realm.openRealm(
        setOf(
            UserEntityRealm::class
        ),
        "user.realm"
    )
}
