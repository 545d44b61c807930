/*
 * Mutable property reference to GameItemRealm.posZ with Any-typed get and set.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object PosZProperty: MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "posZ",
    "getPosZ()Ljava/lang/Long;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).posZ

    /**
     * Accepts Long or null; passing an Int such as 0 throws ClassCastException.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).posZ = value as Long?
    }
}
