/*
 * Removes every object from the Realm when invoked inside a write transaction.
 */
package com.lorberia.thrive.data.source.local

import io.realm.kotlin.MutableRealm

object DeleteAllAction : (MutableRealm) -> Unit {

    override operator fun invoke(realm: MutableRealm) {
        realm.deleteAll()
    }
}
