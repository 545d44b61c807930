/*
 * Mutable property reference for the journeySwitchSubscribers list of JourneysEntityRealm, typed
 * as a RealmList of String.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmJourneySwitchSubscribersProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "journeySwitchSubscribers",
    "getJourneySwitchSubscribers()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).journeySwitchSubscribers
    }

    /**
     * The cast checks only that the value is a RealmList; element types are erased, so non-String
     * elements fail later where they are read as String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).journeySwitchSubscribers = value as RealmList<String>
    }
}
