/*
 * Gives untyped get and set access to GameItemRealm.unlockLevel, a nullable Long.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object UnlockLevelProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "unlockLevel",
    "getUnlockLevel()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).unlockLevel

    /**
     * No numeric conversion here: an Int level such as 3 fails the Long? cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).unlockLevel = value as Long?
    }
}
