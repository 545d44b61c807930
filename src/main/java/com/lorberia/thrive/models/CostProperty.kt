/*
 * Wraps GameItemRealm.cost as a mutable property reference, so code holding only an Any receiver
 * can read or swap the whole dictionary.
 */
package com.lorberia.thrive.models

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object CostProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "cost",
    "getCost()Lio/realm/kotlin/types/RealmDictionary;",
    0
) {
    public override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).cost

    /**
     * Unchecked cast: the Long? values are not verified until they are read.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).cost = value as RealmDictionary<Long?>
    }
}
