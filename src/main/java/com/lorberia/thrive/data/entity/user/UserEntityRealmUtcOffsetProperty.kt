/*
 * Reflective get and set for utcOffset on a UserEntityRealm, whose getter signature declares a
 * long.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUtcOffsetProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "utcOffset",
    "getUtcOffset()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).utcOffset
    /**
     * Any Number is narrowed with toLong, so an Int 3600 stores 3600L and a Float 1.5 stores 1.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).utcOffset = (value as Number).toLong() }
}
