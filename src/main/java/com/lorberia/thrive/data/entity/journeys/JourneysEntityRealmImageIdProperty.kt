/*
 * Gives property-reference access to JourneysEntityRealm.imageId: get casts the receiver and
 * returns the String, and set casts both receiver and value before assigning.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmImageIdProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "imageId",
    "getImageId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).imageId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).imageId = value as String
    }
}
