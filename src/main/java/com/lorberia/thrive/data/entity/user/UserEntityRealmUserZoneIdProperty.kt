/*
 * Reads and writes userZoneId on a UserEntityRealm through a property reference named by its JVM
 * getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUserZoneIdProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "userZoneId",
    "getUserZoneId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).userZoneId
    /**
     * A null or non-String value fails the cast before assignment.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).userZoneId = value as String }
}
