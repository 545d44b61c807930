/*
 * Gives reflective get and set access to GameItemRealm.desc, a nullable String, for code that
 * works with untyped receivers.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object DescProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "desc",
    "getDesc()Ljava/lang/String;",
    0
) {
    /**
     * Throws ClassCastException if the receiver is not a GameItemRealm.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).desc

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).desc = value as String?
    }
}
