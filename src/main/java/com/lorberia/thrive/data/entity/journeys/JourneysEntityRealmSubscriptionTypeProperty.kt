/*
 * Mutable property reference for the String subscriptionType of JourneysEntityRealm, letting
 * generic code get or set it without knowing the entity type statically.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmSubscriptionTypeProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "subscriptionType",
    "getSubscriptionType()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).subscriptionType
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).subscriptionType = value as String
    }
}
