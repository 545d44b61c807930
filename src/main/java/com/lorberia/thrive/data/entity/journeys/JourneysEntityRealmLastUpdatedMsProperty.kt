/*
 * Mutable property reference for the Long lastUpdatedMs of JourneysEntityRealm, read through get
 * and written through set on an untyped receiver.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmLastUpdatedMsProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "lastUpdatedMs",
    "getLastUpdatedMs()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).lastUpdatedMs
    }

    /**
     * toLong lets Int or Long inputs through with their value unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).lastUpdatedMs = (value as Number).toLong()
    }
}
