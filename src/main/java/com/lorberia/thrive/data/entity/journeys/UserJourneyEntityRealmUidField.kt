package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to uid, a String; a wrong receiver or value type throws ClassCastException.
 */
internal object UserJourneyEntityRealmUidField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "uid", "getUid()Ljava/lang/String;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).uid

    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).uid = value as kotlin.String
    }
}
