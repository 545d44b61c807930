/*
 * Holds optional voice and sound lists, both null by default, as a Moshi-serialized, parcelable
 * BaseEntity subclass.
 */
package com.lorberia.thrive.models.preferences

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.Voice
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BackgroundSounds(
        var voices: List<Voice>? = null,
        var sounds: List<Sound>? = null
) : BaseEntity()
