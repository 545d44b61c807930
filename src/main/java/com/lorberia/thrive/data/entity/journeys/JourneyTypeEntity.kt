package com.lorberia.thrive.data.entity.journeys

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import kotlinx.parcelize.Parcelize

sealed class JourneyTypeEntity(
    open val type: String = "ARTICLE"
) : Parcelable {
    companion object {
        fun getType(type: String): JourneyTypeEntity {
            return when (type) {
                ARTICLE().type -> ARTICLE()
                // This case compares against the subType of the domain model's MEDITATION, not
                // against this file's constant.
                JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType -> PrimaryHabitJourney.MEDITATION

                PrimaryHabitJourney.SLEEP.subType -> PrimaryHabitJourney.SLEEP

                else -> {
                    if (type.startsWith(PrimaryHabitJourney.TYPE)) {
                        // "PRIMARY_HABIT_sleep" becomes "sleep" and matches SLEEP ignoring case.
                        // Plain "PRIMARY_HABIT" lacks the "PRIMARY_HABIT_" delimiter, so
                        // substringAfter returns it whole, nothing matches, and the result is
                        // ARTICLE.
                        val primaryHabitJourney = PrimaryHabitJourney::class.sealedSubclasses.find {
                            type.substringAfter("${PrimaryHabitJourney.TYPE}_", type)
                                .equals(it.objectInstance?.subType.toString(), ignoreCase = true)

                        }
                        if (primaryHabitJourney != null) {
                            // Found matched journey but sealed class instance was null.
                            requireNotNull(primaryHabitJourney.objectInstance)
                        } else {
                            ARTICLE()
                        }
                    } else {
                        ARTICLE()
                    }
                }
            }
        }

    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class ARTICLE(
        override val type: String = "ARTICLE"
    ) : JourneyTypeEntity()

    /**
     * All habit objects share the type "PRIMARY_HABIT" and differ only by subType, which getType
     * reads from each object instance.
     */
    sealed class PrimaryHabitJourney(
        override val type: String = TYPE,
        val subType: String
    ) : JourneyTypeEntity() {
        @Parcelize
        object SLEEP : PrimaryHabitJourney(subType = "SLEEP")

        @Parcelize
        object MEDITATION : PrimaryHabitJourney(subType = "MEDITATION")

        companion object {
            const val TYPE = "PRIMARY_HABIT"
        }
    }
}

fun JourneyTypeEntity.toDomain(): JourneyTypeModel {
    // The when is exhaustive over the sealed cases, so a new subclass needs a branch here.
    return when (this) {
        is JourneyTypeEntity.ARTICLE -> JourneyTypeModel.ARTICLE()
        is JourneyTypeEntity.PrimaryHabitJourney.MEDITATION -> JourneyTypeModel.PrimaryHabitJourney.MEDITATION
        is JourneyTypeEntity.PrimaryHabitJourney.SLEEP -> JourneyTypeModel.PrimaryHabitJourney.SLEEP
    }
}
