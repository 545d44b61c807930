/*
 * A mutable property reference for createdAtMs on UserJourneyEntityRealm. get returns the boxed
 * Long, and set accepts any Number, so an Int 1000 is stored as 1000L.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmCreatedAtMsField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "createdAtMs", "getCreatedAtMs()J", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).createdAtMs

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).createdAtMs = (value as kotlin.Number).toLong()
    }
}
