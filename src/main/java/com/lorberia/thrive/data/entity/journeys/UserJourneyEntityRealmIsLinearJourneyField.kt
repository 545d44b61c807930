/*
 * A mutable property reference to the isLinearJourney flag, whose signature names the is-prefixed
 * getter returning a JVM boolean.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmIsLinearJourneyField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "isLinearJourney", "isLinearJourney()Z", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).isLinearJourney

    /**
     * No conversion is made and only a Boolean passes, so 1 or "true" throws.
     */
    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).isLinearJourney = (value as kotlin.Boolean)
    }
}
