/*
 * A mutable property reference for lastUpdatedMs. get returns the boxed Long, and set turns any
 * Number into a Long, so a Double 1.5 is stored as 1.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmLastUpdatedMsField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "lastUpdatedMs", "getLastUpdatedMs()J", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).lastUpdatedMs

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).lastUpdatedMs = (value as kotlin.Number).toLong()
    }
}
