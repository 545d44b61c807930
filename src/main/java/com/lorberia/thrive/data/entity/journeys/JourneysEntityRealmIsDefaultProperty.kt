/*
 * Mutable property reference for the Boolean isDefault of JourneysEntityRealm; its signature keeps
 * the is-prefixed getter name isDefault()Z rather than a get-prefixed one.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmIsDefaultProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "isDefault",
    "isDefault()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).isDefault
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).isDefault = value as Boolean
    }
}
