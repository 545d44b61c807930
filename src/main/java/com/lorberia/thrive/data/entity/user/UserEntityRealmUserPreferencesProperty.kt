/*
 * Untyped mutable property reference for the userPreferences dictionary of a UserEntityRealm,
 * casting receiver and value on each call.
 */
package com.lorberia.thrive.data.entity.user

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUserPreferencesProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "userPreferences",
    "getUserPreferences()Lio/realm/kotlin/types/RealmDictionary;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).userPreferences
    /**
     * Generic types are erased, so this cast checks the RealmDictionary type but not that its
     * values are Strings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).userPreferences = value as RealmDictionary<String> }
}
