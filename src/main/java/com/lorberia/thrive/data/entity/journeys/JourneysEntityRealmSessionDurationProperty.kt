/*
 * Mutable property reference for sessionDuration of JourneysEntityRealm, which the signature types
 * as String rather than as a number.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmSessionDurationProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "sessionDuration",
    "getSessionDuration()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).sessionDuration
    }

    /**
     * Numeric input is not converted here; only a String passes the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).sessionDuration = value as String
    }
}
