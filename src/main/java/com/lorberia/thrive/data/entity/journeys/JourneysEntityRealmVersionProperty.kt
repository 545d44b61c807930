/*
 * Mutable property reference for the String version of JourneysEntityRealm, separate from the Long
 * journeyVersion handled by its own reference.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmVersionProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "version",
    "getVersion()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).version
    }

    /**
     * A null or non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).version = value as String
    }
}
