package com.lorberia.thrive.data.entity.journeys

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reflective handle for the id property; get and set cast the receiver, so any other type throws
 * ClassCastException.
 */
internal object JourneysEntityRealmIdProperty :
    MutablePropertyReference1Impl(JourneysEntityRealm::class.java, "id", "getId()Ljava/lang/String;", 0) {
    public override fun get(`object`: Any?): Any? = (`object` as JourneysEntityRealm).id

    public override fun set(`object`: Any?, newValue: Any?) {
        (`object` as JourneysEntityRealm).id = newValue as String?
    }
}
