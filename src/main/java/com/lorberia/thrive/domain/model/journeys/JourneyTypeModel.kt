package com.lorberia.thrive.domain.model.journeys

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The private constructor limits subclasses to those nested here.
 */
abstract class JourneyTypeModel private constructor(
    open val type: String = "ARTICLE",
) : Parcelable {

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ARTICLE(
        override val type: String = "ARTICLE",
    ) : JourneyTypeModel()

    sealed class PrimaryHabitJourney(val subType: String) : JourneyTypeModel() {
        companion object {
            const val TYPE = "PRIMARY_HABIT_"
        }

        /**
         * Combines the prefix and subtype, e.g. "PRIMARY_HABIT_" + "SLEEP" gives
         * "PRIMARY_HABIT_SLEEP".
         */
        override val type: String = "$TYPE$subType"

        @Parcelize
        object MEDITATION : PrimaryHabitJourney(
            subType = "MEDITATION",
        )
        @Parcelize
        object SLEEP : PrimaryHabitJourney(
            subType = "SLEEP",

            )
    }

    companion object {
        // Unknown primary-habit types fall back to MEDITATION, anything else to ARTICLE.
        fun getType(type: String): JourneyTypeModel {
            return when {
                type == ARTICLE().type -> ARTICLE()
                // A bare subtype such as "SLEEP" matches here before any prefix handling.
                type == PrimaryHabitJourney.MEDITATION.subType -> PrimaryHabitJourney.MEDITATION
                type == PrimaryHabitJourney.SLEEP.subType -> PrimaryHabitJourney.SLEEP
                // The part after the prefix, so "PRIMARY_HABIT_sleep" yields "sleep"; with no
                // match the whole string is compared case-insensitively.
                type.substringAfter(
                    PrimaryHabitJourney.TYPE,
                    type,
                ).equals(PrimaryHabitJourney.MEDITATION.subType, ignoreCase = true) -> {
                    PrimaryHabitJourney.MEDITATION
                }

                type.substringAfter(
                    PrimaryHabitJourney.TYPE,
                    type,
                ).equals(PrimaryHabitJourney.SLEEP.subType, ignoreCase = true) -> PrimaryHabitJourney.SLEEP
                // Any other string with the primary-habit prefix, such as "PRIMARY_HABIT_FOCUS",
                // lands here.
                type.startsWith(PrimaryHabitJourney.TYPE) -> PrimaryHabitJourney.MEDITATION
                else -> ARTICLE()
            }
        }
    }
}
