/*
 * Gives reflective get and set access to meditationCohortStatus on a UserEntityRealm, described by
 * name and JVM getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmMeditationCohortStatusProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "meditationCohortStatus",
    "getMeditationCohortStatus()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).meditationCohortStatus
    /**
     * The receiver must be a UserEntityRealm and the value a non-null String, or the cast fails.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).meditationCohortStatus = value as String }
}
