package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for the String activeJourneySectionId; get and set cast the
 * receiver, so a non-UserJourneyEntityRealm receiver throws ClassCastException.
 */
internal object UserJourneyEntityRealmActiveJourneySectionIdField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "activeJourneySectionId", "getActiveJourneySectionId()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).activeJourneySectionId

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).activeJourneySectionId = value as kotlin.String
    }
}
