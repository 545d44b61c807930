/*
 * A mutable property reference to lastCompletedOnOffset, a Long on UserJourneyEntityRealm, read
 * and written through untyped get and set.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmLastCompletedOnOffsetField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "lastCompletedOnOffset", "getLastCompletedOnOffset()J", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).lastCompletedOnOffset

    /**
     * Any Number is converted with toLong, so an Int 7 is stored as 7L.
     */
    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).lastCompletedOnOffset = (value as kotlin.Number).toLong()
    }
}
