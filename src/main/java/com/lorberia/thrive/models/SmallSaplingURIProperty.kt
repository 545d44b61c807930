/*
 * Gives code holding an untyped receiver get and set access to GameItemRealm.smallSaplingURI, a
 * nullable String.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object SmallSaplingURIProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "smallSaplingURI",
    "getSmallSaplingURI()Ljava/lang/String;",
    0
) {
    /**
     * A receiver of any other class throws ClassCastException.
     */
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).smallSaplingURI

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).smallSaplingURI = value as String?
    }
}
