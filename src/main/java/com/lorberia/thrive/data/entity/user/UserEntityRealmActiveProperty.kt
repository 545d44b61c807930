/*
 * Reflective get and set for the active dictionary of a UserEntityRealm, casting the untyped
 * receiver and value on each call.
 */
package com.lorberia.thrive.data.entity.user

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmActiveProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "active",
    "getActive()Lio/realm/kotlin/types/RealmDictionary;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).active
    /**
     * Only the RealmDictionary type is checked, not its String entries, because generic types are
     * erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).active = value as RealmDictionary<String> }
}
