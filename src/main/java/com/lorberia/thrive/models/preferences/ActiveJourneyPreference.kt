package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import kotlinx.parcelize.Parcelize

/**
 * User preferences.
 *
 * Never make a property in this data class a `val`.
 */
@JsonClass(generateAdapter = true, generator = "sealed:todo")
sealed class ActiveJourneyPreference : Parcelable {

    /**
     * Used when a preference is absent and a null value can't be returned to
     * indicate absence.
     */
    @TypeLabel("absent")
    @Parcelize
    object EmptyActiveJourneyPreferences: ActiveJourneyPreference()

    /**
     * Has its own generated adapter; the sealed adapter picks this subtype by the "meditation"
     * label.
     */
    @JsonClass(generateAdapter = true)
    @TypeLabel("meditation")
    @Parcelize
    data class MeditationJourneyPreference(
        var sounds: Sounds = Sounds("",emptyList())
    ) : ActiveJourneyPreference() {

        companion object {

            /**
             * An empty string yields a default preference rather than a parse error; JSON that
             * decodes to null fails requireNotNull.
             */
            fun createFromJson(json: String) : MeditationJourneyPreference {
                return if (json.isNotEmpty()){
                    requireNotNull(MoshiConverter.instance.moshi.adapter(MeditationJourneyPreference::class.java)
                        .fromJson(json))
                }else{
                    MeditationJourneyPreference()
                }
            }

        }

    }

}
