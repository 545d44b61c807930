package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to journeyId, a String; set rejects null and any other type with
 * ClassCastException.
 */
internal object UserJourneyEntityRealmJourneyIdField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "journeyId", "getJourneyId()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).journeyId

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).journeyId = value as kotlin.String
    }
}
