/*
 * Holds one task of a journeys section, with every property mutable and defaulted for JSON and
 * Parcel construction.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * RawValue lets the untyped map values in variants and voices be parcelled without a compile-time
 * type check.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TaskItemEntity(
    var durationMin: Long = 0,
    var rank: Int = 0,
    var title: String = "",
    var anchor: Boolean = false,
    var variants: List<Map<String, @RawValue Any?>> = listOf(),
    var voices: List<Map<String, @RawValue Any?>> = listOf(),
    var techniques: List<String> = listOf(),
) : BaseEntity()
