package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Model for a list of sound offered within the app
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Sounds(
    var storageFolderRef: String = "",
    var list: List<Sound> = listOf()
) : Parcelable
