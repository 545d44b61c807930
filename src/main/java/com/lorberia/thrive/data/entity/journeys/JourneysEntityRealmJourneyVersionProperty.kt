/*
 * Mutable property reference for the Long journeyVersion of JourneysEntityRealm, with descriptor
 * getJourneyVersion()J.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmJourneyVersionProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "journeyVersion",
    "getJourneyVersion()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).journeyVersion
    }

    /**
     * Widens any Number with toLong, so an Int 3 is stored as 3L and a Double 3.7 as 3.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).journeyVersion = (value as Number).toLong()
    }
}
