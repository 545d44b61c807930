/*
 * Reads and writes UserEntityRealm.updatedAtMs through a Kotlin property reference, casting the
 * receiver and narrowing any Number to Long.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUpdatedAtMsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "updatedAtMs",
    "getUpdatedAtMs()J",
    0
) {
    /**
     * A receiver that is not a UserEntityRealm throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).updatedAtMs
    /**
     * Doubles are truncated, not rounded, by toLong: 1.9 is stored as 1.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).updatedAtMs = (value as Number).toLong() }
}
