/*
 * Describes one selectable variant of a section and can be read from JSON and passed in a Parcel.
 * It turns its raw string fields into Silence and Duration options. The list extensions below
 * collect distinct options from many variants and pick the duration closest to a requested length.
 */
package com.lorberia.thrive.domain.model.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.Silence
import kotlinx.parcelize.Parcelize
import kotlin.math.abs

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
    /** The variant's silence option, as the guided player reads it; the JVM name keeps clear of [getSilence]. */
    val silence: Silence?
        @JvmName("silenceOption") get() = getSilence()

    fun getSilence(): Silence? {
        // A blank silenceLevel means the variant offers no silence option, so null is returned.
        return if (silenceLevel.isBlank()) null else Silence(
            Silence.getNameByValue(silenceLevel),
            silenceLevel,
            active,
            default
        )
    }

    fun getDuration(): Duration {
        return Duration(
            "${getDurationMin()} minutes", duration, active, subscriptionType, default
        )
    }

    /**
     * Parses the digits before the first 'm', so "4m" gives 4; a value with no leading integer
     * throws NumberFormatException.
     */
    fun getDurationMin() = duration.substringBefore('m').toInt()

}

/**
 * Skips variants with a blank silence level and drops later entries that repeat a value, so the
 * first occurrence of each value wins.
 */
fun List<SectionVariant>.mapSilences(): List<Silence> {
    return this
        .filter {
            it.silenceLevel.isNotBlank()
        }
        .map {
            Silence(name = Silence.getNameByValue(it.silenceLevel),
                value = it.silenceLevel,
                active = it.active,
                default = it.default
            )
        }.ifEmpty {
            null
        }?.distinctBy {
            it.value
        } ?: listOf()
}

fun List<Duration>.getCohortDuration(selectedDuration: Int, durationOffset: Int): Duration? {
    // Sorting longest first makes minByOrNull, which keeps the first minimum it finds, break ties
    // toward the longer duration: with 5 and 15 and a target of 10, it returns 15.
    return sortedByDescending { it.durationMin }
    .minByOrNull {
        abs(it.durationMin - (selectedDuration + durationOffset))
    } ?: find {
        it.durationMin == selectedDuration
    }
}

fun List<SectionVariant>.mapDurations(): List<Duration> {
    return this.map {
        it.getDuration()
    }.distinctBy {
        it.value
    }
}
