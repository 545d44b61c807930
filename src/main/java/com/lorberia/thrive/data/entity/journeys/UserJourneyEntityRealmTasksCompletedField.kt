/*
 * A mutable property reference to tasksCompleted, a RealmList of Strings. Its untyped get and set
 * cast the receiver to UserJourneyEntityRealm.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserJourneyEntityRealmTasksCompletedField : MutablePropertyReference1Impl(UserJourneyEntityRealm::class.java, "tasksCompleted", "getTasksCompleted()Lio/realm/kotlin/types/RealmList;", 0)
{
    public override fun `get`(receiver: Any?): Any? = (receiver as UserJourneyEntityRealm).tasksCompleted

    /**
     * The cast checks only for RealmList, because element types are erased, so a RealmList of
     * other elements also passes here.
     */
    public override fun `set`(receiver: Any?, value: Any?) {
        (receiver as UserJourneyEntityRealm).tasksCompleted = value as RealmList<kotlin.String>
    }
}
