/*
 * Holds a user's answers for one target together with a uid, an extras string and a creation time
 * that defaults to now.
 */
package com.lorberia.thrive.engine.domain.model

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InteractionResponse (
    val targetID: String,
    val answers: List<Answer>,
    val uid: String,
    val extras: String,
    val createdAtMs: Long = System.currentTimeMillis(),
) : BaseModel()
