/*
 * Describes an interaction template with a target, titles, an event type, a type string and
 * mutable question and jump lists; every field defaults to empty, so a blank instance can be
 * filled in later.
 */
package com.lorberia.thrive.engine.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class InteractionTemplateEntity constructor(
    var targetID: String = "",
    var title: String = "",
    var subTitle: String = "",
    var eventType: String = "",
    var questions: MutableList<QuestionEntity> = mutableListOf(),
    var jumps: MutableList<JumpEntity> = mutableListOf(),
    var type: String = ""
) : BaseEntity()
