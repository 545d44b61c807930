/*
 * Wraps JourneysEntityRealm.description in a mutable property reference read through get and
 * assigned through set.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmDescriptionProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "description",
    "getDescription()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).description
    }

    /**
     * Casting to non-null String throws on null as well as on other types.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).description = value as String
    }
}
