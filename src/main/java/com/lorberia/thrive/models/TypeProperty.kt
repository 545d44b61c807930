/*
 * Reads and writes GameItemRealm.type, a nullable String, through Any-typed get and set.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object TypeProperty: MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "type",
    "getType()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).type

    /**
     * Null is accepted; any non-String value throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).type = value as String?
    }
}
