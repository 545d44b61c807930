/*
 * Mutable property reference for the Int duration of JourneysEntityRealm, with getter descriptor
 * getDuration()I.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmDurationProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "duration",
    "getDuration()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).duration
    }

    /**
     * Any Number is narrowed with toInt: Double 2.9 becomes 2, and Long 5000000000 wraps to
     * 705032704.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).duration = (value as Number).toInt()
    }
}
