/*
 * Mutable property reference for the tasks list of JourneysEntityRealm, a RealmList of
 * TaskItemEntityRealmEmbedded.
 */
package com.lorberia.thrive.data.entity.journeys

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object JourneysEntityRealmTasksProperty : MutablePropertyReference1Impl(
    JourneysEntityRealm::class.java,
    "tasks",
    "getTasks()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as JourneysEntityRealm).tasks
    }

    /**
     * Only RealmList is checked at runtime, so a list with mismatched element types passes this
     * cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as JourneysEntityRealm).tasks = value as RealmList<TaskItemEntityRealmEmbedded>
    }
}
