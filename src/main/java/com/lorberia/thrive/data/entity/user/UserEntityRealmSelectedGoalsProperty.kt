package com.lorberia.thrive.data.entity.user

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmSelectedGoalsProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "selectedGoals",
    "getSelectedGoals()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).selectedGoals
    /**
     * The list type is checked but not its elements; non-String entries fail only when later
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).selectedGoals = value as RealmList<String> }
}
