/*
 * A mutable property reference for the description String of a UserJourneyEntityRealm. Both
 * accessors cast the receiver, and set throws for null or a non-String value.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmDescriptionField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "description", "getDescription()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).description

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).description = value as kotlin.String
    }
}
