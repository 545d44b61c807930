/*
 * Holds a mutable map of EventRecord values keyed by string, plus a uid; both default to empty and
 * support JSON and Parcel transfer.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Event(
    val events: MutableMap<String, EventRecord> = hashMapOf(),
    val uid: String = ""
) : BaseModel(),
        Parcelable
