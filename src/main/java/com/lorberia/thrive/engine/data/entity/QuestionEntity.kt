package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonClass

// Used for JSON Moshi
@JsonClass(generateAdapter = true)
data class QuestionEntity(
  val id: String = "",
  val question: String = "",
  val helpText: String = "",
  val questionType: String = "",
  val choices: List<ChoiceEntity>? = null,
  val required: Boolean = false,
)
