/*
 * Gives untyped get and set access to GameItemRealm.mediumSaplingURI, whose getter descriptor
 * returns java.lang.String.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object MediumSaplingURIProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "mediumSaplingURI",
    "getMediumSaplingURI()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).mediumSaplingURI

    /**
     * The value must be a String or null; anything else throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).mediumSaplingURI = value as String?
    }
}
