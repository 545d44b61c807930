/*
 * Mutable property reference over GameItemRealm.state, a nullable String, for generic get and set
 * code.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object StateProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "state",
    "getState()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).state

    /**
     * Null passes the String? cast; other types throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).state = value as String?
    }
}
