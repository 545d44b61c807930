package com.lorberia.thrive.engine.data.entity

import com.lorberia.thrive.data.entity.BaseEntity
import com.squareup.moshi.JsonClass

/** The stored form of an engine Event: a user's event records, by event name. */
@JsonClass(generateAdapter = true)
data class EventEntity(
    val events: Map<String, EventRecordEntity> = hashMapOf(),
    val uid: String = "",
) : BaseEntity()
