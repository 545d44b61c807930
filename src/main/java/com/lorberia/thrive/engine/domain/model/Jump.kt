/*
 * Holds one branching rule of four required strings, read and written by Moshi through a generated
 * adapter and passable between Android components as a Parcelable.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Jump @JvmOverloads constructor(
    val questionId: String,
    val choiceId: String,
    val operation: String,
    val jumpTo: String,
) : Parcelable
