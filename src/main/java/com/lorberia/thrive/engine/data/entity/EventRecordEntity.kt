/*
 * Stores an event's occurrence count with optional first and last occurrence times, and is
 * serialized to JSON by Moshi.
 */
package com.lorberia.thrive.engine.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class EventRecordEntity(
    val count: Long = 0,
    val lastOccurredAt: Long? = 0,
    val firstOccurredAt: Long? = 0
)
