/*
 * One selectable option with an optional id, label and image, plus a selected flag that defaults
 * to false.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Choice @JvmOverloads constructor(
    var id: String? = null,
    var label: String? = null,
    var image: String? = null,
    var selected: Boolean = false
) : Parcelable
