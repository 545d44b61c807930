/*
 * Exposes GameItemRealm.treeMarker, a nullable String, as a KMutableProperty1 usable with Any
 * receivers.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object TreeMarkerProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "treeMarker",
    "getTreeMarker()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).treeMarker

    /**
     * Throws ClassCastException for a wrong receiver class or a non-String value.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).treeMarker = value as String?
    }
}
