package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonClass

/** The stored form of an engine Choice of a question. */
@JsonClass(generateAdapter = true)
data class ChoiceEntity(
    val id: String? = null,
    val label: String? = null,
    val image: String? = null,
    val selected: Boolean = false,
)
