/*
 * Mutable property reference to GameItemRealm.id; the third constructor argument is the JVM
 * descriptor of its String getter.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object IdProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).id

    /**
     * Setting null is accepted by the cast.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).id = value as String?
    }
}
