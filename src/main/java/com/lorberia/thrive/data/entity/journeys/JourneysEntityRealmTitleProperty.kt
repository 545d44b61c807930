/*
 * Mutable property reference for the String title of JourneysEntityRealm; get returns it as Any?
 * and set rejects non-String values.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmTitleProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "title",
    "getTitle()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).title
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).title = value as String
    }
}
