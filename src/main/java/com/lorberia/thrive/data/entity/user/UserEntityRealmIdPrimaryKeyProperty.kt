package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Refers to the same id property and getter signature as UserEntityRealmIdProperty.
 */
internal object UserEntityRealmIdPrimaryKeyProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).id
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).id = value as String }
}
