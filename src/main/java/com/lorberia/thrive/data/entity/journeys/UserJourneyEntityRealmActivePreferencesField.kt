package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to activePreferences, stored as one String; set throws
 * ClassCastException for any non-String value.
 */
internal object UserJourneyEntityRealmActivePreferencesField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "activePreferences", "getActivePreferences()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).activePreferences

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).activePreferences = value as kotlin.String
    }
}
