/*
 * Reflective get and set for userMeditationPrefTime on a UserEntityRealm, described by property
 * name and JVM getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmUserMeditationPrefTimeProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "userMeditationPrefTime",
    "getUserMeditationPrefTime()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).userMeditationPrefTime
    /**
     * The value is stored only after casting to a non-null String; null or other types fail the
     * cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).userMeditationPrefTime = value as String }
}
