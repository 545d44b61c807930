/*
 * Mutable property reference to GameItemRealm.lastUpdatedMs, a non-null long, with a setter that
 * converts any Number.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object LastUpdatedMsProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "lastUpdatedMs",
    "getLastUpdatedMs()J",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).lastUpdatedMs

    /**
     * For example, Int 5 becomes 5L and Double 3.9 becomes 3; null throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).lastUpdatedMs = (value as Number).toLong()
    }
}
