/*
 * Mutable property reference for the String type of JourneysEntityRealm; both get and set cast the
 * receiver first and fail on any other class.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmTypeProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "type",
    "getType()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).type
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).type = value as String
    }
}
