/*
 * Exposes the uid string of a UserEntityRealm as an untyped mutable property reference.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUidProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "uid",
    "getUid()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).uid
    /**
     * The receiver must be a UserEntityRealm and the value a non-null String, or the cast fails.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).uid = value as String }
}
