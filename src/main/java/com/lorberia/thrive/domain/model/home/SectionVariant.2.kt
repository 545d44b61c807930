package com.lorberia.thrive.domain.model.home

import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.models.preferences.Silence

import kotlin.math.abs

/**
 * Variants with a blank silence level are dropped, and only the first Silence for each value is
 * kept.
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

/**
 * Picks the duration nearest to selectedDuration plus durationOffset. On a tie the longer one
 * wins, because of the descending sort. Example: 10 and 20 with a target of 15 gives 20.
 */
fun List<Duration>.getCohortDuration(selectedDuration: Int, durationOffset: Int): Duration? {
    return sortedByDescending { it.durationMin }
    .minByOrNull {
        abs(it.durationMin - (selectedDuration + durationOffset))
    } ?: find {
        it.durationMin == selectedDuration
    }
}

fun List<SectionVariant>.mapDurations(): List<Duration> {
    return this.map {
        it.duration
    }.distinctBy {
        it.value
    }
}
