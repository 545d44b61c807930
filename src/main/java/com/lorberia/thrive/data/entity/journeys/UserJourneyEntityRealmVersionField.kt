package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to version, held as a String rather than a number, so set accepts no null and no
 * numeric value.
 */
internal object UserJourneyEntityRealmVersionField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "version", "getVersion()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).version

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).version = value as kotlin.String
    }
}
