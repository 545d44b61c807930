/*
 * Describes one interaction to present: title texts, an event type, its questions, optional jumps
 * and a display type that defaults to "FULL_PAGE".
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InteractionTemplate @JvmOverloads constructor(
    val targetID: String,
    val title: String,
    val subTitle: String,
    val eventType: String,
    val questions: List<Question>,
    val jumps: List<Jump>?,
    val type: String = "FULL_PAGE"
) : BaseModel()
