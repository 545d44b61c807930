/*
 * Exposes JourneysEntityRealm.linearJourneySubscribers, a RealmList of String, as a mutable
 * property reference.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmLinearJourneySubscribersProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "linearJourneySubscribers",
    "getLinearJourneySubscribers()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).linearJourneySubscribers
    }

    /**
     * Only the RealmList type is verified at runtime; the String element type is unchecked, so a
     * wrongly typed list passes here and fails where its elements are read.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).linearJourneySubscribers = value as RealmList<String>
    }
}
