package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to the type String; passing a non-String value to set throws
 * ClassCastException.
 */
internal object UserJourneyEntityRealmTypeField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "type", "getType()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).type

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).type = value as kotlin.String
    }
}
