/*
 * Reads and writes JourneysEntityRealm.availablePreferences through a mutable property reference
 * whose signature names the JVM getter returning String.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmAvailablePreferencesProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "availablePreferences",
    "getAvailablePreferences()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).availablePreferences
    }

    /**
     * A null or non-String value makes the cast throw before anything is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).availablePreferences = value as String
    }
}
