/*
 * Exposes GameItemRealm.additionalInfo as a mutable property reference that can be read and
 * written through an untyped receiver.
 */
package com.lorberia.thrive.models

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reflective handle for additionalInfo, a RealmDictionary whose values may be null.
 */
@Suppress("UNCHECKED_CAST")
internal object AdditionalInfoProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "additionalInfo",
    "getAdditionalInfo()Lio/realm/kotlin/types/RealmDictionary;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).additionalInfo

    /**
     * The element type is erased, so this cast checks only the RealmDictionary class, not the
     * String? values inside.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).additionalInfo = value as RealmDictionary<String?>
    }
}
