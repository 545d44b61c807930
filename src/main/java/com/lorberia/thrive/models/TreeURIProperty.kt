/*
 * Mutable property reference giving untyped access to GameItemRealm.treeURI, a nullable String.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object TreeURIProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "treeURI",
    "getTreeURI()Ljava/lang/String;",
    0
) {
    /**
     * Returns the stored String or null.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).treeURI

    /**
     * Non-String values throw ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).treeURI = value as String?
    }
}
