package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to the title String; the receiver must be a UserJourneyEntityRealm or the
 * cast throws.
 */
internal object UserJourneyEntityRealmTitleField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "title", "getTitle()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).title

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).title = value as kotlin.String
    }
}
