/*
 * Mutable property reference for the Boolean audioArticlesEnabled of JourneysEntityRealm; get and
 * set cast the receiver first, so any other receiver type fails with ClassCastException.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmAudioArticlesEnabledProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "audioArticlesEnabled",
    "getAudioArticlesEnabled()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).audioArticlesEnabled
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).audioArticlesEnabled = value as Boolean
    }
}
