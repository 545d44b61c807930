/*
 * Parcelable, Moshi-serialized holder for meditation sounds, with a storage path prefix and an
 * empty list by default.
 */
package com.lorberia.thrive.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.preferences.Sound
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class MeditationSounds(
    val storageRef: String = "courses/meditation/sounds/",
    val list: List<Sound> = emptyList()
) : Parcelable
