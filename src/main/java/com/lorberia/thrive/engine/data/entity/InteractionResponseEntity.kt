/*
 * Holds the answers given for one target, with a uid, an extras string and a creation time; each
 * constructor field is required.
 */
package com.lorberia.thrive.engine.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class InteractionResponseEntity constructor(
    val targetID: String,
    val answers: List<AnswerEntity>,
    val uid: String,
    val extras: String,
    val createdAtMs: Long
): BaseEntity()
