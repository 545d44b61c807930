/*
 * Merges new custom anchors and locations into a stored user inside a Realm write transaction. The
 * managed user is found by uid. Each incoming list is joined with its stored counterpart and
 * deduplicated, and then the object is upserted and copied to shared preferences.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.toRealmList

internal class CustomRitualParametersWrite(
    private val uid: String,
    private val anchors: List<String>,
    private val locations: List<String>
): (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val userEntityRealm = realm.query(UserEntityRealm::class, "uid == $0", uid)
            .first()
            .find()

        if (userEntityRealm != null) {
            // New values come first, so distinct() turns new [a, b] plus stored [b, c] into [a, b,
            // c].
            val newAnchors = (anchors + userEntityRealm.customAnchors)
            val newLocations = (locations + userEntityRealm.customLocations)

            // Stored values are merged with the new ones without duplicates
            userEntityRealm.customAnchors = newAnchors.distinct().toRealmList()
            userEntityRealm.customLocations = newLocations.distinct().toRealmList()
            realm.upsert(userEntityRealm)
            SharedPrefManager.getInstance().saveUserEntity(userEntityRealm.toUserEntity())

        }
    }
}
