/*
 * A mutable property reference to the subscribers RealmList of Strings on UserJourneyEntityRealm,
 * with untyped get and set.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmSubscribersField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "subscribers", "getSubscribers()Lio/realm/kotlin/types/RealmList;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).subscribers

    /**
     * Because of generic erasure, only the RealmList type is checked at run time, not its element
     * type.
     */
    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).subscribers = value as RealmList<kotlin.String>
    }
}
