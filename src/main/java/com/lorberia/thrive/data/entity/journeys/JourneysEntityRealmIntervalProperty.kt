/*
 * Mutable property reference for the String interval of JourneysEntityRealm; get and set both
 * throw ClassCastException when the receiver is another type.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmIntervalProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "interval",
    "getInterval()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).interval
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).interval = value as String
    }
}
