/*
 * Reflective get and set for the photoUrl string of a UserEntityRealm, identified by its JVM
 * getter signature.
 */
package com.lorberia.thrive.data.entity.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEntityRealmPhotoUrlProperty : MutablePropertyReference1Impl(
    UserEntityRealm::class.java,
    "photoUrl",
    "getPhotoUrl()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as UserEntityRealm).photoUrl
    /**
     * The value is cast to a non-null String, so passing null fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as UserEntityRealm).photoUrl = value as String }
}
