package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Same id property as UserJourneyEntityRealmIdField, kept as a separate reference; set also rejects null through the
 * non-null String cast.
 */
internal object UserJourneyEntityRealmPrimaryKeyIdField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "id", "getId()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).id

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).id = value as kotlin.String
    }
}
