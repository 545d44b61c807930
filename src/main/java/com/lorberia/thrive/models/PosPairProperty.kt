/*
 * Gives untyped read and write access to GameItemRealm.posPair, which holds a nullable String.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object PosPairProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "posPair",
    "getPosPair()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).posPair

    /**
     * Null is stored as is; non-String values throw ClassCastException.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).posPair = value as String?
    }
}
