/*
 * Holds one question's answer text and every offered choice; serialised to JSON by
 * AnswerJsonAdapter and passed as a Parcelable.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Answer(
    val question: String,
    val answer: String,
    val allChoices: List<String>
) : BaseModel(),
        Parcelable
