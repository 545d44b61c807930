/*
 * Mutable property reference for the String id of JourneysEntityRealm; get returns the field as
 * Any? and set requires a String value.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmIdProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).id = value as String
    }
}
