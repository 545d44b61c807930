/*
 * Mutable property reference for the id string of a UserEntityRealm, casting its untyped receiver
 * and value.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmIdProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).id
    /**
     * Assigning through this reference replaces the entity's id with the cast String.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).id = value as String }
}
