/*
 * Exposes articleCohortStatus of a UserEntityRealm as an untyped mutable property reference named
 * by its JVM getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmArticleCohortStatusProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "articleCohortStatus",
    "getArticleCohortStatus()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).articleCohortStatus
    /**
     * A receiver that is not a UserEntityRealm, or a null or non-String value, fails the cast
     * here.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).articleCohortStatus = value as String }
}
