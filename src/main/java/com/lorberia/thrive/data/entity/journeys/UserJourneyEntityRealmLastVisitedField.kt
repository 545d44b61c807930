/*
 * A mutable property reference to the lastVisited Long. set takes Int, Long or any other Number
 * and converts it with toLong, while null throws.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmLastVisitedField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "lastVisited", "getLastVisited()J", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).lastVisited

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).lastVisited = (value as kotlin.Number).toLong()
    }
}
