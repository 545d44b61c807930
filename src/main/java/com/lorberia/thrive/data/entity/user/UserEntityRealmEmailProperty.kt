/*
 * Reflective property reference reading and writing the email string of a UserEntityRealm through
 * untyped arguments.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmEmailProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "email",
    "getEmail()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).email
    /**
     * A null or non-String value fails the cast before anything is assigned.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).email = value as String }
}
