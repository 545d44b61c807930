package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonClass

/** The stored form of an engine Answer: a question, the answer given and the choices offered. */
@JsonClass(generateAdapter = true)
data class AnswerEntity(
    val question: String = "",
    val answer: String = "",
    val allChoices: List<String> = listOf(),
)
