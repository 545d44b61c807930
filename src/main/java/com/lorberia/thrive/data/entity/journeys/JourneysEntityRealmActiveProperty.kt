/*
 * Exposes the Boolean active property of JourneysEntityRealm as a mutable property reference, so
 * code holding only Any? can read it with get and write it with set.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmActiveProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "active",
    "getActive()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).active
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).active = value as Boolean
    }
}
