/*
 * Realm object with an optional id and a millisecond timestamp, serialized to JSON by a generated
 * Moshi adapter.
 */
package com.lorberia.thrive.models

import com.squareup.moshi.JsonClass
import io.realm.kotlin.types.RealmObject

@JsonClass(generateAdapter = true)
open class BaseModelRealm(
    open var id: String? = null,
    open var lastUpdatedMs: Long = 0
) : RealmObject
