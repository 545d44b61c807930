/*
 * Mutable property reference for the Long priority of JourneysEntityRealm.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmPriorityProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "priority",
    "getPriority()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).priority
    }

    /**
     * Any kind of Number converts through toLong, so a Float 1.5 is stored as 1, while a null
     * value fails the Number cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).priority = (value as Number).toLong()
    }
}
