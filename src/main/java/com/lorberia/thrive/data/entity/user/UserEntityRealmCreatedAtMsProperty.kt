/*
 * Untyped property reference that reads and writes createdAtMs on a UserEntityRealm, described by
 * its long-returning getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmCreatedAtMsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "createdAtMs",
    "getCreatedAtMs()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).createdAtMs
    /**
     * Any Number is accepted and narrowed with toLong, so an Int 5 stores 5L and a Double 2.9
     * stores 2.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).createdAtMs = (value as Number).toLong() }
}
