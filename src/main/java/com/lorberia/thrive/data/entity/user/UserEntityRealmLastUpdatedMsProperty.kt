/*
 * Reads and writes lastUpdatedMs on a UserEntityRealm through an untyped property reference with a
 * long getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmLastUpdatedMsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "lastUpdatedMs",
    "getLastUpdatedMs()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).lastUpdatedMs
    /**
     * The value is taken as any Number and converted with toLong, so a Double 7.8 is stored as 7.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).lastUpdatedMs = (value as Number).toLong() }
}
