/*
 * Exposes GameItemRealm.name as a mutable property reference usable where only Any receivers and
 * values are available.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object NameProperty: MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    /**
     * Returns the name as stored, null included.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).name

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).name = value as String?
    }
}
