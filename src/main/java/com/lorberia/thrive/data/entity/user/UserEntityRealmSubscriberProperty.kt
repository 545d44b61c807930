/*
 * Mutable property reference that reads and writes the subscriber string of a UserEntityRealm
 * through untyped arguments.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmSubscriberProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "subscriber",
    "getSubscriber()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).subscriber
    /**
     * Any value other than a non-null String fails the cast here.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).subscriber = value as String }
}
