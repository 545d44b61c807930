/*
 * Mutable property reference for the subscribers RealmList of String on JourneysEntityRealm.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmSubscribersProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "subscribers",
    "getSubscribers()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).subscribers
    }

    /**
     * Assigns a new list to the property rather than editing the current one, and the generic cast
     * is unchecked beyond the RealmList type.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).subscribers = value as RealmList<String>
    }
}
