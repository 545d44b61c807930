/*
 * Untyped mutable property reference for the name string of a UserEntityRealm.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmNameProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).name
    /**
     * A null or non-String value fails the cast; the receiver must be a UserEntityRealm.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).name = value as String }
}
