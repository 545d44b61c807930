/*
 * Gives reflective get and set access to the customLocations list of a UserEntityRealm, casting
 * receiver and value on every call.
 */
package com.lorberia.thrive.data.entity.user

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmCustomLocationsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "customLocations",
    "getCustomLocations()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).customLocations
    /**
     * The cast checks only that the value is a RealmList; its elements are not checked to be
     * String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).customLocations = value as RealmList<String> }
}
