package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to imageId, a String; both accessors fail with ClassCastException on a
 * receiver of another class.
 */
internal object UserJourneyEntityRealmImageIdField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "imageId", "getImageId()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).imageId

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).imageId = value as kotlin.String
    }
}
