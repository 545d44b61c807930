/*
 * Lets generic code get and set GameItemRealm.backgroundURI through an untyped receiver, as a
 * Kotlin mutable property reference.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object BackgroundURIProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "backgroundURI",
    "getBackgroundURI()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).backgroundURI

    /**
     * Null passes the String? cast; a non-String value throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).backgroundURI = value as String?
    }
}
