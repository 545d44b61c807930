/*
 * Data holder for one jump rule; every field defaults to an empty string.
 */
package com.lorberia.thrive.engine.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JumpEntity(
    val questionId: String = "",
    val choiceId: String = "",
    val operation: String = "",
    val jumpTo: String = "",
)
