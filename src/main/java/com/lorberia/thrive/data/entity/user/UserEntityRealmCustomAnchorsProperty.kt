package com.lorberia.thrive.data.entity.user

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmCustomAnchorsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "customAnchors",
    "getCustomAnchors()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).customAnchors
    /**
     * Elements are not checked to be String here; a mismatched list is accepted by this
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).customAnchors = value as RealmList<String> }
}
