package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Model for a sound offered within the app
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Sound(
    var name: String = "",
    var type: String = "",
    var imageUri: String = "",
    var fileName: String = "",
    var subscription: String = ""
) : Parcelable
