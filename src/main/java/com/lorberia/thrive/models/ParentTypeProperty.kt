/*
 * Gets and sets GameItemRealm.parentType, a nullable String, through the untyped KMutableProperty1
 * interface.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object ParentTypeProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "parentType",
    "getParentType()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).parentType

    /**
     * Neither the receiver nor the value is checked before the cast; a mismatch throws
     * ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).parentType = value as String?
    }
}
