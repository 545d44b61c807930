/*
 * Untyped mutable property reference for darkModeStatus on a UserEntityRealm, identified by name
 * and JVM getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmDarkModeStatusProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "darkModeStatus",
    "getDarkModeStatus()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).darkModeStatus
    /**
     * The value must be a non-null String; any other value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).darkModeStatus = value as String }
}
