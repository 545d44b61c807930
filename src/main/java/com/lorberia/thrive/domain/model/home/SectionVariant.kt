package com.lorberia.thrive.domain.model.home

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.Silence

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SectionVariant(
    val active: Boolean = true,
    val skillLevel: String = "sl1",
    val silenceLevel: String = "15",
    val duration: String = "4m",
    val default: Boolean = false,
    val subscriptionType: String = "FREE",
) : BaseModel(),Parcelable {
    fun getSilence(): Silence? {
        // A blank silenceLevel means no silence option, so callers must handle null.
        return if (silenceLevel.isBlank()) null else Silence(
            Silence.getNameByValue(silenceLevel),
            silenceLevel,
            active,
            default
        )
    }

    /**
     * The label comes from the parsed minutes, e.g. "4m" gives "4 minutes".
     */
    fun getDuration(): Duration {
        return Duration(
            "${getDurationMin()} minutes", duration, active, subscriptionType, default
        )
    }

    /**
     * Expects a form like "4m", giving 4; a value without a leading integer before 'm' makes toInt
     * throw.
     */
    fun getDurationMin() = duration.substringBefore('m').toInt()

}
