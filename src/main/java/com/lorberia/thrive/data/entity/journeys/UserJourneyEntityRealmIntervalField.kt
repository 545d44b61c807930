package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to interval, typed as a String, so set rejects numbers even though the name
 * suggests a duration.
 */
internal object UserJourneyEntityRealmIntervalField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "interval", "getInterval()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).interval

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).interval = value as kotlin.String
    }
}
