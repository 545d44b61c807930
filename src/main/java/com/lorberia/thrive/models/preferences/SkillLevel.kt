/*
 * Models a skill-level preference that Moshi can serialize and Android can parcel. It pairs a name
 * and a value string with active and default flags and two integer offset lists. Levels holds the
 * value strings, and DEFAULT takes level ONE's.
 */
package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SkillLevel(
    var name: String = "",
    var value: String = "",
    val active: Boolean = true,
    val default: Boolean = false,
    val offsetAvailability: List<Int> = mutableListOf(),
    val excludedOffset: List<Int> = mutableListOf(),
) : Parcelable {

    enum class Levels(val skillValue: String) {
        ONE("sl1"),
        TWO("sl2"),
        THREE("sl3"),
        FOUR("sl4")
    }

    companion object {
        /**
         * DEFAULT is a single shared instance, and name and value are var, so assigning to them on
         * DEFAULT changes it for every reader.
         */
        val DEFAULT: SkillLevel =
            SkillLevel(
                name = "New to meditation",
                value = Levels.ONE.skillValue,
                active = true,
                default = true,
                offsetAvailability = listOf(-1),
                excludedOffset = emptyList()
            )
    }
}
