/*
 * Wraps UserReminderRealm.lastReminded, a RealmDictionary of Long values, as a mutable property
 * reference for reading or replacing the whole dictionary on a given reminder.
 */
package com.lorberia.thrive.models.ritual

import com.lorberia.thrive.models.ritual.UserReminder.UserReminderRealm
import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReminderRealmLastRemindedProperty : MutablePropertyReference1Impl(
    UserReminderRealm::class.java,
    "lastReminded",
    "getLastReminded()Lio/realm/kotlin/types/RealmDictionary;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserReminderRealm).lastReminded

    /**
     * Generic types are erased at runtime, so this cast checks only for RealmDictionary and not
     * the element type of the values.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as UserReminderRealm).lastReminded = @Suppress("UNCHECKED_CAST") (value as RealmDictionary<Long>)
    }
}
