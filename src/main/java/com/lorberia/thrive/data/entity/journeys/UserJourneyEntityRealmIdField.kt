/*
 * A mutable property reference to the id String of UserJourneyEntityRealm. Its get and set cast an
 * untyped receiver, and set requires a non-null String value.
 */
package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmIdField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "id", "getId()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).id

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).id = value as kotlin.String
    }
}
