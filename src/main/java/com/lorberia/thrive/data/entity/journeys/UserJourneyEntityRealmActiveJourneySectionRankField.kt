/*
 * Exposes activeJourneySectionRank of a UserJourneyEntityRealm as a mutable property reference
 * with untyped get and set, described by a long-returning getter signature.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmActiveJourneySectionRankField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "activeJourneySectionRank", "getActiveJourneySectionRank()J", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).activeJourneySectionRank

    /**
     * Any Number is turned into a Long with toLong, so 3 becomes 3L and 2.9 becomes 2L.
     */
    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).activeJourneySectionRank = (value as kotlin.Number).toLong()
    }
}
